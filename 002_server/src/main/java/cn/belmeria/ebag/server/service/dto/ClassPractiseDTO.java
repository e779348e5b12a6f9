/*
 * Describes one practise activity run in a class: its timing and timer settings, question count,
 * class rate, links to paper and cloud resources, and the node and activity it belongs to.
 */
package cn.belmeria.ebag.server.service.dto;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 班级练习活动
 */
@Data
@NoArgsConstructor
public class ClassPractiseDTO implements Serializable {
    private String id;
    private String classId;
    private String name;
    private Integer examTime;
    private Integer timerTime;
    private Boolean isTimer;
    private String cloudPaperResourceId;
    private Integer questionCount;
    private Float classRate;
    private LocalDateTime startTime;
    private LocalDateTime endTime;
    private String createBy;
    private String nodeId;
    private String activityId;
    private String pcPaperId;
    private String cloudQuestionId;
    private Integer type;
}

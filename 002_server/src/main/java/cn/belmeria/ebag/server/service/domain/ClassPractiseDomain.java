/*
 * Row of tb_class_practise describing one class practice: class, name, exam and timer settings,
 * question count, class rate, start and end times, creator, node, activity, the paper and question
 * ids, and a type code.
 */
package cn.belmeria.ebag.server.service.domain;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;

import org.beetl.sql.core.annotatoin.AssignID;
import org.beetl.sql.core.annotatoin.Table;

/**
 * 班级练习活动
 */
@Data
@Table(name = "tb_class_practise")
public class ClassPractiseDomain implements Serializable {
    /**
     * When a row is inserted without an id, the generator named uuid fills it in.
     */
    @AssignID("uuid")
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

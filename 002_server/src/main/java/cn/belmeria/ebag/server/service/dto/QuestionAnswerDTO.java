/*
 * Transfer form of QuestionAnswerDomain with the same fields, except createAt is a LocalDateTime
 * instead of a Date, so mapping between them must convert that field.
 */
package cn.belmeria.ebag.server.service.dto;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 选择题答案
 */
@Data
@NoArgsConstructor
public class QuestionAnswerDTO implements Serializable {
    private String id;
    private String solution;
    private Integer result;
    private Float score;
    private Float ratio;
    private String url;
    private Integer attachmentType;
    private String questionId;
    private LocalDateTime createAt;
    private String createBy;
    private String practiseId;
    private Integer userTime;
    private String title;
    private String actorId;
    private String questionResourceId;
}

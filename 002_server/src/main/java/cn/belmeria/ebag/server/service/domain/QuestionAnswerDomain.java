/*
 * Maps one row of tb_question_answer: one solution to a question in a practise, with its result,
 * score, ratio, time used and any attachment url.
 */
package cn.belmeria.ebag.server.service.domain;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

import org.beetl.sql.core.annotatoin.AssignID;
import org.beetl.sql.core.annotatoin.Table;

/**
 * 选择题答案
 */
@Data
@Table(name = "tb_question_answer")
public class QuestionAnswerDomain implements Serializable {
    @AssignID("uuid")
    private String id;
    private String solution;
    private Integer result;
    private Float score;
    private Float ratio;
    private String url;
    private Integer attachmentType;
    private String questionId;
    /**
     * A java.util.Date here, while QuestionAnswerDTO uses LocalDateTime, so any copy between the
     * two must convert this field.
     */
    private Date createAt;
    private String createBy;
    private String practiseId;
    private Integer userTime;
    private String title;
    private String actorId;
    private String questionResourceId;
}

/*
 * Maps one row of tb_question: a question in a paper, with its number, sort position, type, answer
 * and option count.
 */
package cn.belmeria.ebag.server.service.domain;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

import org.beetl.sql.core.annotatoin.AssignID;
import org.beetl.sql.core.annotatoin.Table;

/**
 * 选择题问题
 */
@Data
@Table(name = "tb_question")
public class QuestionDomain implements Serializable {
    @AssignID("uuid")
    private String id;
    private String questionNo;
    private Integer sort;
    private Integer type;
    private String answer;
    /**
     * A Date here but a LocalDateTime in QuestionDTO, so copying between them needs a conversion.
     */
    private Date createAt;
    private String createBy;
    private Integer optionCount;
    private String paperId;
    private String questionResourceId;
}

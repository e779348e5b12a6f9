/*
 * Serializable record of one student's practise submission, with Lombok generating accessors,
 * equals, hashCode and toString, and per-question answers held in a list.
 */
package cn.belmeria.ebag.server.common.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class PractiseStudentAnswer implements Serializable{
    /**
     * 学生ID
     */
    private String studentId;
    /**
     * 答题花费时间
     */
    private Integer examTime;
    /**
     * 提交答题时间
     */
    private Long submitTimeStamp;
    /**
     * 试题详情
     */
    private List<PractiseQuestionAnswer> questionAnswerDTOS;
}

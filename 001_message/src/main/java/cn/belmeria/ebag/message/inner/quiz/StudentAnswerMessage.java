/*
 * Serializable Lombok bean with one student's uploaded answers for a practice, keyed by timestamp
 * and grouped per question as StuAnswerGroupMessage entries.
 */
package cn.belmeria.ebag.message.inner.quiz;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 学生答案上传
 *
 */
@Data
public class StudentAnswerMessage implements Serializable {

    /**
     * 练习时间戳
     */
    private Long practiseTimeStamp;

    /**
     * 答题学生id
     */
    private String stuId;

    /**
     * 答题学生名
     */
    private String stuName;

    /**
     * 答题时长
     */
    private Integer examTime;

    /**
     * 学生答案列表
     */
    private List<StuAnswerGroupMessage> stuAnswerGroups;

    /**
     * Holds one answer directly, set or read independently of the stuAnswerGroups list.
     */
    private StuAnswerMessage singleStuAnswerMessage;
}

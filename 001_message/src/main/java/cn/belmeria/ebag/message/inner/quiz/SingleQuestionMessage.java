package cn.belmeria.ebag.message.inner.quiz;

import java.io.Serializable;

import lombok.Data;

/**
 * 由教师端传递过来的题目消息
 *
 */
@Data
public class SingleQuestionMessage extends QuizDispatcherMessage implements Serializable {

    /**
     * 题目类型
     */
    private Integer type;

    /**
     * 题目的内容
     */
    private String content;

    /**
     * 答案
     */
    private String answer;

    /**
     * 分数
     */
    private Float score;

    /**
     * 是否有标准答案
     */
    private Boolean isStander;

    /**
     * 答案是否乱序，<code>true</code>表示乱序，<code>false</code>表示不乱序
     */
    private Boolean isAnswerUnordered;

    /**
     * 选项数量
     */
    private Integer optionCount = 0;

    /**
     * 统一的云平台题目Id
     */
    private String cloudQuestionId;

    /**
     * 解析
     */
    private String analysis;

    /**
     * 难度
     */
    private Integer difficulty;

}

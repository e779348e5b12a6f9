/*
 * Holds one student answer: text, or an image or audio url, plus the cloud question id, sort
 * order, question type and answer type codes.
 */
package cn.belmeria.ebag.message.inner.quiz;

import java.io.Serializable;

import lombok.Data;

/**
 * 学生单题答案
 */
@Data
public class StuAnswerMessage implements Serializable {
    private String answer;
    /**
     * 图片或音频答案地址
     */
    private String url;
    private String cloudQuestionId;
    private Integer sort;
    /**
     * 题目类型
     */
    private Integer type;
    /**
     * 答案类型
     */
    private Integer answerType;
}

/*
 * One student's answer to one platform question: its place in the paper by group and in-group
 * order, marking result, score and rate, and the answer itself as text or as a media address.
 */
package cn.belmeria.ebag.server.common.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * 学生单题作答
 */
@Data
public class PractiseQuestionAnswer implements Serializable {
    /**
     * 云平台题目id
     */
    private String questionId;
    /**
     * 题组序号
     */
    private Integer groupSort;
    /**
     * 组内序号
     */
    private Integer sort;
    /**
     * 0 未批改 1 全对 3 全错
     */
    private Integer result;
    private Float score;
    /**
     * 得分率
     */
    private Float rate;
    private String solution;
    /**
     * 图片或音频答案地址
     */
    private String url;
    /**
     * 答案类型
     */
    private Integer answerType;
    private Integer time;
}

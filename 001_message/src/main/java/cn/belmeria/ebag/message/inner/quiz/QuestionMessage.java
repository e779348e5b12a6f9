/*
 * Serializable description of one question: its number, id, type, text, sort position, option
 * count, answer, score, difficulty and analysis, plus flags for a standard question and for an
 * unordered answer.
 */
package cn.belmeria.ebag.message.inner.quiz;

import lombok.Data;

import java.io.Serializable;

@Data
public class QuestionMessage implements Serializable {
    private String questionNo;
    private Integer type;
    private String question;
    private Integer sort;
    private Integer optionCount;
    private String answer;
    private Float score;
    private Boolean isStander;
    private String questionId;
    private Integer difficulty;
    private Boolean isAnswerUnordered;
    private String analysis;
}

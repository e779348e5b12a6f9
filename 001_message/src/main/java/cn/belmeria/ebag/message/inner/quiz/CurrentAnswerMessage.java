/*
 * Serializable pair of a sort position and the current answer text.
 */
package cn.belmeria.ebag.message.inner.quiz;

import lombok.Data;

import java.io.Serializable;

@Data
public class CurrentAnswerMessage implements Serializable {
    private Integer sort;
    private String currentAnswer;
}

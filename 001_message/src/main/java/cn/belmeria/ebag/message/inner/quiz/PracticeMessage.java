/*
 * Serializable message, not an action message, holding a category and a practice timestamp.
 */
package cn.belmeria.ebag.message.inner.quiz;

import lombok.Data;

import java.io.Serializable;

@Data
public class PracticeMessage implements Serializable {
    private Integer category;
    private Long practiseTimeStamp;
}

/*
 * Lombok generates accessors, equals and hashCode; sort holds this group's position among groups.
 */
package cn.belmeria.ebag.message.inner.quiz;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 每道题的答案与其顺序
 *
 */
@Data
public class StuAnswerGroupMessage implements Serializable {

    private Integer sort;

    private List<StuAnswerMessage> stuAnswers;

}

/*
 * Groups QuestionMessage entries under an integer sort key, which gives the group's order.
 */
package cn.belmeria.ebag.message.inner.quiz;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 题组
 */
@Data
public class QuestionGroupMessage implements Serializable {
    private Integer sort;
    private List<QuestionMessage> questions;
}

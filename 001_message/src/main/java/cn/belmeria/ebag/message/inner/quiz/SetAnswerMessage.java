/*
 * Carries a student's current answers and the practice start time, adding them to the fields
 * inherited from ActionMessage; Lombok @Data supplies the accessors.
 */
package cn.belmeria.ebag.message.inner.quiz;

import cn.belmeria.ebag.message.inner.ActionMessage;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class SetAnswerMessage extends ActionMessage implements Serializable
{
    /**
     * 练习开始时间
     */
    private Long practiseTimeStamp;
    /**
     * 当前学生答案
     */
    private List<CurrentAnswerMessage> answers;

}

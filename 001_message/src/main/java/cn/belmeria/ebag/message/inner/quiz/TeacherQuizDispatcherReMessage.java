/*
 * Extends ActionMessage with one field; Lombok generates its accessors.
 */
package cn.belmeria.ebag.message.inner.quiz;

import cn.belmeria.ebag.message.inner.ActionMessage;
import lombok.Data;

/**
 * 随堂测验下发结果返回
 *
 */
@Data
public class TeacherQuizDispatcherReMessage extends ActionMessage {
    /**
     * Practice timestamp, the same Long type used by StudentAnswerMessage.
     */
    private Long practiseTimeStamp;
}

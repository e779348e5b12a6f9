/*
 * Checks that turning a socket frame into a business message fails with DataValidationException
 * when the frame's body data does not have the target class's shape.
 */
package cn.belmeria.ebag.server.service.utils;

import static org.junit.jupiter.api.Assertions.assertThrows;

import cn.belmeria.commons.basic.exception.DataValidationException;
import cn.belmeria.ebag.message.inner.quiz.StudentAnswerMessage;
import cn.belmeria.ebag.server.core.socket.message.Message;

import com.alibaba.fastjson.JSON;

import org.junit.jupiter.api.Test;

class MessageUtilsTest {

    @Test
    void aBodyThatIsNotTheMessageClassIsRefused() {
        // The body's data is the JSON array [1,2], not an object with StudentAnswerMessage's
        // fields.
        Message frame = JSON.parseObject("{\"header\":{\"messageId\":7,\"type\":1},\"body\":{\"data\":[1,2]}}", Message.class);
        assertThrows(DataValidationException.class, () -> MessageUtils.parseBusinessMessage(frame, StudentAnswerMessage.class));
    }
}

package cn.belmeria.ebag.server.service.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import cn.belmeria.commons.basic.exception.DataValidationException;
import cn.belmeria.ebag.message.enums.Category;
import cn.belmeria.ebag.message.inner.login.LoginMessage;
import cn.belmeria.ebag.message.inner.quiz.CaptureOrFastMessage;
import cn.belmeria.ebag.message.inner.quiz.StudentAnswerMessage;
import cn.belmeria.ebag.server.core.socket.message.Message;

import com.alibaba.fastjson.JSON;

import org.junit.jupiter.api.Test;

class MessageUtilsTest {

    private static Message frame(int id, String data) {
        return JSON.parseObject("{\"header\":{\"messageId\":" + id + ",\"type\":1},\"body\":{\"data\":" + data + "}}", Message.class);
    }

    @Test
    void receivedBodiesBecomeTheMessageClasses() {
        LoginMessage login = MessageUtils.parseBusinessMessage(frame(3, "{\"category\":" + Category.CATEGORY_TEACHER.value
                + ",\"id\":\"t-1\",\"initMessage\":{\"classId\":\"c-1\",\"latelyMaterialMessage\":{\"materialId\":\"m-1\","
                + "\"chapters\":[{\"chapterId\":\"ch-1\",\"level\":1,\"name\":\"Unit 1\"}]}}}"), LoginMessage.class);
        assertEquals(Category.CATEGORY_TEACHER.value, login.getCategory().intValue());
        assertEquals("c-1", login.getInitMessage().getClassId());
        assertEquals("Unit 1", login.getInitMessage().getLatelyMaterialMessage().getChapters().get(0).getName());

        CaptureOrFastMessage quiz = MessageUtils.parseBusinessMessage(frame(6, "{\"action\":1,\"category\":1,\"practiseTimeStamp\":5,"
                + "\"url\":\"u\",\"groups\":[{\"sort\":1,\"questions\":[{\"sort\":2,\"type\":1}]}]}"), CaptureOrFastMessage.class);
        assertEquals(1, quiz.getAction().intValue());
        assertEquals(5L, quiz.getPractiseTimeStamp().longValue());
        assertEquals(2, quiz.getGroups().get(0).getQuestions().get(0).getSort().intValue());

        assertThrows(DataValidationException.class,
                () -> MessageUtils.parseBusinessMessage(frame(7, "[1,2]"), StudentAnswerMessage.class));
    }
}

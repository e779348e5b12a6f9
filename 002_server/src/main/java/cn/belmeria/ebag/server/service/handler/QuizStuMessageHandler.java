/*
 * Answers a request for a quiz's collected student answers. The request is parsed as
 * TeacherQuizDispatcherReMessage, and its practise timestamp selects the quiz. The answers that
 * QuizSubmitHandler stored in the PractiseMessageSingle singleton are returned as a list sorted by
 * student name.
 */
package cn.belmeria.ebag.server.service.handler;

import cn.belmeria.ebag.message.inner.quiz.StudentAnswerMessage;
import cn.belmeria.ebag.message.inner.quiz.TeacherQuizDispatcherReMessage;
import cn.belmeria.ebag.server.core.socket.EBagChannelHandlerContext;
import cn.belmeria.ebag.server.core.socket.annotation.MessageHandler;
import cn.belmeria.ebag.server.core.socket.handler.AbstractMessageHandler;
import cn.belmeria.ebag.server.core.socket.message.Message;
import cn.belmeria.ebag.server.core.socket.message.MessageBody;
import cn.belmeria.ebag.server.core.socket.message.MessageId;
import cn.belmeria.ebag.server.service.singledata.PractiseMessageSingle;
import cn.belmeria.ebag.server.service.utils.MessageUtils;

import com.alibaba.fastjson.JSON;

import java.util.Map;
import java.util.stream.Collectors;

/**
 * 获取测验学生答案
 *
 */
@MessageHandler(MessageId.MESSAGE_STUDENT_ANSWER)
public class QuizStuMessageHandler extends AbstractMessageHandler {
    @Override
    public void handleMessage(EBagChannelHandlerContext ctx, Message message) {
        log.debug("收到获取测验学生答案请求" + message);
        TeacherQuizDispatcherReMessage teacherQuizDispatcherReMessage = MessageUtils.parseBusinessMessage(message, TeacherQuizDispatcherReMessage.class);
        Long practiseTimeStamp = teacherQuizDispatcherReMessage.getPractiseTimeStamp();
        // 返回当前内存中保存的所有学生的答案
        Map<String, StudentAnswerMessage> stuMessage = PractiseMessageSingle.getInstance().getAll(practiseTimeStamp);

        MessageBody build = MessageBody.builder().isSuccess(Boolean.TRUE).build();

        // A null map leaves data unset, so the reply is still a success but carries no list; an
        // empty map gives an empty list.
        if (null != stuMessage) {
            // The sort ignores case, so the names "bob", "Alice" and "carl" come back as Alice,
            // bob, carl; every answer must carry a non-null student name for the comparison.
            build.setData(stuMessage.values().stream().sorted((o1, o2) -> o1.getStuName().compareToIgnoreCase(o2.getStuName())).collect(Collectors.toList()));
        }
        log.info("发送学生答案信息 {} ", JSON.toJSONString(build));
        replyNewMessage(ctx, message, build);
    }

}

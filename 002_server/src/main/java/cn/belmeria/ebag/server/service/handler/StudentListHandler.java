/*
 * Answers a student-list request with the keys of the server's client channel map, returned as
 * onlineStudentIds in a successful reply to the sender. When no clients are connected, the list is
 * empty and the reply still succeeds.
 */
package cn.belmeria.ebag.server.service.handler;

import cn.belmeria.ebag.message.inner.StudentStatusMessage;
import cn.belmeria.ebag.server.core.socket.EBagChannelHandlerContext;
import cn.belmeria.ebag.server.core.socket.EBagServer;
import cn.belmeria.ebag.server.core.socket.annotation.MessageHandler;
import cn.belmeria.ebag.server.core.socket.handler.AbstractMessageHandler;
import cn.belmeria.ebag.server.core.socket.message.Message;
import cn.belmeria.ebag.server.core.socket.message.MessageBody;
import cn.belmeria.ebag.server.core.socket.message.MessageId;

import java.util.ArrayList;

/**
 * @Description 姓名
 * @ClassName StudentListHandler
 */
@MessageHandler(MessageId.MESSAGE_STUDENT_LIST)
public class StudentListHandler extends AbstractMessageHandler {

    @Override
    public void handleMessage(EBagChannelHandlerContext ctx, Message message) {
        log.debug("收到获取学生名单命令");
        // Copying the key set into a new list gives the reply a snapshot, not a live view of a map
        // that changes as clients connect and disconnect.
        ArrayList<String> onlineStudents = new ArrayList<>(EBagServer.getServer().getClientChannel().keySet());

        replyNewMessage(ctx,message, MessageBody.builder().isSuccess(Boolean.TRUE)
                .data(StudentStatusMessage.builder()
                        .onlineStudentIds(onlineStudents)
                        .build()).build());
    }
}

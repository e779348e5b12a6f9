/*
 * Handles live messages: it logs the message, forwards it unchanged to the teacher through
 * EBagServer, then replies success to the sender.
 */
package cn.belmeria.ebag.server.service.handler;

import cn.belmeria.ebag.server.core.socket.EBagChannelHandlerContext;
import cn.belmeria.ebag.server.core.socket.EBagServer;
import cn.belmeria.ebag.server.core.socket.annotation.MessageHandler;
import cn.belmeria.ebag.server.core.socket.handler.AbstractMessageHandler;
import cn.belmeria.ebag.server.core.socket.message.Message;
import cn.belmeria.ebag.server.core.socket.message.MessageBody;
import cn.belmeria.ebag.server.core.socket.message.MessageId;

@MessageHandler(MessageId.MESSAGE_LIVE)
public class liveHandler extends AbstractMessageHandler {
    @Override
    public void handleMessage(EBagChannelHandlerContext ctx, Message message) {
        log.info("收到直播命令"+message);
        // If forwarding throws, the exception skips the success reply below.
        EBagServer.getServer().sendMessageToTeacher(message);
        replyNewMessage(ctx, message, MessageBody.builder()
                .isSuccess(true)
                .build());
    }
}

/*
 * Receives the phone assistant's praise command, logs it, and passes the message unchanged to the
 * teacher through the shared server.
 */
package cn.belmeria.ebag.server.service.handler;

import cn.belmeria.ebag.server.core.socket.EBagChannelHandlerContext;
import cn.belmeria.ebag.server.core.socket.EBagServer;
import cn.belmeria.ebag.server.core.socket.annotation.MessageHandler;
import cn.belmeria.ebag.server.core.socket.handler.AbstractMessageHandler;
import cn.belmeria.ebag.server.core.socket.message.Message;
import cn.belmeria.ebag.server.core.socket.message.MessageId;

/**
 * 手机助手点赞命令
 */
@MessageHandler(MessageId.MESSAGE_PRAISE)
public class PraiseHandler extends AbstractMessageHandler {
    @Override
    public void handleMessage(EBagChannelHandlerContext ctx, Message message) {
        log.info("收到手机助手点赞命令：" + message);

        // No reply is built here, so the sender gets no acknowledgement from this handler.
        EBagServer.getServer().sendMessageToTeacher(message);
    }
}

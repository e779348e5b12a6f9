/*
 * Handles MESSAGE_EXCEPTION by logging the message and relaying it to the teacher side.
 */
package cn.belmeria.ebag.server.service.handler;

import cn.belmeria.ebag.server.core.socket.EBagChannelHandlerContext;
import cn.belmeria.ebag.server.core.socket.EBagServer;
import cn.belmeria.ebag.server.core.socket.annotation.MessageHandler;
import cn.belmeria.ebag.server.core.socket.handler.AbstractMessageHandler;
import cn.belmeria.ebag.server.core.socket.message.Message;
import cn.belmeria.ebag.server.core.socket.message.MessageId;

/**
 * 异常处理类
 */
@MessageHandler(MessageId.MESSAGE_EXCEPTION)
public class ExceptionHandler extends AbstractMessageHandler {

    @Override
    public void handleMessage(EBagChannelHandlerContext ctx, Message message) {
        //只接收，不返回
        log.info("收到异常转发MESSAGE:"+message);
        // The received message object itself is forwarded, with no response copy built and no body
        // changed.
        EBagServer.getServer().sendMessageToTeacher(message);
    }
}

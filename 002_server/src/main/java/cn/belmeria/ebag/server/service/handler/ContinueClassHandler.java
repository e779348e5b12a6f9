/*
 * Handles MESSAGE_START_CLASS by broadcasting the message to connected clients and acknowledging
 * the sender with success. It then passes the same message to the messageResource bean's
 * updateUsefulMessage.
 */
package cn.belmeria.ebag.server.service.handler;

import cn.belmeria.ebag.server.common.config.SpringContextUtils;
import cn.belmeria.ebag.server.core.socket.EBagChannelHandlerContext;
import cn.belmeria.ebag.server.core.socket.EBagServer;
import cn.belmeria.ebag.server.core.socket.annotation.MessageHandler;
import cn.belmeria.ebag.server.core.socket.handler.AbstractMessageHandler;
import cn.belmeria.ebag.server.core.socket.message.Message;
import cn.belmeria.ebag.server.core.socket.message.MessageBody;
import cn.belmeria.ebag.server.core.socket.message.MessageId;
import cn.belmeria.ebag.server.service.resource.MessageResource;

/**
 * 继续上课处理类
 */
@MessageHandler(MessageId.MESSAGE_START_CLASS)
public class ContinueClassHandler extends AbstractMessageHandler {
    @Override
    public void handleMessage(EBagChannelHandlerContext ctx, Message message) {
        log.debug("收到继续上课指令");
        // The broadcast is sent before the acknowledgement, and the message is recorded only after
        // both.
        EBagServer.getServer().sendMessage(message);
        replyNewMessage(ctx, message, MessageBody.builder().isSuccess(Boolean.TRUE).build());
        MessageResource messageResource = SpringContextUtils.getBean("messageResource");
        messageResource.updateUsefulMessage(message);
    }
}

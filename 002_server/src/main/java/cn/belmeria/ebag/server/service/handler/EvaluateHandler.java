/*
 * Accepts a message and does nothing with it. Unlike the other handlers, it carries no
 * @MessageHandler annotation binding it to a message id.
 */
package cn.belmeria.ebag.server.service.handler;

import cn.belmeria.ebag.server.core.socket.EBagChannelHandlerContext;
import cn.belmeria.ebag.server.core.socket.handler.AbstractMessageHandler;
import cn.belmeria.ebag.server.core.socket.message.Message;

/**
 * 评价
 */
public class EvaluateHandler extends AbstractMessageHandler {
    @Override
    public void handleMessage(EBagChannelHandlerContext ctx, Message message) {

    }
}

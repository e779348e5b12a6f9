/*
 * Same shape as EvaluateHandler: an empty handleMessage and no @MessageHandler annotation, so no
 * message id is bound here.
 */
package cn.belmeria.ebag.server.service.handler;

import cn.belmeria.ebag.server.core.socket.EBagChannelHandlerContext;
import cn.belmeria.ebag.server.core.socket.handler.AbstractMessageHandler;
import cn.belmeria.ebag.server.core.socket.message.Message;

/**
 * 评价提交
 */
public class EvaluateSubmitHandler extends AbstractMessageHandler {
    @Override
    public void handleMessage(EBagChannelHandlerContext ctx, Message message){

    }
}

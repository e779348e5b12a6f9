/*
 * Base class for message handlers: subclasses implement handleMessage for one incoming message and
 * may call replyNewMessage to answer the sender on the same context.
 */
package cn.belmeria.ebag.server.core.socket.handler;

import cn.belmeria.ebag.server.core.socket.EBagChannelHandlerContext;
import cn.belmeria.ebag.server.core.socket.message.Message;
import cn.belmeria.ebag.server.core.socket.message.MessageBody;
import cn.belmeria.ebag.server.core.socket.message.MessageType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * AbstractMessageHandler
 */
public abstract class AbstractMessageHandler {

    /** logger */
    protected Logger log = LoggerFactory.getLogger(getClass());

    /**
     * 处理消息
     * @param ctx        EBagChannelHandlerContext
     * @param msg        消息
     * @throws Exception
     */
    public abstract void handleMessage(EBagChannelHandlerContext ctx, Message msg) throws Exception;


    /**
     * 向接收者回复消息
     * @param ctx         EBagChannelHandlerContext
     * @param message     消息
     * @param messageBody 消息体
     */
    protected void replyNewMessage(EBagChannelHandlerContext ctx, Message message, MessageBody messageBody) {
        Message responseMessage;
        // With a body, a new RESPONSE-type message is built from the request and given that body;
        // without one, a plain response message is derived from the request alone.
        if(messageBody != null){
            responseMessage = Message.createNewMessage(message,MessageType.RESPONSE.value());
            responseMessage.setBody(messageBody);
        }else{
            responseMessage = Message.obtainResponseMessage(message);
        }
        // The reply goes back through the same context the request arrived on.
        ctx.writeAndFlush(responseMessage);
    }
}

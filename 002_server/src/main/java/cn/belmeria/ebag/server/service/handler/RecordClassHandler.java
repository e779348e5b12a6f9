/*
 * Relays record-class messages between the classroom helper connection held in MemoryData and the
 * teacher machine. A message whose sender matches the helper's connection is forwarded to the
 * teacher and answered with that send's outcome. A message from any other sender goes to the
 * helper and is acknowledged at once.
 */
package cn.belmeria.ebag.server.service.handler;

import cn.belmeria.ebag.server.core.socket.EBagChannelHandlerContext;
import cn.belmeria.ebag.server.core.socket.EBagServer;
import cn.belmeria.ebag.server.core.socket.annotation.MessageHandler;
import cn.belmeria.ebag.server.core.socket.handler.AbstractMessageHandler;
import cn.belmeria.ebag.server.core.socket.message.Message;
import cn.belmeria.ebag.server.core.socket.message.MessageBody;
import cn.belmeria.ebag.server.core.socket.message.MessageId;
import cn.belmeria.ebag.server.service.cache.MemoryData;
import cn.belmeria.ebag.server.service.dto.memory.ClassRoomHelper;

/**
 * 录播消息处理
 *
 */
@MessageHandler(MessageId.MESSAGE_RECORD_CLASS)
public class RecordClassHandler extends AbstractMessageHandler {


    @Override
    public void handleMessage(EBagChannelHandlerContext ctx, Message message) {
        try {
            ClassRoomHelper helper = MemoryData.getInstance().getHelper();
            // With no helper registered, the message is neither forwarded nor answered. Senders
            // are matched by comparing remote socket addresses, not the channel objects.
            if (helper != null) {

                //消息来自课堂助手连接
                if (ctx.channel().remoteAddress().equals(helper.getCtx().channel().remoteAddress())) {

                    //转发给教师机并按结果应答
                    EBagServer.getServer().sendMessageToTeacherForSuccess(message, future -> {
                        if (future.isSuccess()) {
                            replyNewMessage(ctx, message, MessageBody.builder().isSuccess(Boolean.TRUE).build());
                        } else {
                            replyNewMessage(ctx, message, MessageBody.builder().isSuccess(Boolean.FALSE).build());
                        }
                    });
                } else {//转发给课堂助手
                    EBagServer.getServer().sendMessage(message, helper.getCtx());
                    // This success reply is sent right after the message is handed to the helper's
                    // context, without waiting for delivery.
                    replyNewMessage(ctx, message, MessageBody.builder().isSuccess(Boolean.TRUE).build());
                }
            }

        } catch (Exception e) {
            // Any exception while forwarding becomes a failure reply carrying the exception text.
            e.printStackTrace();
            replyNewMessage(ctx, message, MessageBody.builder().isSuccess(Boolean.FALSE).message(e.getMessage()).build());
            log.info("发送消息异常：" + e.getMessage());
        }

    }
}

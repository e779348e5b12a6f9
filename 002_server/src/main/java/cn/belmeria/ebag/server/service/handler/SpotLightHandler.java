/*
 * Relays spotlight (roll-call) messages between the classroom helper and the other clients, and
 * answers the sender with a success flag. With no helper registered, the message is ignored and no
 * reply is sent at all.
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
 * @Description 点名
 * @ClassName SpotLightHandler
 */
@MessageHandler(MessageId.MESSAGE_SPOTLIGHT)
public class SpotLightHandler extends AbstractMessageHandler {

    @Override
    public void handleMessage(EBagChannelHandlerContext ctx, Message message) {
        ClassRoomHelper helper = MemoryData.getInstance().getHelper();
        if (helper != null){
            try{
                // The sender is the helper, so the message goes to the teacher. The reply waits
                // for that write to complete, and isSuccess follows the future's outcome.
                if (ctx.channel().remoteAddress().equals(helper.getCtx().channel().remoteAddress())){
                    EBagServer.getServer().sendMessageToTeacherForSuccess(message ,abstractFuture -> {
                        if (abstractFuture.isSuccess()) {
                            replyNewMessage(ctx,message, MessageBody.builder().isSuccess(Boolean.TRUE).build());
                        } else {
                            replyNewMessage(ctx,message, MessageBody.builder().isSuccess(Boolean.FALSE).build());
                        }
                    });
                }else{
                    // Any other sender: the message goes to the helper and success is replied at
                    // once, without waiting for delivery.
                    EBagServer.getServer().sendMessage(message , helper.getCtx());
                    replyNewMessage(ctx,message, MessageBody.builder().isSuccess(Boolean.TRUE).build());
                }
            }catch (Exception e){
                // Any exception thrown while routing becomes a failure reply to the sender instead
                // of propagating out of the handler.
                replyNewMessage(ctx,message, MessageBody.builder().isSuccess(Boolean.FALSE).build());
                e.printStackTrace();
            }
        }
    }
}

/*
 * Handles MESSAGE_STOP_CLASS. When the sender is the classroom helper, the message is passed on to
 * the teacher, and the sender always gets a success reply. Nothing is synced or cleared here; that
 * work is in AxisNodeHandler's end-class branch.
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
 * 结束上课处理类
 */
@MessageHandler(MessageId.MESSAGE_STOP_CLASS)
public class EndClassHandler extends AbstractMessageHandler {
    @Override
    public void handleMessage(EBagChannelHandlerContext ctx, Message message) {
        ClassRoomHelper helper = MemoryData.getInstance().getHelper();
        // The helper is recognised by remote address. When no helper is registered, nothing is
        // forwarded.
        if (helper != null && helper.getCtx().channel().remoteAddress().equals(ctx.channel().remoteAddress()))
            EBagServer.getServer().sendMessageToTeacher(message);
        replyNewMessage(ctx, message, MessageBody.builder().isSuccess(Boolean.TRUE).build());

    }
}

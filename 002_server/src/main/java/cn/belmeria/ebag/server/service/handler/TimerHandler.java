/*
 * Relays timer messages between the classroom helper and the other side. A message from the
 * helper's connection goes to the teacher, and one from anyone else goes to the helper. With no
 * helper the message is dropped, and no reply is sent in any case.
 */
package cn.belmeria.ebag.server.service.handler;

import cn.belmeria.ebag.server.core.socket.EBagChannelHandlerContext;
import cn.belmeria.ebag.server.core.socket.EBagServer;
import cn.belmeria.ebag.server.core.socket.annotation.MessageHandler;
import cn.belmeria.ebag.server.core.socket.handler.AbstractMessageHandler;
import cn.belmeria.ebag.server.core.socket.message.Message;
import cn.belmeria.ebag.server.core.socket.message.MessageId;
import cn.belmeria.ebag.server.service.cache.MemoryData;
import cn.belmeria.ebag.server.service.dto.memory.ClassRoomHelper;

/**
 * @Description 计时器
 * @ClassName TimerHandler
 */
@MessageHandler(MessageId.MESSAGE_TIMER)
public class TimerHandler extends AbstractMessageHandler {


    @Override
    public void handleMessage(EBagChannelHandlerContext ctx, Message message) {

        ClassRoomHelper helper = MemoryData.getInstance().getHelper();
        if (helper != null) {
            // Compares full remote addresses, IP and port, to decide whether the sender is the
            // helper.
            if (helper.getCtx().channel().remoteAddress().equals(ctx.channel().remoteAddress())){
                EBagServer.getServer().sendMessageToTeacher(message);
            }else{
                EBagServer.getServer().sendMessage(message , helper.getCtx());
            }

        }
    }
}

/*
 * Handles a lock-screen change: records the lock state in the shared MemoryData singleton, sends
 * the message on through EBagServer.sendMessage, acknowledges the sender, then mirrors the command
 * across the teacher-helper pair. When a helper is registered, a command from anyone but the
 * helper is copied to the helper. A command from the helper is relayed to the teacher as one-way.
 */
package cn.belmeria.ebag.server.service.handler;

import cn.belmeria.ebag.server.core.socket.EBagChannelHandlerContext;
import cn.belmeria.ebag.server.core.socket.EBagServer;
import cn.belmeria.ebag.server.core.socket.annotation.MessageHandler;
import cn.belmeria.ebag.server.core.socket.handler.AbstractMessageHandler;
import cn.belmeria.ebag.server.core.socket.message.Message;
import cn.belmeria.ebag.server.core.socket.message.MessageBody;
import cn.belmeria.ebag.server.core.socket.message.MessageId;
import cn.belmeria.ebag.server.core.socket.message.MessageType;
import cn.belmeria.ebag.server.service.cache.MemoryData;
import cn.belmeria.ebag.server.service.dto.memory.ClassRoomHelper;

/**
 * @Name: LockScreenHandler
 * @Description: 锁屏命令
 * a. 需要记录 eg: MemoryData
 * b. 需要发给所有客户端
 * c. 遵循帮助模式: 老师端 和 帮助者端 都需要发送
 * d. 如果来自帮助者端,则需要自转发给老师端
 */
@MessageHandler(MessageId.MESSAGE_LOCK_SCREEN)
public class LockScreenHandler extends AbstractMessageHandler {

    @Override
    public void handleMessage(EBagChannelHandlerContext ctx, Message message) {
        log.info("收到锁屏变更指令：" + message);
        // Stored before any sending, so the recorded lock state is already updated even if a later
        // send throws.
        MemoryData.getInstance().setLockScreen(message.getLockInfo());
        //普通发, 老师端不要发送
        EBagServer.getServer().sendMessage(message);
        // The reply goes out before the helper block changes the header type, so it is built from
        // the message with its original type.
        replyNewMessage(ctx, message, MessageBody.builder().isSuccess(Boolean.TRUE).build());


        /**
         * 1、发给老师助手端
         * 2、如果来自老师助手端,则需要自转发给老师端
         */ {
            ClassRoomHelper helper = MemoryData.getInstance().getHelper();
            // With no helper registered, the block does nothing. Otherwise the sender is matched
            // to the helper by full SocketAddress equality, host and port, unlike GetPPTHandler's
            // host-only teacher check.
            if (null != helper) {
                //如果不是来自助手端
                if (!ctx.getChannelHandlerContext().channel().remoteAddress().equals(helper.getCtx().channel().remoteAddress())) {
                    EBagServer.getServer().sendMessage(message, helper.getCtx());
                } else //如果来自助手端
                {
                    //自转发给老师端
                    message.getHeader().setType(MessageType.ONE_WAY.value());
                    // The header was set to ONE_WAY on this same message object just above, so the
                    // teacher receives it as a one-way message.
                    EBagServer.getServer().sendMessageToTeacher(message);
                }
            }

        }


    }
}

/*
 * Routes a get-PPT command between the teacher client and the classroom helper client, using the
 * sender's remote address to choose the direction. The helper comes from the shared MemoryData
 * singleton and the teacher channel from the EBagServer singleton. The message is forwarded
 * unchanged, and no reply is sent to the sender in any case.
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
import cn.belmeria.ebag.server.service.utils.NettyUtils;

import java.net.SocketAddress;

/**
 * @Name: GetPPTHandler
 * @Description: getPPT 获取ppt 命令
 * a. 一键获取: 消息转发, 适用于帮助者和教师
 */
@MessageHandler(MessageId.MESSAGE_GET_PPT)
public class GetPPTHandler extends AbstractMessageHandler {

    @Override
    public void handleMessage(EBagChannelHandlerContext ctx, Message message) {

        ClassRoomHelper helper = MemoryData.getInstance().getHelper();
        EBagChannelHandlerContext teacherChannel = EBagServer.getServer().getTeacherChannel();
        SocketAddress socketAddress = ctx.getChannelHandlerContext().channel().remoteAddress();
        // If either end is not connected, the message is silently dropped. The helper null check
        // also guards the helper.getCtx() call below.
        if (helper != null && teacherChannel != null) {
            // Teacher detection compares host only, so any connection from the teacher's machine,
            // on any port, counts as the teacher.
            if (NettyUtils.getIPNotPort(EBagServer.getServer().getTeacherChannel().channel().remoteAddress())
                    .equals(NettyUtils.getIPNotPort(socketAddress))) {
                //如果是老师发给帮助者端
                EBagServer.getServer().sendMessage(message, helper.getCtx());
            }
            // Helper detection compares the full address string, port included, so it matches only
            // the helper's own connection. It runs independently of the teacher check above.
            if (helper.getCtx().channel().remoteAddress().toString().equals(socketAddress.toString())) {
                //如果是帮助者发给老师端
                EBagServer.getServer().sendMessageToTeacher(message);
            }
        }
    }
}

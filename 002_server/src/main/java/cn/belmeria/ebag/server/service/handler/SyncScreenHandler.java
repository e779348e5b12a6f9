/*
 * Starts or stops screen synchronization, following the same path as the student-show handler with
 * three differences. Students get one plain broadcast with no retry. The classroom PC gets the
 * original request instead of the one-way copy. The reply echoes the parsed SyncScreenMessage as
 * data. RestfulData's sync-screen status and the multicast stream address are updated before
 * anything is sent.
 */
package cn.belmeria.ebag.server.service.handler;

import cn.belmeria.ebag.message.enums.StatusEnum;
import cn.belmeria.ebag.message.inner.screen.SyncScreenMessage;
import cn.belmeria.ebag.server.common.config.SpringContextUtils;
import cn.belmeria.ebag.server.core.restfull.RestfulData;
import cn.belmeria.ebag.server.core.socket.EBagChannelHandlerContext;
import cn.belmeria.ebag.server.core.socket.EBagServer;
import cn.belmeria.ebag.server.core.socket.annotation.MessageHandler;
import cn.belmeria.ebag.server.core.socket.handler.AbstractMessageHandler;
import cn.belmeria.ebag.server.core.socket.message.Message;
import cn.belmeria.ebag.server.core.socket.message.MessageBody;
import cn.belmeria.ebag.server.core.socket.message.MessageId;
import cn.belmeria.ebag.server.core.socket.message.MessageType;
import cn.belmeria.ebag.server.service.cache.MemoryData;
import cn.belmeria.ebag.server.service.dto.memory.ClassRoomPC;
import cn.belmeria.ebag.server.service.resource.MessageResource;
import cn.belmeria.ebag.server.service.singledata.MulticastDataSingle;
import cn.belmeria.ebag.server.service.utils.MessageUtils;
import cn.belmeria.ebag.server.service.utils.NettyUtils;

/**
 * @Description 同屏
 * @ClassName SyncScreenHandler
 */
@MessageHandler(MessageId.MESSAGE_SYNC_SCREEN)
public class SyncScreenHandler extends AbstractMessageHandler {


    @Override
    public void handleMessage(EBagChannelHandlerContext ctx, Message message) {
        log.info("收到同屏命令"+message);
        // Reset on every call; a new stream address is set only when the action is not STOP.
        MulticastDataSingle.clearMulticast();

        MulticastDataSingle instance = MulticastDataSingle.getInstance();
        SyncScreenMessage syncScreenMessage = MessageUtils.parseBusinessMessage(message, SyncScreenMessage.class);
        Integer action = syncScreenMessage.getAction();
        // Any action other than STOP is treated as a start.
        if (StatusEnum.STOP.value == action.intValue()){
            RestfulData.getInstance().setSyncScreenStatus(false);
        }else{
            RestfulData.getInstance().setSyncScreenStatus(true);
            //组播地址获取
            instance.setStreamAddress(syncScreenMessage.getStreamAddress());
        }

        //给学生发送地址
        Message studentMessage = Message.createNewMessage(message,MessageType.ONE_WAY.value());

        // A single broadcast with no retry, unlike the student-show path.
        EBagServer.getServer().sendMessage(studentMessage);

        //屏幕控制器
        ClassRoomPC classRoomPc = MemoryData.getInstance().getClassRoomPc();
        // Only the IP is compared, so a classroom PC that sent this message itself is not sent it
        // again.
        if (classRoomPc !=null && !NettyUtils.getIPNotPort(classRoomPc.getCtx().channel().remoteAddress()).equals(NettyUtils.getIPNotPort(ctx.channel().remoteAddress()))){
            log.info("投屏器IP地址+++++++++++++++++{}",NettyUtils.getIPNotPort(classRoomPc.getCtx().channel().remoteAddress()));
            log.info("发送消息端IP地址+++++++++++++++++{}",NettyUtils.getIPNotPort(ctx.channel().remoteAddress()));
            // The classroom PC gets the original message, while the students got the one-way copy.
            EBagServer.getServer().sendMessage(message , classRoomPc.getCtx());
        }

        MessageResource messageResource = SpringContextUtils.getBean("messageResource");
        // The one-way copy is stored before the teacher is answered.
        messageResource.updateUsefulMessage(studentMessage);

        //回复教师
        replyNewMessage(ctx,message , MessageBody.builder().isSuccess(Boolean.TRUE).data(syncScreenMessage).build());
    }
}

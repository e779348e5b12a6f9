/*
 * Starts or stops a student screen demonstration. It resets the multicast singleton and stores a
 * stream address only on start, then updates RestfulData's student-show status. A one-way copy of
 * the message goes to the students through the retrying send, and to the classroom PC unless that
 * PC is the sender. The sender gets a success reply, and the one-way copy is what messageResource
 * stores.
 */
package cn.belmeria.ebag.server.service.handler;

import cn.belmeria.ebag.message.enums.StatusEnum;
import cn.belmeria.ebag.message.inner.screen.StudentShowMessage;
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
 * @Description 交流互动
 * @ClassName StudentShowHandler
 */
@MessageHandler(MessageId.MESSAGE_STUDENT_SHOW)
public class StudentShowHandler extends AbstractMessageHandler {
    @Override
    public void handleMessage(EBagChannelHandlerContext ctx, Message message) {
        // Reset on every call, STOP included; only the start branch sets a new stream address
        // afterwards.
        MulticastDataSingle.clearMulticast();

        MulticastDataSingle instance = MulticastDataSingle.getInstance();
        StudentShowMessage studentShowMessage = MessageUtils.parseBusinessMessage(message, StudentShowMessage.class);

        Integer action = studentShowMessage.getAction();
        // Any action other than STOP, including values no enum names, is handled as a start.
        if (StatusEnum.STOP.value == action.intValue()) {
            log.debug("收到停止学生演示消息");
            RestfulData.getInstance().setStudentShowStatus(false);
        } else {
            log.debug("收到开始学生演示消息");
            //获取推流地址
            instance.setStreamAddress(studentShowMessage.getStreamAddress());
            RestfulData.getInstance().setStudentShowStatus(true);
        }

        //转发给学生
        //通知投屏器
        Message studentMessage = Message.createNewMessage(message,MessageType.ONE_WAY.value());

        EBagServer.getServer().sendToStuFailForTry(studentMessage , 3,1,3000);

        ClassRoomPC classRoomPc = MemoryData.getInstance().getClassRoomPc();
        // Only the IP is compared, with the port dropped, so a message sent from the classroom
        // PC's own host is not echoed back to it.
        if ( classRoomPc !=null && !NettyUtils.getIPNotPort(classRoomPc.getCtx().channel().remoteAddress()).equals(NettyUtils.getIPNotPort(ctx.channel().remoteAddress()))){
            log.info("投屏器IP地址+++++++++++++++++{}",NettyUtils.getIPNotPort(classRoomPc.getCtx().channel().remoteAddress()));
            log.info("发送消息端IP地址+++++++++++++++++{}",NettyUtils.getIPNotPort(ctx.channel().remoteAddress()));
            EBagServer.getServer().sendMessage(studentMessage , classRoomPc.getCtx());
        }

        //回复教师
        replyNewMessage(ctx,message, MessageBody.builder().isSuccess(Boolean.TRUE).build());


        MessageResource messageResource = SpringContextUtils.getBean("messageResource");
        // The one-way copy is stored, not the original request.
        messageResource.updateUsefulMessage(studentMessage);
    }
}

/*
 * Parses each text frame into a Message, handles handshake messages itself and forwards all others
 * as parsed Message objects. A handshake records the channel in the server's IP-to-context map and
 * is answered with a success response. The message's handler field then decides whether the peer
 * registers as the classroom helper, which is sent the screen size and a time-shaft ID, or as the
 * classroom PC, which has cached messages replayed to it. Helper and PC are stored in MemoryData,
 * and the teacher is told when each connects.
 */
package cn.belmeria.ebag.server.core.socket.handler;

import cn.belmeria.ebag.message.inner.ScreenSizeMessage;
import cn.belmeria.ebag.message.inner.TeachingStatusMessage;
import cn.belmeria.ebag.server.common.config.SpringContextUtils;
import cn.belmeria.ebag.server.core.socket.EBagServer;
import cn.belmeria.ebag.server.core.socket.message.Message;
import cn.belmeria.ebag.server.core.socket.message.MessageBody;
import cn.belmeria.ebag.server.core.socket.message.MessageId;
import cn.belmeria.ebag.server.core.socket.message.MessageType;
import cn.belmeria.ebag.server.service.cache.MemoryData;
import cn.belmeria.ebag.server.service.dto.TimeShaftDTO;
import cn.belmeria.ebag.server.service.dto.memory.ClassRoomHelper;
import cn.belmeria.ebag.server.service.dto.memory.ClassRoomPC;
import cn.belmeria.ebag.server.service.resource.MessageResource;
import cn.belmeria.ebag.server.service.resource.TimeShaftResource;
import cn.belmeria.ebag.server.service.utils.MessageUtils;
import cn.belmeria.ebag.server.service.utils.NettyUtils;

import com.alibaba.fastjson.JSONObject;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.net.SocketAddress;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 连接手机处理类
 */
public class ShakeHandsHandler extends SimpleChannelInboundHandler<String> {


    private static final Logger logger = LoggerFactory.getLogger(ShakeHandsHandler.class);

    private final String CLASS_ROOM_HELPER_HANDLER = "CLASS_ROOM_HELPER";

    private final String CLASS_ROOM_PC_HANDLER = "CLASS_ROOM_PC";

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        SocketAddress sa = ctx.channel().remoteAddress();
        logger.info(sa.toString() + "上线了!");
        // Firing channelActive keeps later handlers informed of the new connection after it is
        // logged.
        ctx.fireChannelActive();
    }

    @Override
    public void channelRead0(ChannelHandlerContext ctx, String msg) throws Exception {
        Message msgObj = JSONObject.parseObject(msg, Message.class);
        if(msgObj.getHeader().getMessageId() == MessageId.MESSAGE_SHAKE_HANDS){ //接收到连接的消息
            // The key is the IP without the port, so a new handshake from the same host replaces
            // the earlier context.
            EBagServer.getServer().getIpContextChannelMap().put(NettyUtils.getIPNotPort(ctx.channel().remoteAddress()),ctx);
            // 握手应答
            Message shakeHandsResp = buildResponse(msgObj);
            // Helper branch; a missing or unrecognised handler value skips both branches and gets
            // a plain success response with no data.
            if(msgObj.getHandler() != null &&msgObj.getHandler().equals(CLASS_ROOM_HELPER_HANDLER)){ // ClassRoomHelper
                MemoryData instance = MemoryData.getInstance();
                // 获取电脑的分辨率
                Toolkit defaultToolkit = Toolkit.getDefaultToolkit();
                // The screen size is that of the machine running this server, read through AWT.
                Dimension screenSize = defaultToolkit.getScreenSize();
                String timeShaftId = null;
                // Without a current teacher no helper is registered and no status is pushed, but
                // the reply still carries the screen size with a null timeShaftId.
                if(instance.getCurrentTeacher() != null) {
                    timeShaftId = instance.getTimeshafMap().get("timeshaft_"+instance.getCurrentTeacher().getId());
                    // If the in-memory map has no shaft for this teacher, the last stored shaft is
                    // used, but only when it belongs to the same teacher and has an end time.
                    if(timeShaftId == null) {
                        // 通过Resource 获取日志ID
                        TimeShaftResource timeShaftResource = SpringContextUtils.getBean("timeShaftResourceImpl");
                        TimeShaftDTO lastTimeShaft = timeShaftResource.getLastTimeShaft();
                        if (lastTimeShaft != null && lastTimeShaft.getTeacherId().equals(instance.getCurrentTeacher().getId())
                                && lastTimeShaft.getEndTime() != null) {
                            timeShaftId = lastTimeShaft.getId();
                        }
                    }
                    ClassRoomHelper helper = MemoryData.getInstance().getHelper();
                    // 连接手机
                    if (helper != null) { //已近有手机连接
                        // The previous helper's context is kept so that, once the new helper has
                        // replaced it in MemoryData, the old device can be sent an offline
                        // message.
                        ChannelHandlerContext previousHelperCtx = helper.getCtx();
                        helper = new ClassRoomHelper();
                        helper.setCtx(ctx);
                        instance.setHelper(helper);
                        // 给前一个连接的ClassHelper发送断开连接指令
                        EBagServer.getServer().sendMessage(new Message.Builder(MessageId.MESSAGE_OFFLINE).type(MessageType.ONE_WAY.value()).build(), previousHelperCtx);
                    } else {
                        helper = new ClassRoomHelper();
                        helper.setCtx(ctx);
                        instance.setHelper(helper);
                    }
                    // The teacher is told a helper is connected whether it replaced an earlier one
                    // or is the first.
                    EBagServer.getServer().sendMessageToTeacher(new Message.Builder(MessageId.MESSAGE_TEACHING_STATUS).type(MessageType.ONE_WAY.value())
                            .body(MessageBody.builder().isSuccess(Boolean.TRUE)
                                    .data(TeachingStatusMessage.builder().helperStatus(true).build()).build())
                            .build());

                }
                // 封装返回结果
                shakeHandsResp.getBody().setData(ScreenSizeMessage.builder().timeShaftId(timeShaftId).height(screenSize.getHeight()).width(screenSize.getWidth()).build());
            }else if(msgObj.getHandler() != null && msgObj.getHandler().equals(CLASS_ROOM_PC_HANDLER)){ //电脑连接
                logger.info("PC客户端上线了===");
                MemoryData instance = MemoryData.getInstance();
                ClassRoomPC  roomPC = new ClassRoomPC();
                EBagServer.getServer().sendMessageToTeacher(new Message.Builder(MessageId.MESSAGE_TEACHING_STATUS).type(MessageType.ONE_WAY.value())
                        .body(MessageBody.builder().isSuccess(Boolean.TRUE)
                                .data(TeachingStatusMessage.builder().roomPcStatus(true).build()).build())
                        .build());
                // Unlike the helper branch, the PC registers without any teacher check, and the
                // status reaches the teacher before the PC is stored in MemoryData.
                roomPC.setCtx(ctx);
                instance.setClassRoomPc(roomPC);
                // The handshake reply is sent before cached messages are replayed to this context,
                // and the early return skips the shared send below.
                EBagServer.getServer().sendMessage(shakeHandsResp,ctx);
                // 消息补偿
                MessageResource messageResource = SpringContextUtils.getBean("messageResource");
                messageResource.compensatePCMessage(ctx);
                return;
            }
            // Shared send for the helper branch and for handshakes with no recognised handler.
            EBagServer.getServer().sendMessage(shakeHandsResp, ctx);
        }else {
            // Non-handshake frames go on as the parsed Message, so later handlers receive objects
            // rather than strings.
            ctx.fireChannelRead(msgObj);
        }
    }

    /**
     * 应答
     * @param msg 服务端接收到客户端的指令
     * @return 服务端应答
     */
    private Message buildResponse(Message msg){
        // The response is derived from the request by MessageUtils and given a successful body
        // with no data; the helper branch fills in the data afterwards.
        Message message = MessageUtils.obtainResponseMessage(msg);
        message.setBody(MessageBody.builder().isSuccess(true).build());
        return message;
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        logger.info("握手异常处理");
        cause.printStackTrace();
        // After printing, the exception is passed on to later handlers.
        ctx.fireExceptionCaught(cause);
    }

}

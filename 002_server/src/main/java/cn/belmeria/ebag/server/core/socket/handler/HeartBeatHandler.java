/*
 * Sits in the Netty pipeline ahead of the business handlers: it answers heartbeat messages itself,
 * forwards everything else, closes channels that go fully idle and cleans up server state when a
 * connection drops. On disconnect it identifies the peer by remote address, checking in turn for a
 * student, the teacher, another connection from the teacher's host, the classroom helper and the
 * classroom PC. Each match clears its entry in EBagServer or MemoryData, notifies the teacher or
 * the clients, closes the channel and returns, so only one cleanup branch runs.
 */
package cn.belmeria.ebag.server.core.socket.handler;

import cn.belmeria.ebag.message.inner.StudentStatusMessage;
import cn.belmeria.ebag.message.inner.TeachingStatusMessage;
import cn.belmeria.ebag.server.common.config.AppConfig;
import cn.belmeria.ebag.server.common.config.SpringContextUtils;
import cn.belmeria.ebag.server.common.utils.FileUtils;
import cn.belmeria.ebag.server.core.socket.EBagChannelHandlerContext;
import cn.belmeria.ebag.server.core.socket.EBagServer;
import cn.belmeria.ebag.server.core.socket.message.Message;
import cn.belmeria.ebag.server.core.socket.message.MessageBody;
import cn.belmeria.ebag.server.core.socket.message.MessageId;
import cn.belmeria.ebag.server.core.socket.message.MessageType;
import cn.belmeria.ebag.server.service.cache.MemoryData;
import cn.belmeria.ebag.server.service.resource.MessageResource;
import cn.belmeria.ebag.server.service.utils.NettyUtils;

import com.alibaba.fastjson.JSON;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;

import java.io.File;
import java.io.IOException;
import java.net.SocketAddress;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 心跳处理Handler
 */
public class HeartBeatHandler extends SimpleChannelInboundHandler<Message> {

    private Logger log = LoggerFactory.getLogger(this.getClass());

    @Override
    protected void channelRead0(ChannelHandlerContext ctx, Message msgObj) throws Exception {
        // Heartbeats are answered here and never reach later handlers; the reply carries only the
        // heartbeat ID and the RESPONSE type, with no body.
        if(msgObj.getHeader().getMessageId() == MessageId.MESSAGE_HEARTBEAT){
            Message heartBeat =  new Message.Builder(MessageId.MESSAGE_HEARTBEAT)
                    .type(MessageType.RESPONSE.value())
                    .build();
            String json = JSON.toJSONString(heartBeat);
            // The reply is serialized to JSON by hand, suffixed with the server's message
            // delimiter and written as raw UTF-8 bytes, so the client can split frames on that
            // delimiter.
            ByteBuf message = Unpooled.copiedBuffer((json + EBagServer.MESSAGE_DELIMITER).getBytes(Charset.forName("UTF-8")));
            ctx.writeAndFlush(message);
        }else{
            // Non-heartbeat messages continue unchanged to the next inbound handler.
            ctx.fireChannelRead(msgObj);
        }
    }

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        if (evt instanceof IdleStateEvent) {
            IdleStateEvent event = (IdleStateEvent) evt;
            // Only ALL_IDLE closes the channel; reader-only or writer-only idle events, and any
            // other user event, are passed on to the next handler.
            if (event.state() == IdleState.ALL_IDLE) {
                ChannelFuture close = ctx.close();
                if (close.isSuccess()) {
                    log.info("服务端读超时，关闭该通道：" + ctx.channel().remoteAddress().toString());
                } else {
                    log.info("通道关闭失败：" + ctx.channel().remoteAddress().toString());
                }
            } else {
                super.userEventTriggered(ctx, evt);
            }
        } else {
            super.userEventTriggered(ctx, evt);
        }
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
        SocketAddress sa = ctx.channel().remoteAddress();
        log.error(sa.toString()+"出现异常,异常信息为:",cause);
        // After logging, the exception continues down the pipeline so later handlers see it too.
        ctx.fireExceptionCaught(cause);
    }

    @Override
    public void channelInactive(io.netty.channel.ChannelHandlerContext ctx) {
        SocketAddress sa = ctx.channel().remoteAddress();
        String address = sa.toString();
        // The channel-student map is keyed by the full remote address string, IP and port; a
        // non-blank student ID there marks the dropped connection as a student device.
        String sid = EBagServer.getServer().getChannelStudentMap().get(address);
        if(StringUtils.isNotBlank(sid)){
            Map<String, EBagChannelHandlerContext> clientChannel = EBagServer.getServer().getClientChannel();
            EBagChannelHandlerContext sChannel = clientChannel.get(sid);
            String name = sChannel.getName();
            if(StringUtils.isNotBlank(name)){
                log.info("【"+name+"（"+sa.toString()+"）】下线了!");
            }else {
                log.info("【"+sa.toString()+"】下线了!");
            }
            // 学生手机下线
            EBagServer.getServer().removeStudent(new EBagChannelHandlerContext(ctx));
            // 推送学生状态到教师端
            Message toTeacher = new Message.Builder(MessageId.MESSAGE_STUDENT_LIST).type(MessageType.ONE_WAY.value())
                    .body(MessageBody.builder().isSuccess(Boolean.TRUE)
                            .data(StudentStatusMessage.builder().onlineStudentIds(new ArrayList<>(clientChannel.keySet())).build()).build())
                    .build();
            // The online list is a copy of the client channel map's keys taken after removeStudent
            // has run, so the teacher receives the student IDs as they stand after this
            // disconnect.
            EBagServer.getServer().sendMessageToTeacher(toTeacher);
            ctx.channel().close();
            return;
        }
        // Not a student, so the address is compared with the teacher's channel, which must match
        // exactly on IP and port.
        EBagChannelHandlerContext teacherChannel = EBagServer.getServer().getTeacherChannel();
        if(null != teacherChannel) {
            SocketAddress socketAddress = teacherChannel.channel().remoteAddress();
            if(socketAddress.toString().equals(address)){
                MemoryData memoryData = MemoryData.getInstance();
                // 更新历史记录
                updateShaftEndDate();
                // The name is read before initMemoryData runs, so it can still be logged after the
                // cached classroom data has been reinitialised.
                String teacherName = memoryData.currentTeacher.getName();
                // 下课清除缓存的指令
                memoryData.initMemoryData();
                // Order matters: the shaft end date is written while currentTeacher still holds
                // the teacher, then memory is reset, then the teacher is removed and cached
                // compensate messages are dropped; the teaching status pushed afterwards is the
                // value read after the reset.
                EBagServer.getServer().removeTeacher(ctx);

                MessageResource messageResource = SpringContextUtils.getBean("messageResource");
                messageResource.removeAllCompensateMessage();
                log.info("已清除上课缓存指令");
                // 推送教学状态
                EBagServer.getServer().sendMessage(new Message.Builder(MessageId.MESSAGE_TEACHING_STATUS).type(MessageType.ONE_WAY.value())
                        .body(MessageBody.builder().isSuccess(Boolean.TRUE)
                                .data(TeachingStatusMessage.builder().status(memoryData.teachingStatus).build()).build())
                        .build());

                log.info(String.format("教师 %s 登出，IP地址为 %s ",teacherName,address));
                ctx.channel().close();
                return;
            }else {
                // Same host but a different port counts as an extra, short-lived connection from
                // the teacher's machine: only this channel is closed and the teacher session
                // stays.
                if(NettyUtils.getIPNotPort(socketAddress).equals(NettyUtils.getIPNotPort(sa))){
                    log.info("教师短连接IP【"+sa.toString()+"】中断!");
                    ctx.channel().close();
                    return;
                }
            }
        }
        // The helper is matched with SocketAddress.equals, so IP and port must both match; the
        // teacher is sent a status whose only set flag is helperStatus false, and the helper slot
        // is cleared.
        if(MemoryData.getInstance().getHelper() != null &&
                MemoryData.getInstance().getHelper().getCtx().channel().remoteAddress().equals(ctx.channel().remoteAddress())){
            log.info("手机助手连接IP【"+sa.toString()+"】中断!");
            EBagServer.getServer().sendMessageToTeacher(new Message.Builder(MessageId.MESSAGE_TEACHING_STATUS).type(MessageType.ONE_WAY.value())
                    .body(MessageBody.builder().isSuccess(Boolean.TRUE)
                            .data(TeachingStatusMessage.builder().helperStatus(false).build()).build())
                    .build());
            MemoryData.getInstance().setHelper(null);
            ctx.channel().close();
            return;
        }
        // Same handling for the classroom PC, reporting roomPcStatus false and clearing its slot.
        if(MemoryData.getInstance().getClassRoomPc() != null &&
                MemoryData.getInstance().getClassRoomPc().getCtx().channel().remoteAddress().equals(ctx.channel().remoteAddress())){
            log.info("手机助手连接IP【"+sa.toString()+"】中断!");
            EBagServer.getServer().sendMessageToTeacher(new Message.Builder(MessageId.MESSAGE_TEACHING_STATUS).type(MessageType.ONE_WAY.value())
                    .body(MessageBody.builder().isSuccess(Boolean.TRUE)
                            .data(TeachingStatusMessage.builder().roomPcStatus(false).build()).build())
                    .build());
            MemoryData.getInstance().setClassRoomPc(null);
            ctx.channel().close();
            return;
        }
        // Any connection not matched above is simply closed.
        ctx.channel().close();
        log.info("未知IP【"+sa.toString()+"】下线了!");
    }

    /**
     * 更新下课日期
     */
    private void updateShaftEndDate() {
        // Writes the current epoch milliseconds to a file named timeshaft_ plus the shaft ID under
        // AppConfig.SHAFT_END_DATE; for example, teacher ID 7 looks up key timeshaft_7, and if
        // that yields shaft 42 the file is timeshaft_42.
        Object userId = MemoryData.getInstance().currentTeacher.getId();
        if(null != userId){
            // Nothing is written when the teacher has no ID or no shaft is recorded for that
            // teacher.
            Object shaftId  = MemoryData.getInstance().timeshafMap.get("timeshaft_"+userId);
            if(null!=shaftId){
                try {
                    // An I/O failure is only printed, so logout cleanup continues even if the end
                    // date was not saved.
                    FileUtils.writeToFile(String.valueOf(System.currentTimeMillis()), new File(AppConfig.SHAFT_END_DATE, "timeshaft_"+shaftId));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}

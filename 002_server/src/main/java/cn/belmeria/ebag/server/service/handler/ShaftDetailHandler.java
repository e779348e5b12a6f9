/*
 * Answers a request for the local timeline with the latest TimeShaftDetailDTO from DataServer,
 * sent as the data of a success reply.
 */
package cn.belmeria.ebag.server.service.handler;

import cn.belmeria.ebag.server.core.socket.EBagChannelHandlerContext;
import cn.belmeria.ebag.server.core.socket.annotation.MessageHandler;
import cn.belmeria.ebag.server.core.socket.handler.AbstractMessageHandler;
import cn.belmeria.ebag.server.core.socket.message.Message;
import cn.belmeria.ebag.server.core.socket.message.MessageBody;
import cn.belmeria.ebag.server.core.socket.message.MessageId;
import cn.belmeria.ebag.server.service.dto.output.TimeShaftDetailDTO;
import cn.belmeria.ebag.server.service.resource.sync.DataServer;

import java.net.UnknownHostException;

/**
 * 获取本地时间轴记录
 *
 */
@MessageHandler(MessageId.MESSAGE_SHAFT_DETAIL)
public class ShaftDetailHandler extends AbstractMessageHandler {


    @Override
    public void handleMessage(EBagChannelHandlerContext ctx,  Message message) {
        log.info("收到获取本地时间轴命令：" + message);
        try {
            // The same lookup backs RestfulHandler's getCurrentTimeShaft path; here an
            // UnknownHostException from it becomes a failure reply carrying the exception text
            // instead of propagating.
            TimeShaftDetailDTO lastTimeShaftDetail = DataServer.getServer().getLastTimeShaftDetail();

            // A null detail still produces a success reply, with null data.
            replyNewMessage(ctx, message, MessageBody.builder().data(lastTimeShaftDetail).isSuccess(Boolean.TRUE).build());

        } catch (UnknownHostException e) {
            e.printStackTrace();
            replyNewMessage(ctx, message, MessageBody.builder().isSuccess(Boolean.FALSE).message(e.getMessage()).build());
        }
    }
}

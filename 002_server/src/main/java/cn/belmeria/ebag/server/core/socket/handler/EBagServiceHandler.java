/*
 * Last inbound step for business messages: each decoded Message is logged, tagged with the
 * sender's remote address and handed to the Spring-managed handler manager for dispatch.
 * Exceptions are logged and printed here and are not passed further down the pipeline.
 */
package cn.belmeria.ebag.server.core.socket.handler;

import cn.belmeria.ebag.server.common.config.SpringContextUtils;
import cn.belmeria.ebag.server.core.socket.manager.HandlerManager;
import cn.belmeria.ebag.server.core.socket.message.Message;

import com.alibaba.fastjson.JSON;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 业务Handler
 */
public class EBagServiceHandler extends SimpleChannelInboundHandler<Message> {

    /** handlerManager */
    private HandlerManager handlerManager = SpringContextUtils.getBean("handlerManager");
    /** logger */
    private Logger log = LoggerFactory.getLogger(EBagServiceHandler.class.getName());


    @Override
    public void channelRead0(ChannelHandlerContext ctx, Message msg) throws Exception {
        log.info("收到业务消息：" + JSON.toJSONString(msg));
        String remoteAddress = ctx.channel().remoteAddress().toString();
        // The address is stamped onto the header before dispatch, so downstream handlers can tell
        // which client sent the message.
        msg.getHeader().setRemoteAddress(remoteAddress);
        handlerManager.handMessage(ctx,msg);
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause){
        log.error("消息异常异常:",cause);
        cause.printStackTrace();
    }


}

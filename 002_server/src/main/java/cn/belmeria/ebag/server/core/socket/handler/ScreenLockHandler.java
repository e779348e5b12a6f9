/*
 * Parses each incoming text frame into a Message, attaches the lock-screen info cached in
 * MemoryData and logs it.
 */
package cn.belmeria.ebag.server.core.socket.handler;

import cn.belmeria.ebag.server.core.socket.message.Message;
import cn.belmeria.ebag.server.service.cache.MemoryData;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 锁屏Handler
 */
public class ScreenLockHandler extends SimpleChannelInboundHandler<String> {


    private Logger log = LoggerFactory.getLogger(this.getClass());

    @Override
    protected void channelRead0(ChannelHandlerContext ctx, String msg) throws Exception {
        Message msgObj = JSONObject.parseObject(msg, Message.class);
        //设置锁屏的状态
        msgObj.setLockInfo(MemoryData.getInstance().getLockScreen());
        log.info("当前缓存的锁屏信息添加至接收消息：{}",JSON.toJSONString(msgObj.getLockInfo()));
        // The original string, not msgObj, is forwarded, so later handlers parse the text again
        // and do not receive the object the lock info was attached to.
        ctx.fireChannelRead(msg);
    }


}

/*
 * Wraps a Netty ChannelHandlerContext together with the name of the user on that connection.
 * Messages are sent as UTF-8 JSON followed by the server's message delimiter.
 */
package cn.belmeria.ebag.server.core.socket;

import cn.belmeria.ebag.server.core.socket.message.Message;

import com.alibaba.fastjson.JSON;

import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelHandlerContext;

import java.nio.charset.Charset;

/**
 * 连接上下文：Netty的ChannelHandlerContext及其所属用户名称
 */
public class EBagChannelHandlerContext {

    private final ChannelHandlerContext channelHandlerContext;

    /**
     * Null until setName is called, and it can be changed afterwards.
     */
    private String name;

    public EBagChannelHandlerContext(ChannelHandlerContext channelHandlerContext) {
        this.channelHandlerContext = channelHandlerContext;
    }

    public ChannelHandlerContext getChannelHandlerContext() {
        return channelHandlerContext;
    }

    public Channel channel() {
        return channelHandlerContext.channel();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * 发送消息：JSON加消息分隔符
     */
    public ChannelFuture writeAndFlush(Message message) {
        // fastjson turns the message into JSON. The delimiter added next marks where this message
        // ends in the byte stream.
        String json = JSON.toJSONString(message);
        // The text is copied into an unpooled buffer, then written and flushed in one call. The
        // returned future reports whether the write completed or failed.
        return channelHandlerContext.writeAndFlush(Unpooled.copiedBuffer((json + EBagServer.MESSAGE_DELIMITER).getBytes(Charset.forName("UTF-8"))));
    }
}

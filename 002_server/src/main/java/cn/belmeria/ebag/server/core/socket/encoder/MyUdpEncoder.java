/*
 * Netty encoder that turns each outgoing String into one UTF-8 DatagramPacket. Every packet is
 * addressed to the broadcast address and port taken from configuration.
 */
package cn.belmeria.ebag.server.core.socket.encoder;

import cn.belmeria.ebag.server.common.config.SpringContextUtils;

import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.socket.DatagramPacket;
import io.netty.handler.codec.MessageToMessageEncoder;

import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Properties;

/**
 * 上课广播编码器：把字符串消息包装成发往广播地址（配置broadCastAddress、broadCastPort）的UDP报文
 */
public class MyUdpEncoder extends MessageToMessageEncoder<String> {

    private final InetSocketAddress target;

    public MyUdpEncoder() {
        // The target is resolved once, when the encoder is built. A missing or non-numeric
        // broadCastPort makes Integer.parseInt throw, so no encoder is created.
        Properties config = SpringContextUtils.getBean("config");
        target = new InetSocketAddress(config.getProperty("broadCastAddress"), Integer.parseInt(config.getProperty("broadCastPort")));
    }

    @Override
    protected void encode(ChannelHandlerContext ctx, String msg, List<Object> out) {
        // Every message goes whole, as one packet, to the same fixed target.
        out.add(new DatagramPacket(Unpooled.copiedBuffer(msg, Charset.forName("UTF-8")), target));
    }
}

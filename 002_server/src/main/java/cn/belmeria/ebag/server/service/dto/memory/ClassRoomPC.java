/*
 * Holds the Netty channel context of the classroom PC connection, the handle through which that
 * client is reached.
 */
package cn.belmeria.ebag.server.service.dto.memory;

import io.netty.channel.ChannelHandlerContext;

import lombok.Data;

/**
 * 教室电脑连接
 */
@Data
public class ClassRoomPC {
    private ChannelHandlerContext ctx;
}

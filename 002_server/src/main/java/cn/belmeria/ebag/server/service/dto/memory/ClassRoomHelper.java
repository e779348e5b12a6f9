/*
 * Holds the Netty channel context of the teacher-helper connection, the handle through which that
 * client is reached.
 */
package cn.belmeria.ebag.server.service.dto.memory;

import io.netty.channel.ChannelHandlerContext;

import lombok.Data;

/**
 * 教师助手连接
 */
@Data
public class ClassRoomHelper {
    private ChannelHandlerContext ctx;
}

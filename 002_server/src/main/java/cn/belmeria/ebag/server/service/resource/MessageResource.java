/*
 * Declares the handling of socket messages. It updates a kept message queue from an incoming
 * Message and sends compensation messages either to a client uid or to a Netty channel context. It
 * can also clear or read the compensation queue and adjust the quiz message time. From a Message
 * and a client id it builds the student-specific vote or work message.
 */
package cn.belmeria.ebag.server.service.resource;

import cn.belmeria.ebag.server.core.socket.message.Message;
import cn.belmeria.ebag.server.core.socket.message.MessageQueue;

import io.netty.channel.ChannelHandlerContext;

public interface MessageResource {
    MessageQueue updateUsefulMessage(Message message);

    void compensateMessage(String uid);

    void compensatePCMessage(ChannelHandlerContext ctx);

    void removeAllCompensateMessage();

    MessageQueue getCompensateMessageQueue();

    void updateQuizMessageTime(Integer time);

    Message getStudentVoteMessage(Message message, String clientId);

    Message getStudentWorkMessage(Message message, String clientId);
}

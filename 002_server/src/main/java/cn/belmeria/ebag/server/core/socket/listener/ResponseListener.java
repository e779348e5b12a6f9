package cn.belmeria.ebag.server.core.socket.listener;

import cn.belmeria.ebag.server.core.socket.message.Message;

/**
 * 等待客户端回执的监听
 */
public interface ResponseListener {

    /**
     * 监听标识，随消息的handler发出
     */
    String getId();

    /**
     * 收到回执
     */
    void onReceive(Message message);
}

/*
 * Relays a file-transport command to the student clients, then sends the original sender a success
 * reply.
 */
package cn.belmeria.ebag.server.service.handler;

import cn.belmeria.ebag.server.core.socket.EBagChannelHandlerContext;
import cn.belmeria.ebag.server.core.socket.EBagServer;
import cn.belmeria.ebag.server.core.socket.annotation.MessageHandler;
import cn.belmeria.ebag.server.core.socket.handler.AbstractMessageHandler;
import cn.belmeria.ebag.server.core.socket.message.Message;
import cn.belmeria.ebag.server.core.socket.message.MessageBody;
import cn.belmeria.ebag.server.core.socket.message.MessageId;
import cn.belmeria.ebag.server.core.socket.message.MessageType;

/**
 * @Name: FileTransportHandler
 * @Description: 文件传输命令消息, 发给客户端去下载文件
 */
@MessageHandler(MessageId.MESSAGE_FILE_TRANSPORT)
public class FileTransportHandler extends AbstractMessageHandler {

    private final String FILE_TRANSPORT_RESPONSE_KEY = "FILE_TRANSPORT_RESPONSE_KEY";

    @Override
    public void handleMessage(EBagChannelHandlerContext ctx, Message message) {
        log.info("收到文件传输命令：" + message);
        // The student copy is built from the incoming message but typed ONE_WAY. The original
        // message object stays untouched for the reply below.
        Message stuMessage = Message.createNewMessage(message, MessageType.ONE_WAY.value());
        //发给学生
        EBagServer.getServer().sendToStuFailForTry(stuMessage, 3, 1, 3000);

        // Nothing from the student send is inspected, so once sendToStuFailForTry returns, the
        // sender always gets isSuccess true.
        replyNewMessage(ctx, message, MessageBody.builder().isSuccess(Boolean.TRUE).build());


    }

}

/*
 * Handles work-upload messages by their action value. START swaps the shared student-work map in
 * MemoryData for an empty one, forwards the message and records it through MessageResource. STOP
 * forwards and records it but leaves the map alone. COMMIT stores the sender's work in that map,
 * waits one second, forwards the message to the teacher and replies success to the sender.
 */
package cn.belmeria.ebag.server.service.handler;

import cn.belmeria.ebag.message.enums.WorkUploadEnum;
import cn.belmeria.ebag.message.inner.work.WorkUploadMessage;
import cn.belmeria.ebag.server.common.config.SpringContextUtils;
import cn.belmeria.ebag.server.core.socket.EBagChannelHandlerContext;
import cn.belmeria.ebag.server.core.socket.EBagServer;
import cn.belmeria.ebag.server.core.socket.annotation.MessageHandler;
import cn.belmeria.ebag.server.core.socket.handler.AbstractMessageHandler;
import cn.belmeria.ebag.server.core.socket.message.Message;
import cn.belmeria.ebag.server.core.socket.message.MessageBody;
import cn.belmeria.ebag.server.core.socket.message.MessageId;
import cn.belmeria.ebag.server.service.cache.MemoryData;
import cn.belmeria.ebag.server.service.dto.memory.StudentWorkDTO;
import cn.belmeria.ebag.server.service.resource.MessageResource;
import cn.belmeria.ebag.server.service.utils.MessageUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 作品演示
 */
@MessageHandler(MessageId.MESSAGE_WORK_UPLOAD)
public class WorkUploadHandler extends AbstractMessageHandler {
    @Override
    public void handleMessage(EBagChannelHandlerContext ctx, Message message) {
        MessageResource messageResource = SpringContextUtils.getBean("messageResource");


        WorkUploadMessage workUploadMessage = MessageUtils.parseBusinessMessage(message, WorkUploadMessage.class);
        // getAction must not be null, since equals is called on it; the three checks are separate
        // ifs, not an else chain.
        if (workUploadMessage.getAction().equals(WorkUploadEnum.START.value)) {
            //注册作品演示消息
            MemoryData.getInstance().setStudentWorkMap(new HashMap<>());

            // The map is replaced before forwarding, so any COMMIT handled after this point lands
            // in the new empty map.
            EBagServer.getServer().sendMessage(message);

            //有用信息加入进去
            messageResource.updateUsefulMessage(message);

        }

        if (workUploadMessage.getAction().equals(WorkUploadEnum.STOP.value)) {

            EBagServer.getServer().sendMessage(message);
            //有用信息加入进去
            messageResource.updateUsefulMessage(message);
        }

        if (workUploadMessage.getAction().equals(WorkUploadEnum.COMMIT.value)) {
            Map<String, StudentWorkDTO> studentWorkMap = MemoryData.getInstance().getStudentWorkMap();
            // The map stays null until something sets it, such as START; a commit then is not
            // stored but is still forwarded and answered. A second commit with the same studentId
            // replaces the first entry.
            if (studentWorkMap != null) {
                StudentWorkDTO studentWorkDTO = new StudentWorkDTO();
                studentWorkDTO.setStudentId(workUploadMessage.getStudentId());
                studentWorkDTO.setWorkUrl(workUploadMessage.getWorkUrl());
                studentWorkMap.put(workUploadMessage.getStudentId(), studentWorkDTO);
            }
            try {
                // Blocks the handling thread for 1000 ms; on interruption the stack trace is
                // printed and the commit goes on.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            EBagServer.getServer().sendMessageToTeacher(message);
            replyNewMessage(ctx, message, MessageBody.builder()
                    .isSuccess(true)
                    .build());
        }

    }
}

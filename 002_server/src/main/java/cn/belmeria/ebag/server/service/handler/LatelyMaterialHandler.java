/*
 * Stores the most recently used teaching-material record sent by a client, then passes the message
 * on. The payload is parsed into a LatelyMaterialMessage and copied into the process-wide
 * LatelyMaterialInfoDTO instance, which each call overwrites. The sender gets a success reply
 * before the original message is sent on through EBagServer.sendMessage.
 */
package cn.belmeria.ebag.server.service.handler;

import cn.belmeria.ebag.message.timeshaft.LatelyMaterialMessage;
import cn.belmeria.ebag.server.core.socket.EBagChannelHandlerContext;
import cn.belmeria.ebag.server.core.socket.EBagServer;
import cn.belmeria.ebag.server.core.socket.annotation.MessageHandler;
import cn.belmeria.ebag.server.core.socket.handler.AbstractMessageHandler;
import cn.belmeria.ebag.server.core.socket.message.Message;
import cn.belmeria.ebag.server.core.socket.message.MessageBody;
import cn.belmeria.ebag.server.core.socket.message.MessageId;
import cn.belmeria.ebag.server.service.dto.memory.LatelyMaterialInfoDTO;
import cn.belmeria.ebag.server.service.utils.MessageUtils;

import com.alibaba.fastjson.JSON;

import org.springframework.beans.BeanUtils;

/**
 * @Name: LatelyMaterialHandler
 * @Description: 更新最近使用的教材信息  , 需要服务器保存教材命令信息
 */
@MessageHandler(MessageId.MESSAGE_LATELY_MATERIAL)
public class LatelyMaterialHandler extends AbstractMessageHandler {

    @Override
    public void handleMessage(EBagChannelHandlerContext ctx, Message message) {
        log.info("收到更新最近使用教材信息:" + message);
        LatelyMaterialMessage latelyMaterialMessage = MessageUtils.parseBusinessMessage(message, LatelyMaterialMessage.class);
        // getInstance returns one shared object, so each message overwrites the record left by the
        // previous one instead of creating a new record.
        LatelyMaterialInfoDTO latelyMaterialInfoDTO = LatelyMaterialInfoDTO.getInstance();
        // Spring BeanUtils copies only properties whose names and types match, and it copies null
        // values too. A field that is empty in the new message is therefore cleared rather than
        // kept.
        BeanUtils.copyProperties(latelyMaterialMessage, latelyMaterialInfoDTO);
        //章节元素类型不同，BeanUtils不复制，单独转换
        latelyMaterialInfoDTO.setChapters(JSON.parseArray(JSON.toJSONString(latelyMaterialMessage.getChapters()), LatelyMaterialInfoDTO.ChapterInfo.class));

        // Logged after the chapter conversion, so the output shows the stored state with chapters
        // included.
        log.info("教师上课时最近一次教材章节信息：" + JSON.toJSONString(latelyMaterialInfoDTO));

        //需要回复SUCCESS
        replyNewMessage(ctx, message, MessageBody.builder().isSuccess(Boolean.TRUE).build());

        //转发消息
        EBagServer.getServer().sendMessage(message);


    }
}

/*
 * Handles a random-questioning action. It updates the shared ask-question flag in RestfulData and
 * relays the action as a one-way message to all connections and to the classroom helper or the
 * teacher. It then acknowledges the sender with the parsed action and finally stores the relayed
 * message through the message resource.
 */
package cn.belmeria.ebag.server.service.handler;

import cn.belmeria.ebag.message.enums.RushQuestionTypeEnum;
import cn.belmeria.ebag.message.inner.ActionMessage;
import cn.belmeria.ebag.server.common.config.SpringContextUtils;
import cn.belmeria.ebag.server.core.restfull.RestfulData;
import cn.belmeria.ebag.server.core.socket.EBagChannelHandlerContext;
import cn.belmeria.ebag.server.core.socket.EBagServer;
import cn.belmeria.ebag.server.core.socket.annotation.MessageHandler;
import cn.belmeria.ebag.server.core.socket.handler.AbstractMessageHandler;
import cn.belmeria.ebag.server.core.socket.message.Message;
import cn.belmeria.ebag.server.core.socket.message.MessageBody;
import cn.belmeria.ebag.server.core.socket.message.MessageId;
import cn.belmeria.ebag.server.core.socket.message.MessageType;
import cn.belmeria.ebag.server.service.cache.MemoryData;
import cn.belmeria.ebag.server.service.dto.memory.ClassRoomHelper;
import cn.belmeria.ebag.server.service.resource.MessageResource;
import cn.belmeria.ebag.server.service.utils.MessageUtils;

/**
 * 抽问消息
 */
@MessageHandler(MessageId.MESSAGE_QUESTIONING)
public class QuestioningHandler extends AbstractMessageHandler {
    @Override
    public void handleMessage(EBagChannelHandlerContext ctx, Message message) {
        ActionMessage actionMessage = MessageUtils.parseBusinessMessage(message, ActionMessage.class);
        int action = actionMessage.getAction();
        // BEGIN turns the flag on, while CANCEL and RESULT turn it off. Any other action value
        // leaves the flag unchanged but is still relayed and acknowledged.
        if (action == RushQuestionTypeEnum.BEGIN.value) {
            log.debug("收到发起抽问消息" + message);
            // 更改抽问状态
            RestfulData.getInstance().setAskQuestionStatus(true);
        } else if(action == RushQuestionTypeEnum.CANCEL.value){
            log.debug("收到取消抽问消息" + message);
            RestfulData.getInstance().setAskQuestionStatus(false);
        }else if(action == RushQuestionTypeEnum.RESULT.value){
            log.debug("收到抽问结果消息" + message);
            RestfulData.getInstance().setAskQuestionStatus(false);
        }
        // 转发给所有平板学生端
        Message studentMessage = Message.createNewMessage(message,MessageType.ONE_WAY.value());
        EBagServer.getServer().sendMessage(studentMessage);
        //转发给伴学
        ClassRoomHelper helper = MemoryData.getInstance().getHelper();
        if(helper != null){
            // Senders are told apart by remote address. If the action came from anywhere but the
            // helper, the helper gets a copy; if the helper sent it, the teacher gets it instead.
            // With no helper registered, neither gets a copy.
            if (!ctx.getChannelHandlerContext().channel().remoteAddress().equals(helper.getCtx().channel().remoteAddress())) {
                EBagServer.getServer().sendMessage(studentMessage,helper.getCtx());
            }else {
                EBagServer.getServer().sendMessageToTeacher(studentMessage);
            }
        }
        // 返回给发起方
        MessageBody messageBody = MessageBody.builder().isSuccess(Boolean.TRUE).data(actionMessage).build();
        // The reply echoes the parsed action with success set true, whichever branch ran.
        replyNewMessage(ctx, message, messageBody);

        //存黑板操作记录
        MessageResource messageResource = SpringContextUtils.getBean("messageResource");
        // The record is written only after relaying and replying, so clients already have the
        // action by then.
        messageResource.updateUsefulMessage(studentMessage);
    }
}

/*
 * Handles rush-question (snatch answer) messages by parsing the action and relaying between the
 * helper connection and everyone else. The static SnachState.flag and RestfulData's snatch status
 * track whether a round is open: BEGIN opens it, CANCEL closes it, and RESULT closes it only for
 * the first result that arrives while it is open, so later results are dropped. Every message,
 * whatever its action, is finally stored through the messageResource bean.
 */
package cn.belmeria.ebag.server.service.handler;

import cn.belmeria.ebag.message.enums.EditionTypeEnum;
import cn.belmeria.ebag.message.enums.RushQuestionTypeEnum;
import cn.belmeria.ebag.message.inner.ActionMessage;
import cn.belmeria.ebag.server.common.config.SpringContextUtils;
import cn.belmeria.ebag.server.common.constants.SnachState;
import cn.belmeria.ebag.server.core.restfull.RestfulData;
import cn.belmeria.ebag.server.core.socket.EBagChannelHandlerContext;
import cn.belmeria.ebag.server.core.socket.EBagServer;
import cn.belmeria.ebag.server.core.socket.annotation.MessageHandler;
import cn.belmeria.ebag.server.core.socket.handler.AbstractMessageHandler;
import cn.belmeria.ebag.server.core.socket.message.Message;
import cn.belmeria.ebag.server.core.socket.message.MessageId;
import cn.belmeria.ebag.server.service.cache.MemoryData;
import cn.belmeria.ebag.server.service.dto.memory.ClassRoomHelper;
import cn.belmeria.ebag.server.service.resource.MessageResource;
import cn.belmeria.ebag.server.service.utils.MessageUtils;

/**
 * @Description 抢答
 * @ClassName SpeedilyAnswerHandler
 */
@MessageHandler(MessageId.MESSAGE_SPEEDILY_ANSWER)
public class SpeedilyAnswerHandler extends AbstractMessageHandler {
    @Override
    public void handleMessage(EBagChannelHandlerContext ctx, Message message) {
        MemoryData instance = MemoryData.getInstance();
        // The edition type may be null, so every comparison with ANSWER_MACHINE below checks for
        // null first.
        Integer editionType = instance.getEditionType();
        ActionMessage actionMessage = MessageUtils.parseBusinessMessage(message, ActionMessage.class);
        int action = actionMessage.getAction();
        ClassRoomHelper helper = instance.getHelper();
        // Set only when the sender is the helper's own connection; it changes how BEGIN, CANCEL
        // and RESULT are routed below.
        Boolean isHelper = false;
        //收到助手消息 直接转发
        if (helper != null && action != RushQuestionTypeEnum.RESULT.value){
            // Compares full remote socket addresses (IP and port), so another connection from the
            // helper's host counts as not the helper.
            if (!ctx.getChannelHandlerContext().channel().remoteAddress().equals(helper.getCtx().channel().remoteAddress())) {
                EBagServer.getServer().sendMessage(message , helper.getCtx());
            }else{
                isHelper =true;
                EBagServer.getServer().sendMessageToTeacher(message);
            }
        }

        // A BEGIN from the helper was already sent to the teacher above, so it neither reopens the
        // round nor is broadcast again.
        if (action == RushQuestionTypeEnum.BEGIN.value && !isHelper) {
            log.debug("收到发起抢答消息"+message);
            SnachState.flag = true;
            RestfulData.getInstance().setSnatchQuestionStatus(true);

            // In the ANSWER_MACHINE edition BEGIN goes only to the teacher; otherwise it is
            // broadcast with sendMessage(message).
            if(editionType != null && editionType.equals(EditionTypeEnum.ANSWER_MACHINE.getValue())){
                EBagServer.getServer().sendMessageToTeacher(message);
            }else{
                EBagServer.getServer().sendMessage(message);
            }


        } else if (action == RushQuestionTypeEnum.CANCEL.value) {
            log.debug("收到取消抢答消息"+message);
            // CANCEL clears the state even when the helper sends it, unlike BEGIN.
            RestfulData.getInstance().setSnatchQuestionStatus(false);
            SnachState.flag = false;

           // A CANCEL from the helper is always broadcast, even in the ANSWER_MACHINE edition.
           if(!isHelper && editionType != null && editionType.equals(EditionTypeEnum.ANSWER_MACHINE.getValue())){
                EBagServer.getServer().sendMessageToTeacher(message);
            }else{
                EBagServer.getServer().sendMessage(message);
            }
        } else if (action == RushQuestionTypeEnum.RESULT.value) {
            // Locking on the SnachState class makes the check-and-clear of flag atomic across
            // handler threads. For example, if students A and B answer at once, A's thread sees
            // true and sets false, and B's thread then takes the else branch and only logs.
            synchronized (SnachState.class) {
                if (SnachState.flag == true) {
                    SnachState.flag = false;
                    log.info("收到抢答结果消息"+message);
                    log.info(Thread.currentThread().getName()+"  线程!");

                    RestfulData.getInstance().setSnatchQuestionStatus(false);
                    log.info("学生抢答成功: " +  message.getBody().toJsonString() + " ");

                    //给教师
                    EBagServer.getServer().sendMessageToTeacher(message);

                    //助手或非答题机时转发
                    if(isHelper || editionType == null || !editionType.equals(EditionTypeEnum.ANSWER_MACHINE.getValue())){
                        EBagServer.getServer().sendMessage(message);
                    }

                    // The helper gets the winning result here because the relay at the top skips
                    // RESULT.
                    if (helper != null){
                        EBagServer.getServer().sendMessage(message , helper.getCtx());
                    }
                } else {
                    log.info("已经有学生抢答！");
                }
            }

        }

        // Runs for every action, including dropped results and actions matched by no branch.
        MessageResource messageResource = SpringContextUtils.getBean("messageResource");
        messageResource.updateUsefulMessage(message);
    }


}

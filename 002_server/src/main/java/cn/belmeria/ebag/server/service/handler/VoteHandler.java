/*
 * Handles voting. START and STOP are stored through messageResource, START also replaces the
 * shared vote map, and both are routed between helper and teacher. After that, they go only to the
 * teacher in the ANSWER_MACHINE edition and are broadcast otherwise. VOTE records each student's
 * first vote in the map and forwards it to the teacher and helper; later votes from the same
 * student are ignored.
 */
package cn.belmeria.ebag.server.service.handler;

import cn.belmeria.ebag.message.enums.EditionTypeEnum;
import cn.belmeria.ebag.message.enums.VoteStatusEnum;
import cn.belmeria.ebag.message.inner.ActionMessage;
import cn.belmeria.ebag.message.inner.vote.VoteMessage;
import cn.belmeria.ebag.server.common.config.SpringContextUtils;
import cn.belmeria.ebag.server.core.socket.EBagChannelHandlerContext;
import cn.belmeria.ebag.server.core.socket.EBagServer;
import cn.belmeria.ebag.server.core.socket.annotation.MessageHandler;
import cn.belmeria.ebag.server.core.socket.handler.AbstractMessageHandler;
import cn.belmeria.ebag.server.core.socket.message.Message;
import cn.belmeria.ebag.server.core.socket.message.MessageId;
import cn.belmeria.ebag.server.service.cache.MemoryData;
import cn.belmeria.ebag.server.service.dto.memory.ClassRoomHelper;
import cn.belmeria.ebag.server.service.dto.memory.StudentVoteDTO;
import cn.belmeria.ebag.server.service.resource.MessageResource;
import cn.belmeria.ebag.server.service.utils.MessageUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description 投票
 * @ClassName VoteHandler
 */
@MessageHandler(MessageId.MESSAGE_VOTE)
public class VoteHandler extends AbstractMessageHandler {

    @Override
    public void handleMessage(EBagChannelHandlerContext ctx, Message message) {
        MemoryData instance = MemoryData.getInstance();
        ActionMessage actionMessage = MessageUtils.parseBusinessMessage(message, ActionMessage.class);
        ClassRoomHelper helper = instance.getHelper();
        //开始或停止
        if (actionMessage.getAction().equals(VoteStatusEnum.START.value) || actionMessage.getAction().equals(VoteStatusEnum.STOP.value)){
            //发送消息存储
            MessageResource messageResource = SpringContextUtils.getBean("messageResource");
            // START and STOP are stored before any routing.
            messageResource.updateUsefulMessage(message);

            if (actionMessage.getAction().equals(VoteStatusEnum.START.value)){
                // Each START installs a new empty map, so votes from an earlier round do not stop
                // students from voting again.
                MemoryData.getInstance().setStudentVoteMap(new HashMap<>());
            }

            Integer editionType = instance.getEditionType();
            // From the helper, the message goes to the teacher; from anyone else, it goes to the
            // helper when one is registered.
            if (helper != null && helper.getCtx().channel().remoteAddress().equals(ctx.channel().remoteAddress())){
                EBagServer.getServer().sendMessageToTeacher(message);
            } else {
                if (helper != null) {
                    //非助手
                    EBagServer.getServer().sendMessage(message , helper.getCtx());
                }
            }
            // In the ANSWER_MACHINE edition, a START or STOP from the helper reaches the teacher
            // through both this call and the one above.
            if (editionType.equals(EditionTypeEnum.ANSWER_MACHINE.getValue())){
                //答题器
                EBagServer.getServer().sendMessageToTeacher(message);
            }else{
                //非答题器
                EBagServer.getServer().sendMessage(message);
            }
        }

        // VOTE is checked separately and parsed again as VoteMessage to read the student ID,
        // solution and name.
        if (actionMessage.getAction().equals(VoteStatusEnum.VOTE.value)){
            VoteMessage voteMessage = MessageUtils.parseBusinessMessage(message, VoteMessage.class);
            Map<String, StudentVoteDTO> studentVoteMap = MemoryData.getInstance().getStudentVoteMap();
            // The first vote wins. For example, if student s1 votes A and then B, A is stored and
            // forwarded, while B is neither stored nor forwarded. Votes go only to the teacher and
            // helper, never as a broadcast.
            if (!studentVoteMap.containsKey(voteMessage.getStudentId())){
                StudentVoteDTO studentVoteDTO = new StudentVoteDTO();
                studentVoteDTO.setStudentId(voteMessage.getStudentId());
                studentVoteDTO.setSolution(voteMessage.getSolution());
                studentVoteDTO.setName(voteMessage.getStudentName());
                studentVoteMap.put(voteMessage.getStudentId(),studentVoteDTO);

                EBagServer.getServer().sendMessageToTeacher(message);
                if (helper != null) {
                    EBagServer.getServer().sendMessage(message , helper.getCtx());
                }
            }
        }

    }
}

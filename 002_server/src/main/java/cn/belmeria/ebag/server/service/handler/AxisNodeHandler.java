/*
 * Records time-axis node events sent by classroom clients through TimeShaftService, then replies
 * or forwards as each node type needs. A node id is first worked out for every type except start
 * and end of class, either taken from the message or made by saving a new node. The type then
 * picks one branch. Quiz nodes also use the shared isSyncMap and PopQuizDTO cache before a data
 * sync starts. End of class unlocks screens and clears in-memory class state.
 */
package cn.belmeria.ebag.server.service.handler;

import cn.belmeria.ebag.message.enums.LockScreenTypeEnum;
import cn.belmeria.ebag.message.enums.NodeTypeEnum;
import cn.belmeria.ebag.message.enums.SyncStateEnum;
import cn.belmeria.ebag.message.timeshaft.NodeMessage;
import cn.belmeria.ebag.message.timeshaft.PractiseMessage;
import cn.belmeria.ebag.server.common.config.SpringContextUtils;
import cn.belmeria.ebag.server.core.socket.EBagChannelHandlerContext;
import cn.belmeria.ebag.server.core.socket.EBagServer;
import cn.belmeria.ebag.server.core.socket.annotation.MessageHandler;
import cn.belmeria.ebag.server.core.socket.handler.AbstractMessageHandler;
import cn.belmeria.ebag.server.core.socket.message.Message;
import cn.belmeria.ebag.server.core.socket.message.MessageBody;
import cn.belmeria.ebag.server.core.socket.message.MessageId;
import cn.belmeria.ebag.server.service.cache.MemoryData;
import cn.belmeria.ebag.server.service.dto.memory.ClassRoomHelper;
import cn.belmeria.ebag.server.service.dto.memory.PopQuizDTO;
import cn.belmeria.ebag.server.service.dto.memory.SyncClassPractiseDTO;
import cn.belmeria.ebag.server.service.resource.MessageResource;
import cn.belmeria.ebag.server.service.resource.TimeShaftService;
import cn.belmeria.ebag.server.service.resource.sync.DataServer;
import cn.belmeria.ebag.server.service.singledata.PractiseMessageSingle;
import cn.belmeria.ebag.server.service.utils.MessageUtils;

import com.alibaba.fastjson.JSON;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 时间轴节点消息处理
 */
@MessageHandler(MessageId.MESSAGE_AXIS_NODE)
public class AxisNodeHandler extends AbstractMessageHandler {

    @Override
    public void handleMessage(EBagChannelHandlerContext ctx, Message message) throws Exception {
        log.info("收到节点消息===========================:" + JSON.toJSONString(message));
        NodeMessage axisNodeMessage = MessageUtils.parseBusinessMessage(message, NodeMessage.class);
        Integer type = axisNodeMessage.getType();
        String timeNodeId = null;
        // Start and end of class never get a node id, so timeNodeId stays null for them.
        if (type != NodeTypeEnum.STARTCLASS.value && type != NodeTypeEnum.ENDCLASS.value) {
            // A node id sent by the client is reused as is, and no node is saved.
            if (!StringUtils.isEmpty(axisNodeMessage.getNodeId())) {
                timeNodeId = axisNodeMessage.getNodeId();
            } else if (type != NodeTypeEnum.QUIZ.value && type != NodeTypeEnum.PRAISE.value) {
                timeNodeId = TimeShaftService.saveTimeNode(type, axisNodeMessage);
                log.info("节点产生的ID为:" + timeNodeId);
            }
        }
        // Only start class, random questioning, speedy answer, quiz and end class send a reply;
        // the other types are stored without one.
        if (type == NodeTypeEnum.STARTCLASS.value) {
            log.info("收到时间轴开始上课消息");
            String timeShaftId = TimeShaftService.startClassNode(message);
            MessageBody build = MessageBody.builder().isSuccess(true).data(timeShaftId).build();
            replyNewMessage(ctx, message, build);
            // A separate response copy carries the same body, so the teacher side also gets the
            // time-shaft id.
            Message teacherMessage = Message.obtainResponseMessage(message);
            teacherMessage.setBody(build);
            //来自助手端时才转发给老师端，老师端自己开始上课时已收到回复
            ClassRoomHelper startHelper = MemoryData.getInstance().getHelper();
            if (startHelper != null && startHelper.getCtx().channel().remoteAddress().equals(ctx.channel().remoteAddress())) {
                EBagServer.getServer().sendMessageToTeacher(teacherMessage);
            }
        } else if (type == NodeTypeEnum.RANDOMQUESTIONING.value) {
            log.info("收到时间轴随机抽问消息");
            TimeShaftService.saveRandomQuestioning(message, timeNodeId);
            replyNewMessage(ctx, message, MessageBody.builder().data(timeNodeId).build());
        } else if (type == NodeTypeEnum.SPEEDILYANSWER.value) {
            log.info("收到时间轴抢答结果消息");
            TimeShaftService.saveSpeedilyAnswer(message, timeNodeId);
            replyNewMessage(ctx, message, MessageBody.builder().data(timeNodeId).build());
        } else if (type == NodeTypeEnum.SCREENBOARD.value) {
            log.info("收到时间轴结束板书消息");
            TimeShaftService.saveScreenBoard(message, timeNodeId);
        } else if (type == NodeTypeEnum.TEACHINGRECORD.value) {
            log.info("收到时间轴授课消息");
            TimeShaftService.saveTeachingRecord(message, timeNodeId);
        } else if (type == NodeTypeEnum.WORK_UPLOAD.value) {
            log.info("收到时间轴作品上传消息");
            TimeShaftService.saveWorkUpload(message, timeNodeId);
        } else if (type == NodeTypeEnum.RECORD_VIDEO.value) {
            log.info("收到时间轴录屏消息");
            TimeShaftService.saveRecord(message, timeNodeId);
        } else if (type == NodeTypeEnum.RESOURCE_PUSH.value) {
            log.info("收到时间轴资源推送消息");
            TimeShaftService.saveResourcePush(message, timeNodeId);
        } else if (type == NodeTypeEnum.MATERIAL.value) {
            log.info("收到时间轴素材消息");
            TimeShaftService.saveMaterial(message, timeNodeId);
        } else if (type == NodeTypeEnum.QUIZ.value) {
            PractiseMessage practiseMessage = MessageUtils.parseBusinessMessage(message, PractiseMessage.class);
            Long timeStamp = practiseMessage.getPractiseTimeStamp();
            log.info("收到时间轴课堂测验消息 保存请求 " + timeStamp);

            // isSyncMap is shared memory keyed by node id. An entry means a sync for that node has
            // already started, which keeps a resent quiz message from saving and syncing twice.
            Map<String, Integer> isSyncMap = MemoryData.getInstance().getIsSyncMap();
            Integer state = isSyncMap.get(timeNodeId);
            if (null != state) {
                //该次测验已经在同步中
                log.info("该次测验已经在同步中，跳过");
            } else {
                // A new node is saved even when the client sent a nodeId, and its id replaces the
                // supplied one in the reply.
                timeNodeId = TimeShaftService.saveTimeNode(type, axisNodeMessage);
                // The node is marked as syncing before the sync starts, so a later quiz message
                // carrying this id takes the skip branch.
                isSyncMap.put(timeNodeId, SyncStateEnum.SYNCING.value);
                log.info("保存时间轴测验节点:"+timeNodeId);
                // The node id is set on the cached practise entry keyed by the quiz timestamp, and
                // only then is syncData started with that same key. A timestamp with no cached
                // entry throws a NullPointerException here.
                SyncClassPractiseDTO syncClassPractiseDTO = PopQuizDTO.getInstance()
                        .getPractiseDTOMap().get(timeStamp);
                syncClassPractiseDTO.setNodeId(timeNodeId);
                DataServer.getServer().syncData(timeStamp);
            }
            // Both quiz paths reply with whatever timeNodeId holds: the new id after saving, or
            // the client's id when the quiz is skipped.
            replyNewMessage(ctx, message, MessageBody.builder().data(timeNodeId).message("操作成功").build());
        } else if (type == NodeTypeEnum.STUDENTSHOW.value) {
            log.info("收到时间轴学生演示消息");
            TimeShaftService.saveStudentShow(message, timeNodeId);
        } else if (type == NodeTypeEnum.VIDEO.value) {
            log.info("收到教师播放视频节点消息");
            TimeShaftService.saveVideo(message, timeNodeId);
        } else if (type == NodeTypeEnum.COMMENT_ASSIGNMENT.value) {
            log.info("收到教师讲评作业节点消息");
            TimeShaftService.saveCommentAssignment(message, timeNodeId);
        } else if (type == NodeTypeEnum.VOTE.value) {
            log.info("收到投票节点消息");
            TimeShaftService.saveVote(message, timeNodeId);
        }else if (type == NodeTypeEnum.PRAISE.value) {
            log.info("收到点赞节点消息");
            TimeShaftService.savePraise(message);
        }else if (type == NodeTypeEnum.ENDCLASS.value) {
            log.info("收到时间轴结束上课消息");
            String timeShaftId = axisNodeMessage.getTimeShaftId();
            // The whole time shaft is synced with the flag set to true, and then cached practise
            // messages are cleared.
            DataServer.getServer().syncTimeShaft(timeShaftId, true);
            PractiseMessageSingle.getInstance().clearAllMessage();
            // The incoming message is reused as the broadcast. Its lock type is changed to cancel
            // lock, so clients are unlocked when class ends.
            message.getLockInfo().setLockScreenType(LockScreenTypeEnum.CANCEL_LOCK.getValue());
            EBagServer.getServer().sendMessage(message);
            ClassRoomHelper helper = MemoryData.getInstance().getHelper();
            // The message goes to the helper directly only when the end came from another
            // connection. If the helper sent it, the reply below reaches it instead.
            if (helper != null && !ctx.getChannelHandlerContext().channel().remoteAddress().equals(helper.getCtx().channel().remoteAddress())) {
                EBagServer.getServer().sendMessage(message, helper.getCtx());
            }
            MessageResource messageResource = SpringContextUtils.getBean("messageResource");
            // Pending compensation messages are dropped once class has ended.
            messageResource.removeAllCompensateMessage();
            replyNewMessage(ctx, message, MessageBody.builder().isSuccess(true).data(timeShaftId).build());
        }
    }
}

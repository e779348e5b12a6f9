/*
 * Keeps an in-memory queue of teacher commands to replay when a student or a screen-casting
 * endpoint reconnects, and performs the replay. Each outgoing command passes through
 * updateUsefulMessage. It removes the older entry of that kind and queues the new one only for
 * starting actions (and, for quizzes, set-answer too), while other actions just drop entries.
 * compensateMessage replays the queue to one student, adjusting quiz, work-upload and vote
 * commands from the answers, uploads and votes held in PractiseMessageSingle and MemoryData.
 * compensatePCMessage replays only screen-sync and student-show entries to a casting channel.
 * Replayed messages get the current lock-screen state just before sending.
 */
package cn.belmeria.ebag.server.service.resource.impl;

import cn.belmeria.ebag.message.enums.QuizHandlerEnum;
import cn.belmeria.ebag.message.enums.RushQuestionTypeEnum;
import cn.belmeria.ebag.message.enums.StatusEnum;
import cn.belmeria.ebag.message.enums.VoteStatusEnum;
import cn.belmeria.ebag.message.enums.WorkUploadEnum;
import cn.belmeria.ebag.message.inner.ActionMessage;
import cn.belmeria.ebag.message.inner.quiz.QuizDispatcherMessage;
import cn.belmeria.ebag.message.inner.quiz.StuAnswerGroupMessage;
import cn.belmeria.ebag.message.inner.quiz.StuAnswerMessage;
import cn.belmeria.ebag.message.inner.quiz.StudentAnswerMessage;
import cn.belmeria.ebag.message.inner.work.WorkUploadMessage;
import cn.belmeria.ebag.server.core.socket.EBagServer;
import cn.belmeria.ebag.server.core.socket.message.Message;
import cn.belmeria.ebag.server.core.socket.message.MessageBody;
import cn.belmeria.ebag.server.core.socket.message.MessageId;
import cn.belmeria.ebag.server.core.socket.message.MessageQueue;
import cn.belmeria.ebag.server.core.socket.message.MessageType;
import cn.belmeria.ebag.server.service.cache.MemoryData;
import cn.belmeria.ebag.server.service.dto.memory.StudentVoteDTO;
import cn.belmeria.ebag.server.service.dto.memory.StudentWorkDTO;
import cn.belmeria.ebag.server.service.resource.MessageResource;
import cn.belmeria.ebag.server.service.singledata.PractiseMessageSingle;
import cn.belmeria.ebag.server.service.utils.MessageUtils;
import cn.belmeria.ebag.server.service.utils.NettyUtils;

import io.netty.channel.ChannelHandlerContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 消息资源实现类
 */
@Service("messageResource")
public class messageResourceImpl implements MessageResource {
    /**
     * 指令消息队列
     */
    private MessageQueue messageQueue = new MessageQueue(10);

    private Logger log = LoggerFactory.getLogger(this.getClass());

    /**
     * 更新需要补偿的下发指令，通道中断重连后需要重新发送这些指令
     */
    @Override
    public MessageQueue updateUsefulMessage(Message message) {
        // The compensation flag is set on the caller's message before any check, so it stays
        // marked even when its id falls to default or its action is not queued; queued entries
        // carry the flag when replayed.
        message.getHeader().setIsCompensation(Boolean.TRUE);
        // If parsing yields nothing, action stays null. Every case then only clears its entry and
        // queues nothing.
        ActionMessage actionMessage = MessageUtils.parseBusinessMessage(message, ActionMessage.class);

        Integer action = null;
        if(actionMessage != null) {
            action = actionMessage.getAction();
        }

        // Clearing before adding means a new start command replaces the earlier one with the same
        // id, and any other action only clears it. Example: a vote with the START action replaces
        // the queued vote, while a vote with another action leaves no vote queued.
        switch (message.getHeader().getMessageId()) {
            // 作业上传
            case MessageId.MESSAGE_WORK_UPLOAD:
                // 先清除
                messageQueue.removeMessageByMessageId(message.getHeader().getMessageId(), WorkUploadEnum.START.value);
                if (action != null && WorkUploadEnum.START.value == action.intValue()) {
                    messageQueue.addMessageQueue(message);
                }
                break;
            // 电子笔答案 start
            case MessageId.MESSAGE_SYNC_SCREEN:
                // 先清除
                messageQueue.removeMessageByMessageId(message.getHeader().getMessageId(), StatusEnum.START.value);
                if (action != null && StatusEnum.START.value == action.intValue()) {
                    messageQueue.addMessageQueue(message);
                }
                break;
            // 抢答
            case MessageId.MESSAGE_SPEEDILY_ANSWER:
            // Speedy answer and questioning share this branch, but removal and addition use the
            // message's own id, so the two kinds are tracked apart.
            case MessageId.MESSAGE_QUESTIONING:
                // 先清除
                messageQueue.removeMessageByMessageId(message.getHeader().getMessageId(), RushQuestionTypeEnum.BEGIN.value);
                if (action != null && action.intValue() == RushQuestionTypeEnum.BEGIN.value) {
                    messageQueue.addMessageQueue(message);
                }
                break;
            // 课堂投屏
            case MessageId.MESSAGE_STUDENT_SHOW:
                // 先清除
                messageQueue.removeMessageByMessageId(message.getHeader().getMessageId(), StatusEnum.START.value);
                if (action != null && StatusEnum.START.value == action.intValue()) {
                    messageQueue.addMessageQueue(message);
                }
                break;
            // 答题
            case MessageId.MESSAGE_QUIZ:
                // Removal keys on the incoming action itself. A new dispatch replaces the old
                // dispatch and a new set-answer replaces the old set-answer, while each leaves the
                // other kind in place.
                messageQueue.removeMessageByMessageId(message.getHeader().getMessageId(), action);
                if (action == null) {
                    break;
                }
                // Dispatch and set-answer entries are both kept, so a reconnecting student gets
                // the question as well as its answer settings.
                if (action.intValue() == QuizHandlerEnum.DISPATCHER.value) {
                    messageQueue.addMessageQueue(message);
                } else if (action.intValue() == QuizHandlerEnum.SETANSWER.value) {
                    messageQueue.addMessageQueue(message);
                } else if (action.intValue() == QuizHandlerEnum.COLLECTION.value) {
                    // 01 清除本地所有答题指令
                    messageQueue.removeMessageByMessageId(message.getHeader().getMessageId(),
                        QuizHandlerEnum.DISPATCHER.value);
                    // 01 清除本地所有设置答案指令
                    messageQueue.removeMessageByMessageId(message.getHeader().getMessageId(),
                        QuizHandlerEnum.SETANSWER.value);
                }
                break;
            // 投票分组
            case MessageId.MESSAGE_VOTE:
                // 先清除
                messageQueue.removeMessageByMessageId(message.getHeader().getMessageId(), VoteStatusEnum.START.value);
                if (action != null &&
                    VoteStatusEnum.START.value == action.intValue()) {
                    messageQueue.addMessageQueue(message);
                }
                break;
            // 计时答题
            case MessageId.MESSAGE_START_CLASS:
                // 清除上一次老师下发的答题指令
                messageQueue.removeMessageByMessageId(MessageId.MESSAGE_QUIZ, QuizHandlerEnum.DISPATCHER.value);
                messageQueue.removeMessageByMessageId(MessageId.MESSAGE_QUIZ, QuizHandlerEnum.SETANSWER.value);
                break;
            default:
                break;
        }
        // Returns the shared queue itself, so callers see and can change the live state.
        return messageQueue;
    }

    /**
     * Replays each queued command to the student with id sid. Work-upload, quiz and vote entries
     * are tailored or skipped per student; every other entry goes out as queued with the current
     * lock-screen state.
     */
    @Override
    public void compensateMessage(String sid) {
        // Messages are replayed to one student in queue order, 100 ms apart.
        // 遍历队列副本：重发期间教师的指令会改动队列
        List<Message> messageList = new ArrayList<>(messageQueue.getMessageQueue());
        if(messageList.size() == 0) {
            return;
        }
        for (Message message : messageList) {
            log.info("重发指令：" + message);

            try {
                switch(message.getHeader().getMessageId()) {
                    // 作业上传
                    case MessageId.MESSAGE_WORK_UPLOAD:
                        // Work entries are never sent as queued: a fresh per-student copy carries
                        // the student's uploaded URL when one exists.
                        Message workMessage = getStudentWorkMessage(message, sid);
                        EBagServer.getServer().sendMessage(workMessage, sid);
                        break;
                    case MessageId.MESSAGE_QUIZ:
                        // 判断学生当前是否答过题
                        QuizDispatcherMessage dispatcherMessage = quizMessage(message);
                        // For a dispatch entry this updates the queued message itself, so each replay
                        // stamps the current send time onto the shared entry; a set-answer entry is
                        // parsed into a copy, and its queued body is left as it was.
                        dispatcherMessage.setCurrentTimeStamp(System.currentTimeMillis());
                        // The practise timestamp selects this quiz's answer set in
                        // PractiseMessageSingle. A null set from getAll means nothing was recorded
                        // for it, so the quiz goes out unchanged.
                        Long practiseTimeStamp = dispatcherMessage.getPractiseTimeStamp();
                        PractiseMessageSingle instance = PractiseMessageSingle.getInstance();
                        Map<String, StudentAnswerMessage> answerMap = instance.getAll(practiseTimeStamp);
                        if(answerMap==null){
                            message.setLockInfo(MemoryData.getInstance().getLockScreen());
                            EBagServer.getServer().sendMessage(message, sid);
                        }else {
                            StudentAnswerMessage studentAnswer = answerMap.get(sid);
                            Boolean hasAnswer = false;
                            //先判断学生是否回答了试题,如果回答了就先补偿学生答案（单题作答没有分组）
                            if( null != studentAnswer && studentAnswer.getStuAnswerGroups() != null){
                                for (int i = 0 ;i <  studentAnswer.getStuAnswerGroups().size();i++) {
                                    StuAnswerGroupMessage stuAnswerGroupMessage = studentAnswer.getStuAnswerGroups().get(i);
                                    if (stuAnswerGroupMessage != null) {
                                        for (int j = 0; j < stuAnswerGroupMessage.getStuAnswers().size(); j++) {
                                            StuAnswerMessage answerMessage = stuAnswerGroupMessage.getStuAnswers().get(j);
                                            if (!StringUtils.isEmpty(answerMessage.getAnswer()) || !StringUtils.isEmpty(answerMessage.getUrl())) {
                                                hasAnswer = true;
                                            }
                                        }
                                    }
                                }
                            }
                            // The backfilled answers are sent before the quiz itself, so the
                            // student's earlier answers arrive ahead of the replayed question.
                            if(hasAnswer){
                                //补偿学生答案
                                EBagServer.getServer().sendMessage(
                                        new Message.Builder(MessageId.MESSAGE_BACKFILL_STU_ANSWER)
                                                .type(MessageType.ONE_WAY.value())
                                                .body(MessageBody.builder()
                                                        .data(studentAnswer)
                                                        .isSuccess(Boolean.TRUE)
                                                        .build()).lockInfo(MemoryData.getInstance().getLockScreen()).build(), sid);
                            }
                            message.setLockInfo(MemoryData.getInstance().getLockScreen());
                            EBagServer.getServer().sendMessage(message, sid);
                        }
                        break;
                    case MessageId.MESSAGE_VOTE:
                        // A null result means the student has already voted, and the vote entry is
                        // skipped for this student.
                        Message voteMessage = this.getStudentVoteMessage(message,sid);
                        if (voteMessage != null) {
                            EBagServer.getServer().sendMessage(voteMessage, sid);
                        }
                        break;
                    default:
                        // The lock-screen state is written onto the queued message itself before
                        // sending.
                        message.setLockInfo(MemoryData.getInstance().getLockScreen());
                        EBagServer.getServer().sendMessage(message, sid);
                }
                // The pause follows every entry, whether it was sent or skipped. Only
                // InterruptedException is caught: it prints the stack trace and the loop moves on,
                // while any other exception from a send leaves the loop.
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Replays to a screen-casting channel only the screen-sync and student-show entries, walking
     * the live queue. The 100 ms pause also follows skipped entries, so five queued entries with
     * one screen entry take about 500 ms.
     */
    @Override
    public void compensatePCMessage(ChannelHandlerContext ctx) {
        List<Message> messageList = this.messageQueue.getMessageQueue();
        if(messageList.size() == 0) {
            return;
        }
        for (Message message : messageList) {
            log.info("重发指令：" + message);

            try {
                switch(message.getHeader().getMessageId()) {
                    // 投屏端断开后连接，如果之前开启了电子笔或者课堂投屏，补偿消息
                    case MessageId.MESSAGE_SYNC_SCREEN:
                        this.sendScreenMesage(ctx, message);
                        break;
                    case MessageId.MESSAGE_STUDENT_SHOW:
                        this.sendScreenMesage(ctx, message);
                        break;
                    default:
                        break;
                }
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     *  通知投屏服务器，连接投屏服务器后，是否补偿同屏和电子笔相关命令
     * @param ctx
     * @param message
     */
    private void  sendScreenMesage(ChannelHandlerContext ctx, Message message) {
        // 判断和连接的服务器否相同，相同不补偿
        if(NettyUtils.getIPNotPort(ctx.channel().localAddress())
            .equals(NettyUtils.getIPNotPort(ctx.channel().remoteAddress()))) {
            // Only the host part is compared, so a casting endpoint on the same host as this
            // server, even on a different port, gets nothing replayed.
            log.info("投屏器IP地址{},本地服务器IP地址{}，相同，不补偿同屏命令",
                NettyUtils.getIPNotPort(ctx.channel().remoteAddress()),
                NettyUtils.getIPNotPort(ctx.channel().localAddress()));
        } else {
            log.info("投屏器IP地址{},本地服务器IP地址{}，补偿同屏命令",
                NettyUtils.getIPNotPort(ctx.channel().remoteAddress()),
                NettyUtils.getIPNotPort(ctx.channel().localAddress())
            );
            // 不相同，需要发送同屏指令
            message.setLockInfo(MemoryData.getInstance().getLockScreen());
            // Sends on the given channel context rather than by student id.
            EBagServer.getServer().sendMessage(message, ctx);
        }
    }
    /**
     * 移除所有补偿消息
     */
    @Override
    public void removeAllCompensateMessage() {
        // Empties the shared queue; nothing is replayed afterwards until updateUsefulMessage
        // queues new commands.
        messageQueue.clear();
    }

    /**
     * 获取补偿消息队列
     * @return
     */
    @Override
    public MessageQueue getCompensateMessageQueue() {
        return messageQueue;
    }


    /**
     *  修改补偿队列的答题的时间
     * @param time
     */
    @Override
    public void updateQuizMessageTime(Integer time) {
        // Edits queued entries in place through the live list. Only dispatch entries take the new
        // timer, since collection needs none. Because quizMessage returns a dispatch entry's body
        // object itself, the change lands in the queued message. Example: time 60 makes later
        // replays of the dispatch carry a 60 timer.
        List<Message> messageQueue = this.messageQueue.getMessageQueue();
        // 1. 先获取答题的指令
        messageQueue.stream()
            .filter(msg -> MessageId.MESSAGE_QUIZ == msg.getHeader().getMessageId())
            .forEach(msg -> {
               // 修改答题指令中答题时间
                QuizDispatcherMessage quizMessage = quizMessage(msg);
                // 如果是新增答题，那么设置时间（收取答题不需要时间）
                if (quizMessage.getAction().intValue() == QuizHandlerEnum.DISPATCHER.getValue()) {
                    quizMessage.setTimerTime(time);
                }
            });
    }

    /**
     * 判断学生是否投票，如果没有投票，则补偿投票，如果已经投票，则不补偿
     * @param message
     * @return
     */
    @Override
    public Message getStudentVoteMessage(Message message, String studentId) {
        // A null map means no vote has been recorded, so every student gets the vote; otherwise
        // only students missing from the map do. The queued message itself is returned, not a
        // copy.
        Map<String, StudentVoteDTO> studentVoteMap = MemoryData.getInstance().getStudentVoteMap();
        if (studentVoteMap == null) { // 说明从来没进行过投票, 所有学生需要补偿投票
           return message;
        } else {
            if (studentVoteMap.containsKey(studentId)) { // 如果包含，不需要补偿
                return null;
            } else { // 不包含，需要补偿
                return message;
            }
        }
    }

    /**
     * 判断学生是否上传电子作业
     * @param message
     * @return
     */
    @Override
    public Message getStudentWorkMessage(Message message, String studentId) {
        // The work body is parsed from the queued message. Its student id and URL are filled in
        // only when the student has an entry in the upload map; otherwise the parsed body goes out
        // as it was queued.
        Map<String, StudentWorkDTO> studentWorkMap = MemoryData.getInstance().getStudentWorkMap();
        WorkUploadMessage workMessage = MessageUtils.parseBusinessMessage(message, WorkUploadMessage.class);
        if (studentWorkMap != null) { // 为空说明还没有人上传作业
            if (studentWorkMap.containsKey(studentId)) { // 如果学生已经上传，那么补偿作业的URL
                StudentWorkDTO studentWorkDTO = studentWorkMap.get(studentId);
                workMessage.setStudentId(studentId);
                workMessage.setWorkUrl(studentWorkDTO.getWorkUrl());
            }
        }

        // 创建新Message，防止原有Message被修改
        Message toStuMessage = Message.createNewMessage(message, MessageType.ONE_WAY.value());
        // The copy is flagged as compensation like queued entries, and its body sets only the
        // data, with the tailored work message.
        toStuMessage.getHeader().setIsCompensation(Boolean.TRUE);
        toStuMessage.setBody(MessageBody.builder()
                                 .data(workMessage)
                                 .build());
        return toStuMessage;
    }

    /**
     * 队列中答题指令的消息体：下发指令为消息对象，设置答案指令仍为收到时的JSON
     */
    private QuizDispatcherMessage quizMessage(Message message) {
        // Returns the body object itself when it is already a QuizDispatcherMessage, so changes to
        // it change the queued message; any other body is parsed into a new object.
        Object data = message.getBody().getData();
        return data instanceof QuizDispatcherMessage ? (QuizDispatcherMessage) data : MessageUtils.parseBusinessMessage(message, QuizDispatcherMessage.class);
    }
}

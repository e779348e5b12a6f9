/*
 * Handles quiz socket messages by their action field: dispatching a quiz, setting answers,
 * collecting a quiz, and changing its timer. Quiz state is kept in the PopQuizDTO singleton's
 * practise map. Each entry is keyed by the millisecond timestamp that dispatchTest creates and
 * returns, and later set-answer, collect and increment messages carry that timestamp back to find
 * their quiz. A quiz must therefore be dispatched before any other action refers to it. After the
 * per-action work, handleMessage forwards the possibly rewritten message one-way, then replies to
 * the sender and records the forwarded copy.
 */
package cn.belmeria.ebag.server.service.handler;

import cn.belmeria.ebag.message.enums.ClassPractiseTypeEnum;
import cn.belmeria.ebag.message.enums.EditionTypeEnum;
import cn.belmeria.ebag.message.enums.QuizHandlerEnum;
import cn.belmeria.ebag.message.enums.StatusEnum;
import cn.belmeria.ebag.message.inner.ActionMessage;
import cn.belmeria.ebag.message.inner.quiz.CaptureOrFastMessage;
import cn.belmeria.ebag.message.inner.quiz.CloudResourceMessage;
import cn.belmeria.ebag.message.inner.quiz.CollectMessage;
import cn.belmeria.ebag.message.inner.quiz.CurrentAnswerMessage;
import cn.belmeria.ebag.message.inner.quiz.IncrementMessage;
import cn.belmeria.ebag.message.inner.quiz.QuestionGroupMessage;
import cn.belmeria.ebag.message.inner.quiz.QuestionMessage;
import cn.belmeria.ebag.message.inner.quiz.QuizDispatcherMessage;
import cn.belmeria.ebag.message.inner.quiz.SetAnswerMessage;
import cn.belmeria.ebag.message.inner.quiz.SingleQuestionMessage;
import cn.belmeria.ebag.message.inner.quiz.TeacherQuizDispatcherReMessage;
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
import cn.belmeria.ebag.server.service.dto.FrameUserDTO;
import cn.belmeria.ebag.server.service.dto.memory.AnswerGroupDTO;
import cn.belmeria.ebag.server.service.dto.memory.ClassInitDTO;
import cn.belmeria.ebag.server.service.dto.memory.CurrentAnswerDTO;
import cn.belmeria.ebag.server.service.dto.memory.LatelyMaterialInfoDTO;
import cn.belmeria.ebag.server.service.dto.memory.PopQuizDTO;
import cn.belmeria.ebag.server.service.dto.memory.SyncBaseInfoDTO;
import cn.belmeria.ebag.server.service.dto.memory.SyncClassPractiseDTO;
import cn.belmeria.ebag.server.service.dto.memory.SyncPaperDTO;
import cn.belmeria.ebag.server.service.dto.memory.SyncQuestionDTO;
import cn.belmeria.ebag.server.service.dto.memory.SyncSingleQuestionDTO;
import cn.belmeria.ebag.server.service.resource.FrameUserResource;
import cn.belmeria.ebag.server.service.resource.MessageResource;
import cn.belmeria.ebag.server.service.singledata.PractiseMessageSingle;
import cn.belmeria.ebag.server.service.utils.MessageUtils;
import cn.belmeria.ebag.server.service.utils.TimeUtils;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * 测验消息处理器
 */
@MessageHandler(MessageId.MESSAGE_QUIZ)
public class QuizHandler extends AbstractMessageHandler {
    /**
     * Each branch may replace the message body before the shared tail runs, so the forwarded
     * student message carries the rewritten body. An action that matches no branch is still
     * forwarded and replied to with its original body. The reply always carries the action, and
     * carries the practise timestamp only for a dispatch.
     */
    @Override
    public void handleMessage(EBagChannelHandlerContext ctx, Message message) {
        ActionMessage actionMessage = MessageUtils.parseBusinessMessage(message, ActionMessage.class);
        Integer action = actionMessage.getAction();
        TeacherQuizDispatcherReMessage reMessage = new TeacherQuizDispatcherReMessage();
        if (action == QuizHandlerEnum.DISPATCHER.value) {
            log.info("收到下发测验请求:" + message);
            PractiseMessageSingle instance = PractiseMessageSingle.getInstance();
            // The practise singleton is marked as started before the quiz is registered.
            instance.setState(StatusEnum.START.getValue());
            QuizDispatcherMessage quizDispatcherMessage = MessageUtils.parseBusinessMessage(message, QuizDispatcherMessage.class);
            // dispatchTest stores the new quiz under the returned timestamp, and the same value
            // goes into the reply so the sender can name this quiz in later set-answer, collect
            // and increment messages.
            Long timestamp = dispatchTest(message);
            reMessage.setPractiseTimeStamp(timestamp);
            // The body is parsed again as the category's own message type, and both timestamps are
            // set to the dispatch time, so receivers get the key of the stored quiz. Fast and
            // capture share one type. A category that matches none of the three checks keeps its
            // original body.
            if (quizDispatcherMessage.getCategory().equals(ClassPractiseTypeEnum.CAPTURE.value) || quizDispatcherMessage.getCategory().equals(ClassPractiseTypeEnum.FAST.value)) {
                CaptureOrFastMessage captureOrFastMessage = MessageUtils.parseBusinessMessage(message, CaptureOrFastMessage.class);
                captureOrFastMessage.setPractiseTimeStamp(timestamp);
                captureOrFastMessage.setCurrentTimeStamp(timestamp);
                message.setBody(MessageBody.builder().data(captureOrFastMessage).isSuccess(Boolean.TRUE).build());
            }
            if (quizDispatcherMessage.getCategory().equals(ClassPractiseTypeEnum.SINGLE_QUESTION.value)) {
                SingleQuestionMessage singleQuestionMessage = MessageUtils.parseBusinessMessage(message, SingleQuestionMessage.class);
                singleQuestionMessage.setPractiseTimeStamp(timestamp);
                singleQuestionMessage.setCurrentTimeStamp(timestamp);
                message.setBody(MessageBody.builder().data(singleQuestionMessage).isSuccess(Boolean.TRUE).build());
            }
            if (quizDispatcherMessage.getCategory().equals(ClassPractiseTypeEnum.RESOURCE.value)) {
                CloudResourceMessage cloudResourceMessage = MessageUtils.parseBusinessMessage(message, CloudResourceMessage.class);
                cloudResourceMessage.setPractiseTimeStamp(timestamp);
                cloudResourceMessage.setCurrentTimeStamp(timestamp);
                message.setBody(MessageBody.builder().data(cloudResourceMessage).isSuccess(Boolean.TRUE).build());
            }
            log.info("收到下发测验时间戳:" + timestamp);
        } else if (action == QuizHandlerEnum.SETANSWER.value) {
            log.info("收到设置答案请求:" + message);
            setAnswer(message);
        } else if (action == QuizHandlerEnum.COLLECTION.value) {
            log.info("收到收缴测验请求:" + message);
            CollectMessage collectMessage = MessageUtils.parseBusinessMessage(message, CollectMessage.class);
            // The quiz is looked up by the timestamp handed out at dispatch, so the collect
            // message must refer to an entry that an earlier dispatch stored.
            SyncClassPractiseDTO syncClassPractiseDTO = PopQuizDTO.getInstance().getPractiseDTOMap().get(collectMessage.getPractiseTimeStamp());
            LocalDateTime now = LocalDateTime.now();
            // The elapsed time is counted in whole seconds from the start time that dispatchTest
            // recorded.
            int practiceTime = (int) Duration.between(syncClassPractiseDTO.getStartTime(), now).getSeconds();
            // This clamps timed quizzes to their limit. For example, with a start of 10:00:00, a
            // timer of 300 and a collection at 10:06:00, the elapsed time is 360, which is over
            // 300, so the end time becomes 10:05:00 and the time becomes 300. A collection at
            // 10:03:00 gives 180 and an end time of now. Untimed quizzes always end at now.
            if (syncClassPractiseDTO.getIsTimer() && practiceTime > syncClassPractiseDTO.getTimerTime()) {
                syncClassPractiseDTO.setEndTime(syncClassPractiseDTO.getStartTime().plusSeconds(syncClassPractiseDTO.getTimerTime()));
                practiceTime = syncClassPractiseDTO.getTimerTime();
            } else {
                syncClassPractiseDTO.setEndTime(now);
            }
            // Receivers get the collect message with the duration computed above, in seconds.
            collectMessage.setTime(practiceTime);
            message.setBody(MessageBody.builder().data(collectMessage).build());
        } else if (action == QuizHandlerEnum.INCREMENT.value) {
            IncrementMessage incrementMessage = MessageUtils.parseBusinessMessage(message, IncrementMessage.class);
            Integer time = incrementMessage.getTime();
            SyncClassPractiseDTO syncClassPractiseDTO = PopQuizDTO.getInstance().getPractiseDTOMap().get(incrementMessage.getPractiseTimeStamp());
            // The new time replaces the stored timer length rather than adding to it, and later
            // collections clamp against this value. messageResource is given the same value.
            syncClassPractiseDTO.setTimerTime(time);
            MessageResource messageResource = SpringContextUtils.getBean("messageResource");
            messageResource.updateQuizMessageTime(time);
            log.info("收到添加时间测验请求:" + message);
        }
        //将消息转为单向消息
        Message studentMessage = Message.createNewMessage(message, MessageType.ONE_WAY.value());
        // In the answer-machine edition the one-way copy is sent only to the teacher. Otherwise it
        // goes through sendMessage.
        if (MemoryData.getInstance().getEditionType().equals(EditionTypeEnum.ANSWER_MACHINE.getValue())) {
            EBagServer.getServer().sendMessageToTeacher(studentMessage);
            FrameUserResource userResource = SpringContextUtils.getBean("frameUserResource");
            //初始化当前堂测验所有学生的答案检测数据
            List<FrameUserDTO> users = userResource.getStudentsByClassId(MemoryData.getInstance().getClassInfo().getClassId());
            // Each student's entry is built from the original message with that student's id and
            // name. For a dispatch, that body already holds the rewritten quiz data with its
            // timestamps.
            users.forEach(u -> EBagServer.getServer().addInitStudentAnswers(message, u.getId(), u.getName()));
        } else {
            EBagServer.getServer().sendMessage(studentMessage);
        }
        reMessage.setAction(action);
        // The reply is built on the incoming message with the success flag set, whichever branch
        // ran.
        replyNewMessage(ctx, message, MessageBody.builder().isSuccess(Boolean.TRUE).data(reMessage).build());
        MessageResource messageResource = SpringContextUtils.getBean("messageResource");
        // This runs last, for every action, and records the one-way copy that was sent rather than
        // the reply.
        messageResource.updateUsefulMessage(studentMessage);
    }

    /**
     * 测验下发处理
     */
    private Long dispatchTest(Message message) {
        // This millisecond value becomes the quiz's key in the practise map and the method's
        // return value, and it is also formatted into the quiz name.
        long timestamp = System.currentTimeMillis();
        log.debug("收到测验下发消息:" + message);
        QuizDispatcherMessage quizDispatcherMessage = MessageUtils.parseBusinessMessage(message, QuizDispatcherMessage.class);
        PopQuizDTO popQuizDTO = PopQuizDTO.getInstance();
        LatelyMaterialInfoDTO latelyMaterialInfoDTO = LatelyMaterialInfoDTO.getInstance();
        ClassInitDTO classInitDTO = ClassInitDTO.getInstance();
        SyncClassPractiseDTO syncClassPractiseDTO = new SyncClassPractiseDTO();
        syncClassPractiseDTO.setClassId(classInitDTO.getClassId());
        syncClassPractiseDTO.setTeacherId(classInitDTO.getTeacherId());
        syncClassPractiseDTO.setIsTimer(quizDispatcherMessage.getIsTimer());
        syncClassPractiseDTO.setTimerTime(quizDispatcherMessage.getTimerTime());
        // A missing name becomes the fixed prefix followed by the formatted time. A given name
        // such as "Unit 3" becomes "Unit 3", a space, and the formatted time.
        syncClassPractiseDTO.setName(quizDispatcherMessage.getName() == null ? "课中测验-" + TimeUtils.getTimeByTimeStamp(timestamp) : quizDispatcherMessage.getName() + " " + TimeUtils.getTimeByTimeStamp(timestamp));
        // The collect branch of handleMessage measures the elapsed time from this start.
        syncClassPractiseDTO.setStartTime(LocalDateTime.now());
        syncClassPractiseDTO.setType(quizDispatcherMessage.getCategory());
        Integer category = quizDispatcherMessage.getCategory();
        // Fast and capture quizzes build a paper whose questions carry no answers yet. Their
        // answers arrive later through the set-answer action, which relies on this paper.
        if (category.equals(ClassPractiseTypeEnum.FAST.value) || category.equals(ClassPractiseTypeEnum.CAPTURE.value)) {
            CaptureOrFastMessage captureOrFastMessage = MessageUtils.parseBusinessMessage(message, CaptureOrFastMessage.class);
            List<QuestionGroupMessage> groups = captureOrFastMessage.getGroups();
            SyncPaperDTO paperDTO = new SyncPaperDTO();
            paperDTO.setName(captureOrFastMessage.getName());
            paperDTO.setMediaUrl(captureOrFastMessage.getUrl());
            SyncBaseInfoDTO syncBaseInfoDTO = new SyncBaseInfoDTO();
            // The base info combines the class-init singleton with the most recently recorded
            // material info.
            syncBaseInfoDTO.setTeacherId(classInitDTO.getTeacherId());
            syncBaseInfoDTO.setMaterialId(latelyMaterialInfoDTO.getMaterialId());
            syncBaseInfoDTO.setCategoryId(latelyMaterialInfoDTO.getCategoryId());
            syncBaseInfoDTO.setVersionId(latelyMaterialInfoDTO.getVersionId());
            syncBaseInfoDTO.setPhaseId(classInitDTO.getPhaseId());
            syncBaseInfoDTO.setSubjectId(classInitDTO.getSubjectId());
            syncBaseInfoDTO.setClassId(syncClassPractiseDTO.getClassId());
            syncBaseInfoDTO.setSchoolId(classInitDTO.getSchoolId());
            paperDTO.setBaseInfoDTO(syncBaseInfoDTO);
            //因为快速抢答以及截图测试时没有大题的概念，默认情况下题目集中在一个大题中
            List<SyncQuestionDTO> questionDTOList = new ArrayList<>();
            // There must be at least one group. Any further groups are ignored, and the question
            // count is the size of the first group.
            QuestionGroupMessage questionGroupMessage = groups.get(0);
            syncClassPractiseDTO.setQuestionCount(questionGroupMessage.getQuestions().size());
            for (QuestionMessage question : questionGroupMessage.getQuestions()) {
                SyncQuestionDTO syncQuestionDTO = new SyncQuestionDTO();
                syncQuestionDTO.setQuestionNo(question.getQuestionNo());
                syncQuestionDTO.setType(question.getType());
                syncQuestionDTO.setSort(question.getSort());
                syncQuestionDTO.setIsAnswerUnordered(question.getIsAnswerUnordered());
                syncQuestionDTO.setGroupSort(questionGroupMessage.getSort());
                syncQuestionDTO.setOptionCount(question.getOptionCount());
                syncQuestionDTO.setIsStander(question.getIsStander());
                syncQuestionDTO.setScore(question.getScore());
                questionDTOList.add(syncQuestionDTO);
            }
            paperDTO.setQuestionDTOList(questionDTOList);
            syncClassPractiseDTO.setPaperDTO(paperDTO);
            // Each category branch stores its own entry. A category that matches none of the three
            // branches is never stored, yet the test status below is still set.
            popQuizDTO.getPractiseDTOMap().put(timestamp, syncClassPractiseDTO);
        }
        /**处理云资源消息*/
        if (category.equals(ClassPractiseTypeEnum.RESOURCE.value)) {
            CloudResourceMessage cloudResourceMessage = MessageUtils.parseBusinessMessage(message, CloudResourceMessage.class);
            List<QuestionGroupMessage> groups = cloudResourceMessage.getGroups();
            syncClassPractiseDTO.setCloudPaperResourceId(cloudResourceMessage.getPaperResourceId());
            // Resource quizzes arrive with their answers, so answer groups are built straight from
            // the sent groups, in their order and keeping their sort values.
            List<AnswerGroupDTO> answerGroupDTOS = new ArrayList<>(groups.size());
            int questionCount = 0;
            for (QuestionGroupMessage questionGroupMessage : groups) {
                List<QuestionMessage> questions = questionGroupMessage.getQuestions();
                AnswerGroupDTO answerGroupDTO = new AnswerGroupDTO();
                answerGroupDTO.setSort(questionGroupMessage.getSort());
                List<CurrentAnswerDTO> currentAnswerDTOS = new ArrayList<>(questions.size());
                for (QuestionMessage question : questions) {
                    // The count runs across all groups. For example, groups of 3 and 2 questions
                    // give a question count of 5.
                    questionCount++;
                    CurrentAnswerDTO currentAnswerDTO = new CurrentAnswerDTO();
                    currentAnswerDTO.setSort(question.getSort());
                    currentAnswerDTO.setIsStander(question.getIsStander());
                    currentAnswerDTO.setAnswer(question.getAnswer());
                    currentAnswerDTO.setIsAnswerUnordered(question.getIsAnswerUnordered());
                    currentAnswerDTO.setQuestionId(question.getQuestionId());
                    currentAnswerDTO.setType(question.getType());
                    currentAnswerDTO.setOptionCount(question.getOptionCount());
                    currentAnswerDTO.setScore(question.getScore());
                    currentAnswerDTOS.add(currentAnswerDTO);
                }
                answerGroupDTO.setCurrentAnswerDTOS(currentAnswerDTOS);
                answerGroupDTOS.add(answerGroupDTO);
            }
            syncClassPractiseDTO.setQuestionCount(questionCount);
            syncClassPractiseDTO.setAnswerGroupDTOS(answerGroupDTOS);
            // Resource quizzes get answer groups and a cloud paper id but no paper, unlike fast
            // and capture quizzes.
            popQuizDTO.getPractiseDTOMap().put(timestamp, syncClassPractiseDTO);
        }
        //处理单题测验消息
        if (category.equals(ClassPractiseTypeEnum.SINGLE_QUESTION.value)) {
            SingleQuestionMessage singleQuestionMessage = MessageUtils.parseBusinessMessage(message, SingleQuestionMessage.class);
            SyncSingleQuestionDTO syncSingleQuestionDTO = new SyncSingleQuestionDTO();
            syncSingleQuestionDTO.setAnswer(singleQuestionMessage.getAnswer());
            syncSingleQuestionDTO.setIsAnswerUnordered(singleQuestionMessage.getIsAnswerUnordered());
            syncSingleQuestionDTO.setIsStander(singleQuestionMessage.getIsStander());
            syncSingleQuestionDTO.setType(singleQuestionMessage.getType());
            syncSingleQuestionDTO.setCloudQuestionId(singleQuestionMessage.getCloudQuestionId());
            syncSingleQuestionDTO.setOptionCount(singleQuestionMessage.getOptionCount());
            syncSingleQuestionDTO.setScore(singleQuestionMessage.getScore());
            syncClassPractiseDTO.setSyncSingleQuestionDTO(syncSingleQuestionDTO);
            // A single-question quiz has no groups or paper, just the one question DTO and a count
            // of 1.
            syncClassPractiseDTO.setQuestionCount(1);
            popQuizDTO.getPractiseDTOMap().put(timestamp, syncClassPractiseDTO);
        }
        /**设置正在测试状态*/
        RestfulData.getInstance().setClassTestStatus(true);
        return timestamp;
    }

    /**
     * 设置答案
     */
    private void setAnswer(Message message) {
        log.debug("收到截图测验设置答案消息:" + message);
        SetAnswerMessage setAnswerMessage = MessageUtils.parseBusinessMessage(message, SetAnswerMessage.class);
        // The paper's question list is read here, and only the fast and capture branch of
        // dispatchTest sets a paper.
        SyncClassPractiseDTO syncClassPractiseDTO = PopQuizDTO.getInstance().getPractiseDTOMap().get(setAnswerMessage.getPractiseTimeStamp());
        List<SyncQuestionDTO> questionDTOList = syncClassPractiseDTO.getPaperDTO().getQuestionDTOList();
        assembleCurrentAnswer(setAnswerMessage, questionDTOList);
    }

    /**
     * 组装答案数据
     */
    private void assembleCurrentAnswer(SetAnswerMessage setAnswerMessage, List<SyncQuestionDTO> questionDTOS) {
        PopQuizDTO popQuizDTO = PopQuizDTO.getInstance();
        // The same entry is looked up again. The list passed in comes from this same paper, so
        // both maps below index the same question objects.
        SyncClassPractiseDTO syncClassPractiseDTO = popQuizDTO.getPractiseDTOMap().get(setAnswerMessage.getPractiseTimeStamp());
        SyncPaperDTO paperDTO = syncClassPractiseDTO.getPaperDTO();
        List<CurrentAnswerMessage> answers = setAnswerMessage.getAnswers();
        List<SyncQuestionDTO> questionDTOList = paperDTO.getQuestionDTOList();
        // Collectors.toMap throws IllegalStateException if two questions share a sort value.
        Map<Integer, SyncQuestionDTO> questionBySort = questionDTOList.stream().collect(Collectors.toMap(SyncQuestionDTO::getSort, Function.identity()));
        AnswerGroupDTO answerGroupDTO = new AnswerGroupDTO();
        List<CurrentAnswerDTO> currentAnswerDTOS = new ArrayList<>(answers.size());
        // All answers go into one group with sort 1, matching the single group that dispatchTest
        // keeps for fast and capture quizzes.
        answerGroupDTO.setSort(1);
        //获取服务器接收的题目信息
        Map<Integer, SyncQuestionDTO> sortQuestionMap = questionDTOS.stream().collect(Collectors.toMap(SyncQuestionDTO::getSort, V -> V));
        //设置快速抢答与截图测试的答案
        for (CurrentAnswerMessage answer : answers) {
            CurrentAnswerDTO currentAnswerDTO = new CurrentAnswerDTO();
            Integer sort = answer.getSort();
            String currentAnswer = answer.getCurrentAnswer();
            currentAnswerDTO.setSort(sort);
            currentAnswerDTO.setAnswer(currentAnswer);
            // Each answer's sort must match a dispatched question. Its type, option count and flag
            // are copied from that question.
            currentAnswerDTO.setType(sortQuestionMap.get(sort).getType());
            currentAnswerDTO.setOptionCount(sortQuestionMap.get(sort).getOptionCount());
            currentAnswerDTO.setIsStander(sortQuestionMap.get(sort).getIsStander());
            currentAnswerDTOS.add(currentAnswerDTO);
            // The answer is also written onto the paper's question, so the paper and the answer
            // group hold the same value.
            questionBySort.get(sort).setAnswer(currentAnswer);
        }
        answerGroupDTO.setCurrentAnswerDTOS(currentAnswerDTOS);
        // This replaces any earlier answer groups. A question left out of a later set-answer drops
        // out of the group but keeps its earlier answer on the question DTO.
        syncClassPractiseDTO.setAnswerGroupDTOS(Collections.singletonList(answerGroupDTO));
    }
}

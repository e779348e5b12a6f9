/*
 * Records a student's quiz submission in two in-memory stores, then forwards it to the teacher
 * machine. Unless the quiz state is STOP, the raw StudentAnswerMessage goes into
 * PractiseMessageSingle, which QuizStuMessageHandler later reads back by practise timestamp. The
 * same submission is then flattened into a PractiseStudentAnswer with one PractiseQuestionAnswer
 * per answered question. That object is stored under the student id in the SyncClassPractiseDTO
 * that PopQuizDTO holds for the timestamp. The reply to the student is sent only after the teacher
 * forward completes.
 */
package cn.belmeria.ebag.server.service.handler;

import cn.belmeria.ebag.message.enums.AnswerTypeEnum;
import cn.belmeria.ebag.message.enums.QuestionTypeEnum;
import cn.belmeria.ebag.message.enums.StatusEnum;
import cn.belmeria.ebag.message.inner.quiz.StuAnswerGroupMessage;
import cn.belmeria.ebag.message.inner.quiz.StuAnswerMessage;
import cn.belmeria.ebag.message.inner.quiz.StudentAnswerMessage;
import cn.belmeria.ebag.server.common.bean.PractiseQuestionAnswer;
import cn.belmeria.ebag.server.common.bean.PractiseStudentAnswer;
import cn.belmeria.ebag.server.common.properties.GlobalProperties;
import cn.belmeria.ebag.server.core.ftp.FtpManager;
import cn.belmeria.ebag.server.core.socket.EBagChannelHandlerContext;
import cn.belmeria.ebag.server.core.socket.EBagServer;
import cn.belmeria.ebag.server.core.socket.annotation.MessageHandler;
import cn.belmeria.ebag.server.core.socket.handler.AbstractMessageHandler;
import cn.belmeria.ebag.server.core.socket.message.Message;
import cn.belmeria.ebag.server.core.socket.message.MessageBody;
import cn.belmeria.ebag.server.core.socket.message.MessageId;
import cn.belmeria.ebag.server.service.dto.memory.PopQuizDTO;
import cn.belmeria.ebag.server.service.dto.memory.SyncClassPractiseDTO;
import cn.belmeria.ebag.server.service.singledata.PractiseMessageSingle;
import cn.belmeria.ebag.server.service.utils.MessageUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.util.CollectionUtils;

/**
 * 学生提交答案处理
 *
 */
@MessageHandler(MessageId.MESSAGE_QUIZ_SUBMIT)
public class QuizSubmitHandler extends AbstractMessageHandler {
    @Override
    public void handleMessage(EBagChannelHandlerContext ctx, Message message) {
        log.info("收到提交答案消息:" + message);
        StudentAnswerMessage studentAnswerMessage = MessageUtils.parseBusinessMessage(message, StudentAnswerMessage.class);
        log.info("收到学生(" + studentAnswerMessage.getStuName() + ")提交的答案");
        PractiseMessageSingle instance = PractiseMessageSingle.getInstance();
        // Once the quiz is collected (STOP), the submission is acknowledged as a success with a
        // notice, but it is stored in neither map and is not forwarded to the teacher.
        if(instance.getState().equals(StatusEnum.STOP.value)){
            log.info("测验已收缴，提交答案未做记录");
            replyNewMessage(ctx, message, MessageBody.builder().isSuccess(Boolean.TRUE).message("测验已收缴，提交答案不予记录").build());
            return;
        }else{
            instance.addMessage(studentAnswerMessage);
        }
        // The submission's practise timestamp must match a quiz already registered in PopQuizDTO,
        // because its entry and its student-answer map are used without a null check.
        SyncClassPractiseDTO syncClassPractiseDTO = PopQuizDTO.getInstance().getPractiseDTOMap().get(studentAnswerMessage.getPractiseTimeStamp());
        List<StuAnswerGroupMessage> stuAnswerGroups = studentAnswerMessage.getStuAnswerGroups();
        Map<String, PractiseStudentAnswer> studentAnswerDTOMap = syncClassPractiseDTO.getStudentAnswerDTOMap();
        // The submit time is taken from the server clock when the message arrives, not from the
        // student message; the exam time is copied as sent.
        PractiseStudentAnswer studentAnswerDTO = new PractiseStudentAnswer();
        studentAnswerDTO.setStudentId(studentAnswerMessage.getStuId());
        studentAnswerDTO.setExamTime(studentAnswerMessage.getExamTime());
        studentAnswerDTO.setSubmitTimeStamp(System.currentTimeMillis());
        List<PractiseQuestionAnswer> questionAnswerDTOS = new ArrayList<>();
        StuAnswerMessage singleStuAnswerMessage = studentAnswerMessage.getSingleStuAnswerMessage();
        // A single-question submission becomes one answer, with its sort and group sort both fixed
        // at 1.
        if(singleStuAnswerMessage != null) {
            PractiseQuestionAnswer syncQuestionAnswerDTO = new PractiseQuestionAnswer();
            // Only non-empty answers to ANSWERQUESTION or COMPLETION questions are URL-decoded, so
            // "x%2By+z" becomes "x+y z" before trimming; other types keep the raw answer. The type
            // must be non-null whenever the answer is non-empty.
            if(!StringUtils.isEmpty(singleStuAnswerMessage.getAnswer()) && (singleStuAnswerMessage.getType().equals(QuestionTypeEnum.ANSWERQUESTION.value()) ||
                    singleStuAnswerMessage.getType().equals(QuestionTypeEnum.COMPLETION.value())) ) {
                try {
                    syncQuestionAnswerDTO.setSolution(URLDecoder.decode(singleStuAnswerMessage.getAnswer(), "UTF-8").trim());
                } catch (UnsupportedEncodingException e) {
                    // Every Java platform must support UTF-8, so this fallback to the undecoded
                    // answer is not expected to run.
                    syncQuestionAnswerDTO.setSolution(singleStuAnswerMessage.getAnswer());
                }
            }else{
                syncQuestionAnswerDTO.setSolution(singleStuAnswerMessage.getAnswer());
            }
            syncQuestionAnswerDTO.setQuestionId(singleStuAnswerMessage.getCloudQuestionId());
            syncQuestionAnswerDTO.setSort(1);
            syncQuestionAnswerDTO.setGroupSort(1);
            // A missing answer type defaults to TEXT, which also keeps the equals calls below from
            // receiving null.
            if (singleStuAnswerMessage.getAnswerType() == null) {
                syncQuestionAnswerDTO.setAnswerType(AnswerTypeEnum.TEXT.value);
            } else {
                syncQuestionAnswerDTO.setAnswerType(singleStuAnswerMessage.getAnswerType());
            }
            // Only picture and audio answers get an attachment path. It comes from the url field,
            // or from the answer text when url is empty, and it stays an empty string when both
            // are empty.
            if(syncQuestionAnswerDTO.getAnswerType().equals(AnswerTypeEnum.PIC.value) ||
                    syncQuestionAnswerDTO.getAnswerType().equals(AnswerTypeEnum.AUDIO.value)){
                String url = "";
                if(!StringUtils.isEmpty(singleStuAnswerMessage.getUrl())){
                    // Keeps what follows the first occurrence of GlobalProperties.EBAG plus one
                    // more character, and prefixes FtpManager.FTP_HOME and a separator: with that
                    // marker written as M, "host/M/d/a.jpg" yields FTP_HOME, a separator, then
                    // "d/a.jpg".
                    url = FtpManager.FTP_HOME+ File.separator+singleStuAnswerMessage.getUrl().substring(singleStuAnswerMessage.getUrl().indexOf(GlobalProperties.EBAG)+GlobalProperties.EBAG.length()+1);
                }else if(!StringUtils.isEmpty(singleStuAnswerMessage.getAnswer())){
                    url = FtpManager.FTP_HOME+ File.separator+singleStuAnswerMessage.getAnswer().substring(singleStuAnswerMessage.getAnswer().indexOf(GlobalProperties.EBAG)+GlobalProperties.EBAG.length()+1);
                }
                if(syncQuestionAnswerDTO.getAnswerType().equals(AnswerTypeEnum.AUDIO.value)){
                    // An audio path may carry its duration as a "?t=" suffix: "d/a.mp3?t=15" gives
                    // the path "d/a.mp3" and a time of 15. Without the suffix the path is kept
                    // whole and the time stays unset. The suffix must be a plain integer for
                    // Integer.valueOf.
                    String str[] = url.split("\\?t=");
                    if(str.length>1) {
                        url = str[0];
                        syncQuestionAnswerDTO.setTime(Integer.valueOf(str[1]));
                    }
                }
                syncQuestionAnswerDTO.setUrl(url);

                log.info("组装学生的答案附件地址：" + syncQuestionAnswerDTO.getUrl());
            }
            questionAnswerDTOS.add(syncQuestionAnswerDTO);
        }
        // Grouped answers follow the same decoding, defaulting and path rules. They take their
        // sort from the answer and their group sort from the enclosing group, and every group must
        // carry a non-null answer list.
        if(!CollectionUtils.isEmpty(stuAnswerGroups)) {
            for (StuAnswerGroupMessage stuAnswerGroupMessage : stuAnswerGroups) {
                List<StuAnswerMessage> stuAnswers = stuAnswerGroupMessage.getStuAnswers();
                for (StuAnswerMessage stuAnswerMessage : stuAnswers) {
                    Integer answerSort = stuAnswerMessage.getSort();
                    PractiseQuestionAnswer syncQuestionAnswerDTO = new PractiseQuestionAnswer();
                    if(!StringUtils.isEmpty(stuAnswerMessage.getAnswer()) && (stuAnswerMessage.getType().equals(QuestionTypeEnum.ANSWERQUESTION.value()) ||
                            stuAnswerMessage.getType().equals(QuestionTypeEnum.COMPLETION.value()))) {
                        try {
                            syncQuestionAnswerDTO.setSolution(URLDecoder.decode(stuAnswerMessage.getAnswer(), "UTF-8").trim());
                        } catch (UnsupportedEncodingException e) {
                            syncQuestionAnswerDTO.setSolution(stuAnswerMessage.getAnswer());
                        }
                    }else{
                        syncQuestionAnswerDTO.setSolution(stuAnswerMessage.getAnswer());
                    }
                    syncQuestionAnswerDTO.setQuestionId(stuAnswerMessage.getCloudQuestionId());
                    syncQuestionAnswerDTO.setSort(answerSort);
                    syncQuestionAnswerDTO.setGroupSort(stuAnswerGroupMessage.getSort());
                    if (stuAnswerMessage.getAnswerType() == null) {
                        syncQuestionAnswerDTO.setAnswerType(AnswerTypeEnum.TEXT.value);
                    } else {
                        syncQuestionAnswerDTO.setAnswerType(stuAnswerMessage.getAnswerType());
                    }

                    if(syncQuestionAnswerDTO.getAnswerType().equals(AnswerTypeEnum.PIC.value) ||
                            syncQuestionAnswerDTO.getAnswerType().equals(AnswerTypeEnum.AUDIO.value)){
                        String url = "";
                        if(!StringUtils.isEmpty(stuAnswerMessage.getUrl())){
                            url = FtpManager.FTP_HOME+ File.separator+stuAnswerMessage.getUrl().substring(stuAnswerMessage.getUrl().indexOf(GlobalProperties.EBAG)+GlobalProperties.EBAG.length()+1);
                        }else if(!StringUtils.isEmpty(stuAnswerMessage.getAnswer())){
                            url = FtpManager.FTP_HOME+ File.separator+stuAnswerMessage.getAnswer().substring(stuAnswerMessage.getAnswer().indexOf(GlobalProperties.EBAG)+GlobalProperties.EBAG.length()+1);
                        }
                        if(syncQuestionAnswerDTO.getAnswerType().equals(AnswerTypeEnum.AUDIO.value)){
                            String str[] = url.split("\\?t=");
                            if(str.length>1) {
                                url = str[0];
                                syncQuestionAnswerDTO.setTime(Integer.valueOf(str[1]));
                            }
                        }
                        syncQuestionAnswerDTO.setUrl(url);
                        log.info("组装学生的答案附件地址：" + syncQuestionAnswerDTO.getUrl());
                    }

                    questionAnswerDTOS.add(syncQuestionAnswerDTO);
                }
            }
        }
        // A submission with no answers leaves any earlier entry for this student untouched;
        // otherwise a resubmission replaces the previous entry for the same student id.
        if(!questionAnswerDTOS.isEmpty()){
            studentAnswerDTO.setQuestionAnswerDTOS(questionAnswerDTOS);
            studentAnswerDTOMap.put(studentAnswerMessage.getStuId(), studentAnswerDTO);
        }
        log.info("写入学生 " + studentAnswerMessage.getStuId() + " 答案信息,当前PC记录的学生答案数量：" + studentAnswerDTOMap.size());
        // The map is set back on the DTO after the put, so the stored answers are current on the
        // DTO.
        syncClassPractiseDTO.setStudentAnswerDTOMap(studentAnswerDTOMap);
        //通知教师机学生已提交答案
        try {
            // The original submission message is forwarded unchanged. From the completion
            // callback, the student gets a success only when the teacher send succeeded, and
            // otherwise a failure asking them to upload again.
            EBagServer.getServer().sendMessageToTeacherForSuccess(message, future -> {
                if (future.isSuccess()) {
                    replyNewMessage(ctx, message, MessageBody.builder().isSuccess(Boolean.TRUE).build());
                } else {
                    replyNewMessage(ctx, message, MessageBody.builder().isSuccess(Boolean.FALSE).message("提交作业失败，请重新上传").build());
                }
            });
        } catch (Exception e) {
            // If sending throws before any callback runs, the student gets a failure carrying the
            // exception text, while the answers stay recorded in both maps.
            replyNewMessage(ctx, message, MessageBody.builder().isSuccess(Boolean.FALSE).message(e.getMessage()).build());
            e.printStackTrace();
            log.info("提交作业失败:" + e.getMessage());
        }

    }
}

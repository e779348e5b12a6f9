/*
 * Builds the answer-detail summary for a finished class quiz, found by the practise timestamp in
 * the request. It marks the shared practise state as stopped and looks up the cached quiz in
 * PopQuizDTO. It then builds one QuestionInfo per question from the source the quiz type uses: the
 * paper, the resource answer groups, or the single question. Next it walks every student's answers
 * to count commits and right answers, marks each answer as right, wrong or unmarked, and groups
 * students who gave the same solution. Last it works out per-question and class rates, URL-encodes
 * free-text solutions, sorts the groups and replies; results are also written back onto the cached
 * quiz and its student answers.
 */
package cn.belmeria.ebag.server.service.handler;

import cn.belmeria.ebag.message.enums.AnswerTypeEnum;
import cn.belmeria.ebag.message.enums.ClassPractiseTypeEnum;
import cn.belmeria.ebag.message.enums.EditionTypeEnum;
import cn.belmeria.ebag.message.enums.QuestionResultEnum;
import cn.belmeria.ebag.message.enums.QuestionTypeEnum;
import cn.belmeria.ebag.message.enums.StatusEnum;
import cn.belmeria.ebag.message.inner.login.StudentInfo;
import cn.belmeria.ebag.message.inner.quiz.PracticeMessage;
import cn.belmeria.ebag.message.inner.quiz.QuizResultMessage;
import cn.belmeria.ebag.message.inner.quiz.QuizResultMessage.QuestionInfo;
import cn.belmeria.ebag.message.inner.quiz.QuizResultMessage.SolutionDetail;
import cn.belmeria.ebag.message.inner.quiz.QuizResultMessage.SolutionOption;
import cn.belmeria.ebag.server.common.bean.PractiseQuestionAnswer;
import cn.belmeria.ebag.server.common.bean.PractiseStudentAnswer;
import cn.belmeria.ebag.server.common.config.SpringContextUtils;
import cn.belmeria.ebag.server.core.socket.EBagChannelHandlerContext;
import cn.belmeria.ebag.server.core.socket.annotation.MessageHandler;
import cn.belmeria.ebag.server.core.socket.handler.AbstractMessageHandler;
import cn.belmeria.ebag.server.core.socket.message.Message;
import cn.belmeria.ebag.server.core.socket.message.MessageBody;
import cn.belmeria.ebag.server.core.socket.message.MessageId;
import cn.belmeria.ebag.server.service.cache.MemoryData;
import cn.belmeria.ebag.server.service.dto.FrameUserDTO;
import cn.belmeria.ebag.server.service.dto.memory.AnswerGroupDTO;
import cn.belmeria.ebag.server.service.dto.memory.CurrentAnswerDTO;
import cn.belmeria.ebag.server.service.dto.memory.PopQuizDTO;
import cn.belmeria.ebag.server.service.dto.memory.SyncClassPractiseDTO;
import cn.belmeria.ebag.server.service.dto.memory.SyncPaperDTO;
import cn.belmeria.ebag.server.service.dto.memory.SyncQuestionDTO;
import cn.belmeria.ebag.server.service.dto.memory.SyncSingleQuestionDTO;
import cn.belmeria.ebag.server.service.resource.FrameUserResource;
import cn.belmeria.ebag.server.service.singledata.PractiseMessageSingle;
import cn.belmeria.ebag.server.service.utils.MessageUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

/**
 * Handles quiz-result requests; all work happens in handleMessage, and setAnswer fills in each
 * question's standard answer.
 */
@MessageHandler(MessageId.MESSAGE_QUIZ_RESULT)
public class QuizResultHandler extends AbstractMessageHandler {

    @Override
    public void handleMessage(EBagChannelHandlerContext ctx, Message message) {
        log.info("收到获取答案详情请求" + message);
        PractiseMessageSingle practiseMessageSingle = PractiseMessageSingle.getInstance();
        // The state is set to STOP before the lookup, so it is stopped even when no cached quiz is
        // found and the failure reply is sent.
        practiseMessageSingle.setState(StatusEnum.STOP.getValue());
        PracticeMessage practiceMessage = MessageUtils.parseBusinessMessage(message, PracticeMessage.class);
        Long practiseTimeStamp = practiceMessage.getPractiseTimeStamp();
        // The timestamp is the key of the cached quiz; a null result takes the failure branch at
        // the end of the method.
        SyncClassPractiseDTO classPractiseDTO = PopQuizDTO.getInstance().getPractiseDTOMap().get(practiseTimeStamp);
        if (classPractiseDTO != null) {
            Map<String, PractiseStudentAnswer> studentAnswerDTOMap = classPractiseDTO.getStudentAnswerDTOMap();
            SyncPaperDTO paperDTO = classPractiseDTO.getPaperDTO();
            QuizResultMessage quizResultMessage = new QuizResultMessage();
            quizResultMessage.setCategory(practiceMessage.getCategory());
            quizResultMessage.setPractiseTimeStamp(practiseTimeStamp);
            MemoryData memoryData = MemoryData.getInstance();
            FrameUserResource frameUserResource = SpringContextUtils.getBean("frameUserResource");
            // The roster of the current class is used for the answer-machine total count and for
            // looking up student names when grouping answers.
            List<FrameUserDTO> frameUserDTOList = frameUserResource.getStudentsByClassId(memoryData.getClassInfo().getClassId());

            // Collectors.toMap throws IllegalStateException if two roster entries share an id, so
            // roster ids must be unique.
            Map<String, StudentInfo> studentById = frameUserDTOList.stream().map(e -> StudentInfo.builder().id(e.getId()).name(e.getName()).headPortrait(e.getPortraitUrl()).build())
                    .collect(Collectors.toMap(StudentInfo::getId, Function.identity()));

            // This total is the denominator of every rate below. Answer-machine editions divide by
            // the whole roster; other editions divide by the students who have an answer entry.
            // With 40 on the roster and 30 answering, that is 40 versus 30.
            if (memoryData.getEditionType().equals(EditionTypeEnum.ANSWER_MACHINE.getValue())) {
                quizResultMessage.setTotalCount(studentById.size());
            } else {
                quizResultMessage.setTotalCount(studentAnswerDTOMap.size());
            }
            Duration duration = Duration.between(classPractiseDTO.getStartTime(), classPractiseDTO.getEndTime());
            // Only whole seconds are kept; a 95.7-second quiz reports 95.
            quizResultMessage.setUseTime((int) duration.getSeconds());
            List<QuestionInfo> questionInfoList = new ArrayList<>();
            quizResultMessage.setQuestionInfoList(questionInfoList);
            Integer type = classPractiseDTO.getType();
            // Paper-based quiz types take groupSort straight from each question. The (groupSort,
            // sort) pair is how student answers are matched to questions later.
            if (type.equals(ClassPractiseTypeEnum.CAPTURE.value) || type.equals(ClassPractiseTypeEnum.FAST.value)) {
                List<SyncQuestionDTO> syncQuestionDTOList = paperDTO.getQuestionDTOList();
                syncQuestionDTOList.forEach(e -> {
                    // Commit and right counters start at zero and are only raised while the
                    // student answers are walked below.
                    QuestionInfo questionInfo = new QuestionInfo();
                    questionInfo.setCommitCount(0);
                    questionInfo.setRightCount(0);
                    questionInfo.setQuestionType(e.getType());
                    questionInfo.setIsAnswerUnordered(e.getIsAnswerUnordered());
                    // setAnswer reads questionInfo's question type, so setQuestionType must run
                    // before it, as it does here.
                    setAnswer(e.getAnswer(),e.getType(),e.getScore(),questionInfo);
                    questionInfo.setSort(e.getSort());
                    questionInfo.setGroupSort(e.getGroupSort());
                    questionInfo.setIsStander(e.getIsStander());
                    questionInfo.setSolutionDetailList(new ArrayList<>());
                    questionInfo.setOptionCount(e.getOptionCount());
                    questionInfoList.add(questionInfo);
                });
            }
            // Resource quizzes flatten every answer group into one list. Here groupSort comes from
            // the group's own sort, not from the answer.
            if (type.equals(ClassPractiseTypeEnum.RESOURCE.value)) {
                List<AnswerGroupDTO> answerGroupDTOS = classPractiseDTO.getAnswerGroupDTOS();
                answerGroupDTOS.forEach(ee -> {
                    List<CurrentAnswerDTO> currentAnswerDTOS = ee.getCurrentAnswerDTOS();
                    currentAnswerDTOS.forEach(e -> {
                        QuestionInfo questionInfo = new QuestionInfo();
                        questionInfo.setCommitCount(0);
                        questionInfo.setRightCount(0);
                        questionInfo.setQuestionType(e.getType());
                        questionInfo.setIsAnswerUnordered(e.getIsAnswerUnordered());
                        if (e.getScore() != null){
                            log.info("试题包含分数，试题ID：{}",e.getQuestionId());
                        }
                        setAnswer(e.getAnswer(),e.getType(),e.getScore(),questionInfo);
                        questionInfo.setSort(e.getSort());
                        questionInfo.setIsStander(e.getIsStander());
                        // The group's sort is used so the key matches the groupSort that student
                        // answers and padded answers carry.
                        questionInfo.setGroupSort(ee.getSort());
                        questionInfo.setSolutionDetailList(new ArrayList<>());
                        questionInfo.setOptionCount(e.getOptionCount());
                        questionInfoList.add(questionInfo);
                    });
                });
            }
            // A single-question quiz is fixed at group 1, sort 1, so its student answers must
            // carry that same pair to be found in the index below.
            if (type.equals(ClassPractiseTypeEnum.SINGLE_QUESTION.value)) {
                SyncSingleQuestionDTO syncSingleQuestionDTO = classPractiseDTO.getSyncSingleQuestionDTO();
                QuestionInfo questionInfo = new QuestionInfo();
                questionInfo.setCommitCount(0);
                questionInfo.setRightCount(0);
                questionInfo.setQuestionType(syncSingleQuestionDTO.getType());
                questionInfo.setIsAnswerUnordered(syncSingleQuestionDTO.getIsAnswerUnordered());
                if (syncSingleQuestionDTO.getScore() != null){
                    log.info("试题包含分数，试题ID：{}",syncSingleQuestionDTO.getCloudQuestionId());
                }
                setAnswer(syncSingleQuestionDTO.getAnswer(),syncSingleQuestionDTO.getType(),syncSingleQuestionDTO.getScore(),questionInfo);
                questionInfo.setIsAnswerUnordered(syncSingleQuestionDTO.getIsAnswerUnordered());
                questionInfo.setSort(1);
                questionInfo.setGroupSort(1);
                questionInfo.setOptionCount(syncSingleQuestionDTO.getOptionCount());
                questionInfo.setIsStander(syncSingleQuestionDTO.getIsStander());
                questionInfo.setSolutionDetailList(new ArrayList<>());
                questionInfoList.add(questionInfo);
            }
            // Each multiple-choice question gets one option bucket per letter from A upward, plus
            // a final bucket for an empty solution. With optionCount 4 the buckets are A, B, C, D
            // and "".
            questionInfoList.stream().filter(e -> e.getQuestionType().equals(QuestionTypeEnum.MULTIPLE.value()))
                    .forEach(e -> {
                        List<SolutionOption> optionDetails = new ArrayList<>();
                        e.setOptionDetails(optionDetails);
                        char optionLetter = 'A';
                        for (int i = 0; i < e.getOptionCount(); i++) {
                            SolutionOption solutionOption = new SolutionOption();
                            solutionOption.setSolution(String.valueOf(optionLetter));
                            solutionOption.setStudents(new ArrayList<>());
                            optionDetails.add(solutionOption);
                            optionLetter++;
                        }
                        SolutionOption solutionOptionEmpty = new SolutionOption();
                        solutionOptionEmpty.setSolution("");
                        solutionOptionEmpty.setStudents(new ArrayList<>());
                        optionDetails.add(solutionOptionEmpty);
                    });
            // This index maps groupSort to sort to QuestionInfo. toMap throws if two questions in
            // one group share a sort, and every student answer must carry a pair that exists here.
            Map<Integer, Map<Integer, QuestionInfo>> groupSortToSortMap = questionInfoList.stream().collect(Collectors.groupingBy(QuestionInfo::getGroupSort, Collectors.toMap(QuestionInfo::getSort, e -> e)));

            // Lists every (groupSort, sort, question id) of a resource quiz so that answers a
            // student never sent can be filled in.
            List<SyncQuestionDTO> syncQuestionDTOS = new ArrayList<>();
            if (!CollectionUtils.isEmpty(classPractiseDTO.getAnswerGroupDTOS())) {
                classPractiseDTO.getAnswerGroupDTOS().forEach(ee -> {
                    ee.getCurrentAnswerDTOS().forEach(e -> {
                        SyncQuestionDTO syncQuestionDTO = new SyncQuestionDTO();
                        syncQuestionDTO.setGroupSort(ee.getSort());
                        syncQuestionDTO.setSort(e.getSort());
                        syncQuestionDTO.setCloudQuestionId(e.getQuestionId());
                        syncQuestionDTOS.add(syncQuestionDTO);
                    });
                });
            }
            // Each student's answer list is changed in place: missing answers are added, and
            // result, rate and score are set on each answer.
            classPractiseDTO.getStudentAnswerDTOMap().values().forEach(studentAnswer -> {

                // add empty answers for questions the student did not submit
                if (classPractiseDTO.getType().equals(ClassPractiseTypeEnum.RESOURCE.value) && syncQuestionDTOS.size() != studentAnswer.getQuestionAnswerDTOS().size()) {
                    // This only runs for resource quizzes whose answer count differs from the
                    // question count. Each question whose cloud id is missing from the student's
                    // answers gets an empty TEXT answer, so it is still graded and grouped under
                    // the empty solution.
                    List<String> questionIds = studentAnswer.getQuestionAnswerDTOS().stream().map(PractiseQuestionAnswer::getQuestionId).collect(Collectors.toList());
                    syncQuestionDTOS.forEach(question -> {
                        if (!questionIds.contains(question.getCloudQuestionId())) {
                            PractiseQuestionAnswer practiseQuestionAnswer = new PractiseQuestionAnswer();
                            practiseQuestionAnswer.setSort(question.getSort());
                            practiseQuestionAnswer.setGroupSort(question.getGroupSort());
                            practiseQuestionAnswer.setQuestionId(question.getCloudQuestionId());
                            practiseQuestionAnswer.setSolution("");
                            practiseQuestionAnswer.setAnswerType(AnswerTypeEnum.TEXT.value);
                            studentAnswer.getQuestionAnswerDTOS().add(practiseQuestionAnswer);
                        }
                    });
                }
                studentAnswer.getQuestionAnswerDTOS().forEach(questionAnswer -> {
                    QuestionInfo questionInfo = groupSortToSortMap.get(questionAnswer.getGroupSort()).get(questionAnswer.getSort());
                    // An answer counts as committed only if it has non-empty text or a URL, so
                    // padded empty answers are graded but not counted as commits.
                    if (!StringUtils.isEmpty(questionAnswer.getSolution()) || !StringUtils.isEmpty(questionAnswer.getUrl())) {
                        questionInfo.setCommitCount(questionInfo.getCommitCount() + 1);
                    }
                    Boolean isRight = false;
                    // A null solution becomes "" so the trim, equals and split calls below cannot
                    // fail, and the answer joins the empty-solution group.
                    if (questionAnswer.getSolution() == null){
                        questionAnswer.setSolution("");
                    }
                    // Only questions flagged as standard are graded. All others get UN_MARKED with
                    // rate 0, and score 0 when the question has a score.
                    if (questionInfo.getIsStander() != null && questionInfo.getIsStander()) {
                        // The first check is an exact match against the flattened standard string.
                        // For multiple choice the standard ["A","C"] becomes A,C, so a student
                        // answer of "A, C " fails but "A,C" is right.
                        if (questionAnswer.getSolution().trim().equals(questionInfo.getSolution())) {
                            questionInfo.setRightCount(questionInfo.getRightCount() + 1);
                            isRight = true;
                        } else if (StringUtils.hasLength(questionAnswer.getSolution()) && !CollectionUtils.isEmpty(questionInfo.getSolutions())) {
                            List<String> studentAnswers = JSON.parseArray(questionAnswer.getSolution(), String.class);
                            studentAnswers = studentAnswers.stream().map(String::trim).collect(Collectors.toList());
                            // If the parsed list is empty, isRight stays false and no right answer
                            // is counted.
                            if (!CollectionUtils.isEmpty(studentAnswers)) {
                                isRight = true;
                                // For unordered questions the answer is right if every standard
                                // item appears in the student's list; extra items do not make it
                                // wrong. For example, standard ["x","y"] and student ["y","x","z"]
                                // is right.
                                if (questionInfo.getIsAnswerUnordered()) {
                                    for (String solu : questionInfo.getSolutions()) {
                                        if (!studentAnswers.contains(solu.trim())) {
                                            isRight = false;
                                        }
                                    }
                                } else if (questionInfo.getSolutions().size() == studentAnswers.size()) {
                                    List<String> standardSolutions = questionInfo.getSolutions();

                                    for (int i = 0; i < standardSolutions.size(); i++) {
                                        if (!studentAnswers.get(i).equals(standardSolutions.get(i))) {
                                            isRight = false;
                                            break;
                                        }
                                    }
                                } else {
                                    isRight = false;
                                }

                                // Right answers found by the array path are counted here; the
                                // exact-match path counted its own above, so each answer is
                                // counted at most once.
                                if (isRight) {
                                    questionInfo.setRightCount(questionInfo.getRightCount() + 1);
                                }
                            }
                        } else {
                            isRight = false;
                        }
                        // A right answer gets rate 1 and the full question score; a wrong one gets
                        // rate 0 and score 0. Score is only written when the question has a score.
                        if (isRight.booleanValue()) {
                            questionAnswer.setResult(QuestionResultEnum.RIGHT.value());
                            questionAnswer.setRate(1F);
                            if (questionInfo.getScore() != null){
                                log.info("题目含有分数");
                                questionAnswer.setScore(questionInfo.getScore());
                            }
                        } else {
                            questionAnswer.setResult(QuestionResultEnum.WRONG.value());
                            questionAnswer.setRate(0F);
                            if (questionInfo.getScore() != null){
                                questionAnswer.setScore(0F);
                            }
                        }
                    } else {
                        questionAnswer.setRate(0F);
                        if (questionInfo.getScore() != null){
                            questionAnswer.setScore(0F);
                        }
                        questionAnswer.setResult(QuestionResultEnum.UN_MARKED.value());
                    }
                    List<SolutionDetail> solutionDetailList = questionInfo.getSolutionDetailList();
                    boolean isNew = true;
                    // Answers to completion and answer-question types skip matching, so isNew
                    // stays true and each answer gets its own detail entry. For other types,
                    // students with the same exact solution share one entry.
                    if (!questionInfo.getQuestionType().equals(QuestionTypeEnum.COMPLETION.value())
                            && !questionInfo.getQuestionType().equals(QuestionTypeEnum.ANSWERQUESTION.value())) {


                        // A multiple-choice solution is split on commas, and the student is added
                        // to each matching letter bucket: "A,C" goes to A and C. An empty solution
                        // splits to [""] and lands in the empty bucket; letters with no bucket are
                        // ignored.
                        if (questionInfo.getQuestionType().equals(QuestionTypeEnum.MULTIPLE.value())) {
                            List<SolutionOption> optionDetails = questionInfo.getOptionDetails();
                            String[] solutions = questionAnswer.getSolution().split(",");
                            for (int i = 0; i < solutions.length; i++) {
                                for (SolutionOption solutionOption : optionDetails) {
                                    if (solutionOption.getSolution().equals(solutions[i])) {
                                        // Students who are not on the roster are named " " here.
                                        StudentInfo student = StudentInfo.builder().submitTime(studentAnswer.getSubmitTimeStamp()).id(studentAnswer.getStudentId()).name(studentById.get(studentAnswer.getStudentId()) != null ? studentById.get(studentAnswer.getStudentId()).getName() : " ").build();
                                        solutionOption.getStudents().add(student);
                                    }
                                }
                            }

                        }

                        // The student is added to every existing entry whose solution text matches
                        // exactly. Entries are keyed by the raw solution, before any URL encoding.
                        for (SolutionDetail solutionDetail : solutionDetailList) {
                            if (solutionDetail.getSolution().equals(questionAnswer.getSolution())) {
                                StudentInfo student = StudentInfo.builder().submitTime(studentAnswer.getSubmitTimeStamp()).id(studentAnswer.getStudentId()).name(studentById.get(studentAnswer.getStudentId()) != null ? studentById.get(studentAnswer.getStudentId()).getName() : " ").build();
                                solutionDetail.getStudents().add(student);
                                isNew = false;
                            }
                        }


                    }


                    if (isNew) {
                        SolutionDetail solutionDetail = new SolutionDetail();
                        // The entry's correctness comes from the first student who gave this
                        // solution. Later students share the same solution text.
                        solutionDetail.setIsCorrect(isRight);
                        solutionDetail.setAnswerType(questionAnswer.getAnswerType());
                        solutionDetail.setSolution(questionAnswer.getSolution());
                        solutionDetail.setUrl(questionAnswer.getUrl());
                        // Students who are not on the roster get a null name here; for choice
                        // types it becomes "" before sorting by name.
                        solutionDetail.getStudents().add(StudentInfo.builder().submitTime(studentAnswer.getSubmitTimeStamp()).id(studentAnswer.getStudentId()).name(studentById.get(studentAnswer.getStudentId()) != null ? studentById.get(studentAnswer.getStudentId()).getName() : null).build());
                        solutionDetailList.add(solutionDetail);
                    }
                });

            });

            // Each graded question that is not an answer-question gets rate = rightCount / total,
            // rounded half-up to 2 places, or 0 when the total is 0. For example, 7 right out of
            // 30 gives 0.23.
            BigDecimal totalMemberDecimal = BigDecimal.valueOf(quizResultMessage.getTotalCount());
            BigDecimal ratedQuestionCount = BigDecimal.valueOf(0L);
            BigDecimal rateSum = BigDecimal.valueOf(0L);
            for (QuestionInfo questionInfo : questionInfoList) {
                if (questionInfo.getIsStander() != null && questionInfo.getIsStander() && !questionInfo.getQuestionType().equals(QuestionTypeEnum.ANSWERQUESTION.value())) {
                    BigDecimal rightCount = BigDecimal.valueOf(questionInfo.getRightCount());
                    BigDecimal rate = null;
                    if (totalMemberDecimal.equals(BigDecimal.ZERO)) {
                        rate = BigDecimal.ZERO;
                    } else {
                        rate = rightCount.divide(totalMemberDecimal, 2, BigDecimal.ROUND_HALF_UP);
                    }
                    questionInfo.setRate(rate.floatValue());
                    rateSum = rateSum.add(rate);
                    ratedQuestionCount = ratedQuestionCount.add(BigDecimal.ONE);
                }
            }
            // The class rate is the mean of the question rates, again rounded to 2 places: (0.23 +
            // 0.50) / 2 = 0.365 becomes 0.37. With no graded questions it is 0.
            if (!ratedQuestionCount.equals(BigDecimal.ZERO)) {
                BigDecimal classRateDecimal = rateSum.divide(ratedQuestionCount, 2, BigDecimal.ROUND_HALF_UP);
                quizResultMessage.setRate(classRateDecimal.floatValue());
            } else {
                quizResultMessage.setRate(0F);
            }
            // The class rate is stored on the cached quiz as well as in the reply.
            classPractiseDTO.setClassRate(quizResultMessage.getRate());
            int questionNo = 0;
            // Questions are numbered from 1 in list order: paper order, resource group order, or
            // just 1 for a single question.
            for (QuestionInfo questionInfo : questionInfoList) {
                questionNo++;
                questionInfo.setQuestionNo(questionNo);
                // Types numbered at or above COMPLETION are treated as free text, and their
                // non-empty solutions are URL-encoded as UTF-8, so "a b" becomes "a+b". This runs
                // after grouping, so matching used the raw text.
                if (questionInfo.getQuestionType().intValue() >= QuestionTypeEnum.COMPLETION.value()) {
                    if (!CollectionUtils.isEmpty(questionInfo.getSolutionDetailList())) {
                        questionInfo.getSolutionDetailList().forEach(e -> {
                            if (!StringUtils.isEmpty(e.getSolution())) {
                                try {
                                    // UTF-8 is always available on the Java platform, so the catch
                                    // below does not run in practice.
                                    e.setSolution(URLEncoder.encode(e.getSolution(), "UTF-8"));
                                } catch (UnsupportedEncodingException unsupportedEncodingException) {
                                    unsupportedEncodingException.printStackTrace();
                                }
                            }
                        });
                    }
                }
            }
            quizResultMessage.getQuestionInfoList().forEach(ee -> {
                List<SolutionDetail> sortSolutionDetail;
                // For choice types, correct entries come first. Within the same correctness,
                // non-empty solutions come before empty ones and are ordered alphabetically
                // ignoring case; two empty solutions compare as equal.
                if (ee.getQuestionType().intValue() < QuestionTypeEnum.COMPLETION.value()) {
                    sortSolutionDetail = ee.getSolutionDetailList().stream().sorted((o1, o2) -> {
                        if (Boolean.TRUE.equals(o1.getIsCorrect()) && !Boolean.TRUE.equals(o2.getIsCorrect()))
                            return -1;
                        else if (Boolean.TRUE.equals(o2.getIsCorrect()) && !Boolean.TRUE.equals(o1.getIsCorrect()))
                            return 1;
                        else  if (StringUtils.isEmpty(o1.getSolution()) && !StringUtils.isEmpty(o2.getSolution())) {
                            return 1;
                        }else if (StringUtils.isEmpty(o2.getSolution()) && !StringUtils.isEmpty(o1.getSolution())) {
                            return -1;
                        }else if (StringUtils.isEmpty(o1.getSolution())) {
                            return 0;
                        }else {
                            return o1.getSolution().compareToIgnoreCase(o2.getSolution());
                        }
                    }).collect(Collectors.toList());
                    sortSolutionDetail.forEach(e -> {
                        List<StudentInfo> students = e.getStudents();
                        students.forEach(s -> {
                            // Null names are set to "" before sorting, because compareToIgnoreCase
                            // would throw on null.
                            if (s.getName() == null){
                                s.setName("");
                            }
                        });
                        e.setStudents(students.stream().sorted((o1, o2) -> o1.getName().compareToIgnoreCase(o2.getName())).collect(Collectors.toList()));
                    });
                } else {
                    // Free-text entries are ordered by the submit time of their first student,
                    // earliest first, and entries with a null time go last. For example, times
                    // 1000 and 1500 give -500, so the 1000 entry comes first.
                    sortSolutionDetail = ee.getSolutionDetailList().stream().sorted((o1, o2) -> {
                        // get(0) is safe because every entry is created with one student already
                        // added.
                        if (o1.getStudents().get(0).getSubmitTime() == null){
                            return 1;
                        }else  if (o2.getStudents().get(0).getSubmitTime() == null){
                            return -1;
                        }else {
                            return (int) (o1.getStudents().get(0).getSubmitTime() - o2.getStudents().get(0).getSubmitTime());
                        }
                    }).collect(Collectors.toList());
                }
                ee.setSolutionDetailList(sortSolutionDetail);
            });
            // On success the reply carries the filled result in a new body marked as successful.
            replyNewMessage(ctx, message, MessageBody.builder().isSuccess(Boolean.TRUE).data(quizResultMessage).build());
        } else {
            // The failure flag and a message naming the timestamp are set on the incoming body,
            // and replyNewMessage is called with null as the new body.
            MessageBody body = message.getBody();
            body.setIsSuccess(Boolean.FALSE);
            body.setMessage("测验标志码[" + practiseTimeStamp + "]没有获取到测验缓存信息");
            replyNewMessage(ctx, message, null);
        }
    }

    private void setAnswer(String source, Integer questionType, Float score,QuestionInfo questionInfo) {
        if (source != null && questionType.equals(QuestionTypeEnum.MULTIPLE.value())) {
            questionInfo.setSolution(source.replace("[", "").replace("]", "").replaceAll("\"", ""));
            questionInfo.setScore(score);
        } else {
            if (StringUtils.hasLength(source) && questionInfo.getQuestionType().equals(QuestionTypeEnum.COMPLETION.value())) {
                try {
                    questionInfo.setSolutions(JSONArray.parseArray(source,String.class));
                }catch (Exception e){
                    log.info("标准填空题答案不符合格式要求====="+source);
                }
            }
            questionInfo.setSolution(source);
            questionInfo.setScore(score);
        }
    }
}

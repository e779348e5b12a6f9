/*
 * Covers quiz traffic between the teacher and the tablets. Id 6 dispatches a quiz, sets its
 * answer, extends its time and collects it; id 7 carries a student's answers; 24 lists the answers
 * and 10 grades them. Each dispatch reply carries a practiseTimeStamp, which keys both the
 * server's SyncClassPractiseDTO in PopQuizDTO and the per-student answer sheets in
 * PractiseMessageSingle, so every later action names that stamp. The helpers quiz, answer and
 * submit build the frames. The first two tests open edition 0 and the last opens edition 1, where
 * the quiz goes to the teacher.
 */
package cn.belmeria.ebag.server.core.socket;

import static cn.belmeria.ebag.server.support.TestClient.data;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.belmeria.ebag.message.enums.QuestionResultEnum;
import cn.belmeria.ebag.message.inner.quiz.QuizDispatcherMessage;
import cn.belmeria.ebag.server.common.bean.PractiseQuestionAnswer;
import cn.belmeria.ebag.server.common.config.SpringContextUtils;
import cn.belmeria.ebag.server.core.ftp.FtpManager;
import cn.belmeria.ebag.server.core.socket.message.Message;
import cn.belmeria.ebag.server.service.dto.memory.PopQuizDTO;
import cn.belmeria.ebag.server.service.dto.memory.SyncClassPractiseDTO;
import cn.belmeria.ebag.server.service.resource.MessageResource;
import cn.belmeria.ebag.server.service.singledata.PractiseMessageSingle;
import cn.belmeria.ebag.server.support.Classroom;
import cn.belmeria.ebag.server.support.TestClient;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Quiz jobs: dispatch in every category, set answer, increment, collection, answers submitted, listed and graded.
 */
class QuizTest {

    static final String S1 = "stu-0701-01";
    static final String S2 = "stu-0701-02";
    /** Its open question, as the app may send it, does not say whether it has a standard answer. */
    static final String CAPTURE = "{\"action\":1,\"category\":1,\"isTimer\":true,\"timerTime\":300,\"url\":\"http://127.0.0.1:8991/ftp_path_ebag/q.png\","
            + "\"groups\":[{\"sort\":1,\"questions\":[{\"sort\":1,\"type\":1,\"optionCount\":4,\"isStander\":true},{\"sort\":2,\"type\":4}]}]}";
    /**
     * A category 4 quiz with one choice question of four options, answer C, no timer and a cloud
     * question id; the edition 1 test sends it too.
     */
    static final String SINGLE = "{\"action\":1,\"category\":4,\"isTimer\":false,\"type\":1,\"answer\":\"C\",\"optionCount\":4,"
            + "\"isStander\":true,\"cloudQuestionId\":\"q-9\"}";

    /** The teacher sends a quiz command; returns the reply's data. */
    static JSONObject quiz(Classroom room, String body) throws IOException {
        // Asserting header type 2 makes sure the frame read is the server's reply and not a
        // forwarded copy; in edition 1 such a copy comes first, with type 0.
        room.teacher.request(6, null, body);
        JSONObject reply = room.teacher.read(6);
        assertEquals(2, reply.getJSONObject("header").getIntValue("type"));
        return data(reply);
    }

    /**
     * Returns null when no practice has that stamp.
     */
    static SyncClassPractiseDTO practice(long timeStamp) {
        return PopQuizDTO.getInstance().getPractiseDTOMap().get(timeStamp);
    }

    @Test
    void quizIsDispatchedInEveryCategoryThenAnswerSetTimeExtendedAndCollected() throws Exception {
        MessageResource messages = SpringContextUtils.getBean("messageResource");
        try (Classroom room = Classroom.open(0, S1, S2)) {
            // Three quizzes are sent in a row: capture (category 1), a paper resource (category 3)
            // with two groups holding three questions in all, and single (category 4).
            long capture = quiz(room, CAPTURE).getLongValue("practiseTimeStamp");
            long resource = quiz(room, "{\"action\":1,\"category\":3,\"isTimer\":false,\"paperResourceId\":\"paper-1\",\"groups\":["
                    + "{\"sort\":1,\"questions\":[{\"sort\":1,\"type\":1,\"questionId\":\"q-1\",\"answer\":\"[\\\"B\\\"]\",\"optionCount\":4,\"isStander\":true}]},"
                    + "{\"sort\":2,\"questions\":[{\"sort\":1,\"type\":2,\"questionId\":\"q-2\",\"isStander\":true},{\"sort\":2,\"type\":4,\"questionId\":\"q-3\",\"isStander\":false}]}]}")
                    .getLongValue("practiseTimeStamp");
            long single = quiz(room, SINGLE).getLongValue("practiseTimeStamp");
            // Each tablet must get the three dispatches in the order they were sent; comparing the
            // lists checks the order as well as the stamps.
            for (String id : Arrays.asList(S1, S2)) {
                TestClient student = room.student(id);
                assertEquals(Arrays.asList(capture, resource, single), Arrays.asList(data(student.read(6)).getLong("practiseTimeStamp"),
                        data(student.read(6)).getLong("practiseTimeStamp"), data(student.read(6)).getLong("practiseTimeStamp")));
                // At dispatch the server seeds an answer sheet for each student. The capture's
                // open question starts with an empty answer, the resource's second group holds two
                // answers, and the single quiz keeps the cloud question id.
                assertEquals("", PractiseMessageSingle.getInstance().getAll(capture).get(id).getStuAnswerGroups().get(0).getStuAnswers().get(1).getAnswer());
                assertEquals(2, PractiseMessageSingle.getInstance().getAll(resource).get(id).getStuAnswerGroups().get(1).getStuAnswers().size());
                assertEquals("q-9", PractiseMessageSingle.getInstance().getAll(single).get(id).getSingleStuAnswerMessage().getCloudQuestionId());
            }
            assertEquals(2, practice(capture).getPaperDTO().getQuestionDTOList().size());
            assertEquals(3, practice(resource).getQuestionCount().intValue());
            assertEquals("C", practice(single).getSyncSingleQuestionDTO().getAnswer());
            assertEquals(new HashSet<>(Arrays.asList(S1, S2)), practice(resource).getStudentAnswerDTOMap().keySet());

            // Action 2 sets the answer of question sort 1 to A, and action 4 extends the timer
            // from 300 to 600; each reply echoes its action.
            assertEquals(2, quiz(room, "{\"action\":2,\"practiseTimeStamp\":" + capture + ",\"answers\":[{\"sort\":1,\"currentAnswer\":\"A\"}]}").getIntValue("action"));
            assertEquals("A", practice(capture).getPaperDTO().getQuestionDTOList().get(0).getAnswer());
            assertEquals(4, quiz(room, "{\"action\":4,\"practiseTimeStamp\":" + capture + ",\"time\":600}").getIntValue("action"));
            assertEquals(600, practice(capture).getTimerTime().intValue());
            // The first quiz message in the compensation queue must carry 600, so the queued copy
            // follows the extension. findFirst().get() throws if the queue holds no quiz message.
            Message queued = messages.getCompensateMessageQueue().getMessageQueue().stream()
                    .filter(m -> m.getBody().getData() instanceof QuizDispatcherMessage).findFirst().get();
            assertEquals(600, ((QuizDispatcherMessage) queued.getBody().getData()).getTimerTime().intValue());

            // After collection the tablet reads three more 6 frames in the order sent: the answer
            // set (with answers), the extension (action 4) and the collection (with a time of 0 or
            // more). The practice then has an end time.
            quiz(room, "{\"action\":3,\"practiseTimeStamp\":" + capture + "}");
            assertTrue(data(room.student(S1).read(6)).containsKey("answers"));
            assertEquals(4, data(room.student(S1).read(6)).getIntValue("action"));
            assertTrue(data(room.student(S1).read(6)).getIntValue("time") >= 0);
            assertNotNull(practice(capture).getEndTime());
        }
    }

    @Test
    void answersAreStoredListedGradedAndALateOneIsRefused() throws Exception {
        try (Classroom room = Classroom.open(0, S1, S2)) {
            long ts = quiz(room, CAPTURE).getLongValue("practiseTimeStamp");
            // The answer is set as JSON array text, ["A"], while the students answer with plain
            // letters; the grading below still counts S1's A as right.
            quiz(room, "{\"action\":2,\"practiseTimeStamp\":" + ts + ",\"answers\":[{\"sort\":1,\"currentAnswer\":\"[\\\"A\\\"]\"}]}");
            submit(room, ts, S1, "Li Ming", "A", "{\"answerType\":2,\"url\":\"http://127.0.0.1:8991/ftp_path_ebag/answers/s1.png\"}");
            submit(room, ts, S2, "Zhang Wei", "B", "{\"answerType\":3,\"url\":\"http://127.0.0.1:8991/ftp_path_ebag/answers/s2.mp3?t=12\"}");
            assertEquals(S1, data(room.teacher.read(7)).getString("stuId"));
            assertEquals(S2, data(room.teacher.read(7)).getString("stuId"));
            // Index 1 is the open question's file answer. The audio address is stored as a path
            // under FtpManager.FTP_HOME without its query, and t=12 becomes a time of 12.
            PractiseQuestionAnswer audio = practice(ts).getStudentAnswerDTOMap().get(S2).getQuestionAnswerDTOS().get(1);
            assertEquals(FtpManager.FTP_HOME + "/answers/s2.mp3", audio.getUrl());
            assertEquals(12, audio.getTime().intValue());

            // The listing keeps the order of submission, S1 then S2, and S2's first answer is B.
            room.teacher.request(24, null, "{\"practiseTimeStamp\":" + ts + "}");
            JSONArray listed = room.teacher.read(24).getJSONObject("body").getJSONArray("data");
            assertEquals(Arrays.asList("Li Ming", "Zhang Wei"), Arrays.asList(listed.getJSONObject(0).getString("stuName"), listed.getJSONObject(1).getString("stuName")));
            assertEquals("B", listed.getJSONObject(1).getJSONArray("stuAnswerGroups").getJSONObject(0).getJSONArray("stuAnswers").getJSONObject(0).getString("answer"));

            // Grading after collection with 2 submitters: S1's A is right and S2's B is wrong.
            // That gives rightCount 1, commitCount 2 and rate 1/2 = 0.5, both for the choice
            // question and for the class. In optionDetails, index 0 lists the student who chose A
            // and index 1 the one who chose B.
            quiz(room, "{\"action\":3,\"practiseTimeStamp\":" + ts + "}");
            room.teacher.request(10, null, "{\"category\":1,\"practiseTimeStamp\":" + ts + "}");
            JSONObject result = data(room.teacher.read(10));
            assertEquals(2, result.getIntValue("totalCount"));
            assertEquals(0.5f, result.getFloatValue("rate"));
            JSONObject choice = result.getJSONArray("questionInfoList").getJSONObject(0);
            assertEquals(Arrays.asList(1, 2, 0.5f), Arrays.asList(choice.getInteger("rightCount"), choice.getInteger("commitCount"), choice.getFloat("rate")));
            List<JSONObject> options = choice.getJSONArray("optionDetails").toJavaList(JSONObject.class);
            assertEquals("Li Ming", options.get(0).getJSONArray("students").getJSONObject(0).getString("name"));
            assertEquals("Zhang Wei", options.get(1).getJSONArray("students").getJSONObject(0).getString("name"));
            // The open question also counts 2 commits, though it has no standard answer.
            assertEquals(2, result.getJSONArray("questionInfoList").getJSONObject(1).getIntValue("commitCount"));
            assertEquals(QuestionResultEnum.WRONG.value(), practice(ts).getStudentAnswerDTOMap().get(S2).getQuestionAnswerDTOS().get(0).getResult().intValue());
            assertEquals(0.5f, practice(ts).getClassRate().floatValue());

            // A submission after collection gets a reply whose message reports the quiz as
            // collected. It is not forwarded to the teacher within 1500 ms, it brings the student
            // no second reply, and S2's stored solution stays B.
            room.student(S2).request(7, null, answer(ts, S2, "Zhang Wei", "C", "{}"));
            assertTrue(room.student(S2).read(7).getJSONObject("body").getString("message").contains("已收缴"));
            assertTrue(room.teacher.noMessage(7, 1500));
            assertTrue(room.student(S2).noMessage(7, 200));
            assertEquals("B", practice(ts).getStudentAnswerDTOMap().get(S2).getQuestionAnswerDTOS().get(0).getSolution());
        }
    }

    @Test
    void answerMachineEditionSendsTheQuizToTheTeacherAndSeedsTheWholeClass() throws Exception {
        // In edition 1 the teacher first gets a copy of the quiz with header type 0, then the
        // reply with the same stamp. The online tablet gets nothing within 500 ms, and answer
        // sheets are seeded for all three students of the class, including the one who is not
        // logged in.
        try (Classroom room = Classroom.open(1, S1)) {
            room.teacher.request(6, null, SINGLE);
            JSONObject copy = room.teacher.read(6);
            assertEquals(0, copy.getJSONObject("header").getIntValue("type"));
            long ts = data(copy).getLongValue("practiseTimeStamp");
            assertEquals(ts, data(room.teacher.read(6)).getLongValue("practiseTimeStamp"));
            assertTrue(room.student(S1).noMessage(6, 500));
            assertEquals(3, practice(ts).getStudentAnswerDTOMap().size());
            assertEquals("", PractiseMessageSingle.getInstance().getAll(ts).get("stu-0701-03").getSingleStuAnswerMessage().getAnswer());
        }
    }

    /** A student's answers to the capture quiz: a text choice and a file answer (picture or audio) to the open question. */
    static String answer(long ts, String id, String name, String choice, String file) {
        // The ids, names and choice go into the JSON text unescaped, so they must not hold quotes.
        // The file answer gets sort 2 and type 4 to match the capture's open question, and
        // examTime is 20.
        JSONObject fileAnswer = JSONObject.parseObject(file);
        fileAnswer.put("sort", 2);
        fileAnswer.put("type", 4);
        return "{\"practiseTimeStamp\":" + ts + ",\"stuId\":\"" + id + "\",\"stuName\":\"" + name + "\",\"examTime\":20,\"stuAnswerGroups\":[{\"sort\":1,"
                + "\"stuAnswers\":[{\"sort\":1,\"type\":1,\"answer\":\"" + choice + "\"}," + fileAnswer.toJSONString() + "]}]}";
    }

    /**
     * Fails the test unless the tablet's reply to 7 reports success.
     */
    static void submit(Classroom room, long ts, String id, String name, String choice, String file) throws IOException {
        room.student(id).request(7, null, answer(ts, id, name, choice, file));
        assertTrue(room.student(id).read(7).getJSONObject("body").getBooleanValue("isSuccess"));
    }
}

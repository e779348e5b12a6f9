/*
 * Drives each classroom activity over the socket and checks what each client receives. The clients
 * are a teacher, students and, where needed, a helper or classroom PC. The tests also check the
 * flags kept in RestfulData and the maps in MemoryData. Activities are numbered messages: 4 work
 * upload, 5 screen sync, 8 rush answer, 9 file transport, 13 questioning, 14 student show, 15 vote
 * and 20 lately material. Their body's action is 1 to start, 2 to stop or cancel, and 3 to submit
 * or end. The last two tests reconnect a student and check the order in which running activities
 * are replayed to it.
 */
package cn.belmeria.ebag.server.core.socket;

import static cn.belmeria.ebag.server.support.TestClient.data;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.belmeria.ebag.server.core.restfull.RestfulData;
import cn.belmeria.ebag.server.service.cache.MemoryData;
import cn.belmeria.ebag.server.service.dto.memory.LatelyMaterialInfoDTO;
import cn.belmeria.ebag.server.support.Classroom;
import cn.belmeria.ebag.server.support.TestClient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Classroom activities on the socket: rush answer, questioning, vote, work upload, file transport, screen sync,
 * student show, lately material, and the replay of running activities to a student who reconnects.
 */
class ClassActivityTest {

    /**
     * Reuses QuizTest's student ids so that the quiz helpers called below act on the same
     * students.
     */
    static final String S1 = QuizTest.S1;
    static final String S2 = QuizTest.S2;

    /**
     * Reads the stream address the HTTP side currently offers. getString gives null when the reply
     * has no streamAddress, which is how the tests see that no stream is running.
     */
    static String dynamicAddress() throws IOException {
        try (InputStream in = new URL("http://127.0.0.1:8991/ebag_pc/getDynamicAddress").openStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), "UTF-8")).getString("streamAddress");
        }
    }

    @Test
    void rushAnswerTakesTheFirstResultAndNoneAfterACancel() throws Exception {
        try (Classroom room = Classroom.open(0, S1, S2)) {
            // Starting a rush answer reaches every student and raises the snatch-question flag.
            room.teacher.request(8, null, "{\"action\":1}");
            assertEquals(1, data(room.student(S1).read(8)).getIntValue("action"));
            assertTrue(RestfulData.getInstance().isSnatchQuestionStatus());
            // S2 answers first, so both the teacher and the other student learn that S2 won.
            room.student(S2).request(8, null, "{\"action\":3,\"studentId\":\"" + S2 + "\"}");
            assertEquals(S2, data(room.teacher.read(8)).getString("studentId"));
            assertEquals(S2, data(room.student(S1).read(8)).getString("studentId"));
            // A later answer from S1 is not forwarded: the teacher gets no message 8 within one
            // second.
            room.student(S1).request(8, null, "{\"action\":3,\"studentId\":\"" + S1 + "\"}");
            assertTrue(room.teacher.noMessage(8, 1000));

            // In the second round, start and cancel are sent back to back. S1 first receives the
            // start, which is discarded, then the cancel with action 2.
            room.teacher.request(8, null, "{\"action\":1}");
            room.teacher.request(8, null, "{\"action\":2}");
            room.student(S1).read(8);
            assertEquals(2, data(room.student(S1).read(8)).getIntValue("action"));
            // An answer after a cancel is ignored as well, and the snatch-question flag is down
            // again.
            room.student(S1).request(8, null, "{\"action\":3,\"studentId\":\"" + S1 + "\"}");
            assertTrue(room.teacher.noMessage(8, 1000));
            assertFalse(RestfulData.getInstance().isSnatchQuestionStatus());
        }
    }

    @Test
    void questioningBeginsCancelsAndEndsWithAResult() throws Exception {
        try (Classroom room = Classroom.open(0, S1)) {
            // Beginning a question is echoed back to the teacher with action 1. The student gets a
            // message 13 whose header type is 0, and the ask-question flag goes up.
            room.teacher.request(13, null, "{\"action\":1}");
            assertEquals(1, data(room.teacher.read(13)).getIntValue("action"));
            assertEquals(0, room.student(S1).read(13).getJSONObject("header").getIntValue("type"));
            assertTrue(RestfulData.getInstance().isAskQuestionStatus());
            // A cancel with action 2 reaches the student and drops the flag.
            room.teacher.request(13, null, "{\"action\":2}");
            assertEquals(2, data(room.student(S1).read(13)).getIntValue("action"));
            assertFalse(RestfulData.getInstance().isAskQuestionStatus());
            // A new round is ended by action 3 naming S1. The student first reads the begin, then
            // the result carrying S1's id, and the flag is down after a result just as after a
            // cancel.
            room.teacher.request(13, null, "{\"action\":1}");
            room.teacher.request(13, null, "{\"action\":3,\"studentId\":\"" + S1 + "\"}");
            room.student(S1).read(13);
            assertEquals(S1, data(room.student(S1).read(13)).getString("studentId"));
            assertFalse(RestfulData.getInstance().isAskQuestionStatus());
        }
    }

    @Test
    void voteStartsOnceTakesOneVotePerStudentAndStops() throws Exception {
        try (Classroom room = Classroom.open(0, S1, S2);
             TestClient helper = new TestClient("127.0.0.11")) {
            // A second client at its own address joins as the teacher helper, which also receives
            // vote traffic.
            helper.handshake("CLASS_ROOM_HELPER");
            room.teacher.request(15, null, "{\"action\":1}");
            assertEquals(1, data(helper.read(15)).getIntValue("action"));
            // S1 reads the start once, and no second start follows within half a second.
            room.student(S1).read(15);
            assertTrue(room.student(S1).noMessage(15, 500));
            // S1's vote reaches both the teacher and the helper.
            room.student(S1).request(15, null, "{\"action\":3,\"studentId\":\"" + S1 + "\",\"studentName\":\"Li Ming\",\"solution\":\"2\"}");
            assertEquals("2", data(room.teacher.read(15)).getString("solution"));
            assertEquals("2", data(helper.read(15)).getString("solution"));
            // S1's second vote is dropped. The teacher's next vote message is S2's, and after the
            // stop the map still holds S1's first choice "2", not "3".
            room.student(S1).request(15, null, "{\"action\":3,\"studentId\":\"" + S1 + "\",\"studentName\":\"Li Ming\",\"solution\":\"3\"}");
            Classroom.settled(room.student(S1));
            room.student(S2).request(15, null, "{\"action\":3,\"studentId\":\"" + S2 + "\",\"studentName\":\"Zhang Wei\",\"solution\":\"1\"}");
            assertEquals(S2, data(room.teacher.read(15)).getString("studentId"));
            // Stopping sends action 2 to the students. The vote map keeps one entry per student
            // id.
            room.teacher.request(15, null, "{\"action\":2}");
            assertEquals(2, data(room.student(S1).read(15)).getIntValue("action"));
            assertEquals("2", MemoryData.getInstance().getStudentVoteMap().get(S1).getSolution());
            assertEquals("1", MemoryData.getInstance().getStudentVoteMap().get(S2).getSolution());
            room.drop(helper, "helperStatus");
        }
    }

    @Test
    void workUploadStartsTakesACommitAndStops() throws Exception {
        try (Classroom room = Classroom.open(0, S1)) {
            room.teacher.request(4, null, "{\"action\":1}");
            assertEquals(1, data(room.student(S1).read(4)).getIntValue("action"));
            // The commit is acknowledged to the student with isSuccess. It is also passed to the
            // teacher and kept in MemoryData's work map under the student id.
            room.student(S1).request(4, null, "{\"action\":3,\"studentId\":\"" + S1 + "\",\"workUrl\":\"http://127.0.0.1:8991/ftp_path_ebag/work/s1.png\"}");
            assertTrue(room.student(S1).read(4).getJSONObject("body").getBooleanValue("isSuccess"));
            assertEquals(S1, data(room.teacher.read(4)).getString("studentId"));
            assertTrue(MemoryData.getInstance().getStudentWorkMap().get(S1).getWorkUrl().endsWith("/work/s1.png"));
            // Stopping reaches the student with action 2.
            room.teacher.request(4, null, "{\"action\":2}");
            assertEquals(2, data(room.student(S1).read(4)).getIntValue("action"));
        }
    }

    @Test
    void fileTransportReachesEveryStudent() throws Exception {
        try (Classroom room = Classroom.open(0, S1, S2)) {
            // File transport has no action. The teacher's URL is acknowledged and passed on
            // unchanged to every student.
            room.teacher.request(9, null, "{\"url\":\"http://127.0.0.1:8991/ftp_path_ebag/files/notes.pdf\"}");
            assertTrue(room.teacher.read(9).getJSONObject("body").getBooleanValue("isSuccess"));
            for (String id : Arrays.asList(S1, S2)) {
                assertTrue(data(room.student(id).read(9)).getString("url").endsWith("notes.pdf"));
            }
        }
    }

    @Test
    void screenSyncReachesStudentsAndTheClassroomPcAndServesItsAddress() throws Exception {
        try (Classroom room = Classroom.open(0, S1);
             TestClient pc = new TestClient("127.0.0.12")) {
            // The classroom PC joins from its own address and must receive screen-sync messages
            // just as a student does.
            pc.handshake("CLASS_ROOM_PC");
            Classroom.settled(pc);
            // The stream address goes back to the teacher and on to the student and the PC. It is
            // also served over HTTP while the sync runs.
            room.teacher.request(5, null, "{\"action\":1,\"streamAddress\":\"udp://230.0.0.1:5000\"}");
            assertEquals("udp://230.0.0.1:5000", data(room.teacher.read(5)).getString("streamAddress"));
            assertEquals("udp://230.0.0.1:5000", data(room.student(S1).read(5)).getString("streamAddress"));
            assertEquals("udp://230.0.0.1:5000", data(pc.read(5)).getString("streamAddress"));
            assertEquals("udp://230.0.0.1:5000", dynamicAddress());
            // Stopping reaches both the student and the PC, clears the HTTP address to null and
            // lowers the sync flag.
            room.teacher.request(5, null, "{\"action\":2}");
            assertEquals(2, data(room.student(S1).read(5)).getIntValue("action"));
            assertEquals(2, data(pc.read(5)).getIntValue("action"));
            assertNull(dynamicAddress());
            assertFalse(RestfulData.getInstance().isSyncScreenStatus());
            room.drop(pc, "roomPcStatus");
        }
    }

    @Test
    void studentShowReachesStudentsAndTheClassroomPc() throws Exception {
        try (Classroom room = Classroom.open(0, S1);
             TestClient pc = new TestClient("127.0.0.12")) {
            pc.handshake("CLASS_ROOM_PC");
            Classroom.settled(pc);
            // The show names S2, who is not connected. The list is still passed to S1 as sent, and
            // the PC gets the stream address.
            room.teacher.request(14, null, "{\"action\":1,\"streamAddress\":\"rtsp://127.0.0.1/s2\",\"studentShows\":[{\"studentId\":\"" + S2 + "\"}]}");
            assertTrue(room.teacher.read(14).getJSONObject("body").getBooleanValue("isSuccess"));
            assertEquals(S2, data(room.student(S1).read(14)).getJSONArray("studentShows").getJSONObject(0).getString("studentId"));
            assertEquals("rtsp://127.0.0.1/s2", data(pc.read(14)).getString("streamAddress"));
            // The HTTP address now serves the show's stream, and the student-show flag stays up
            // until action 2.
            assertEquals("rtsp://127.0.0.1/s2", dynamicAddress());
            assertTrue(RestfulData.getInstance().isStudentShowStatus());
            room.teacher.request(14, null, "{\"action\":2}");
            assertEquals(2, data(room.student(S1).read(14)).getIntValue("action"));
            assertFalse(RestfulData.getInstance().isStudentShowStatus());
            room.drop(pc, "roomPcStatus");
        }
    }

    @Test
    void latelyMaterialIsKeptAndForwarded() throws Exception {
        try (Classroom room = Classroom.open(0, S1)) {
            // Message 20 carries no action. The material is acknowledged, forwarded to the
            // students and stored, chapters included, in the LatelyMaterialInfoDTO singleton.
            room.teacher.request(20, null, "{\"categoryId\":\"cat-2\",\"materialId\":\"mat-2\",\"versionId\":\"ver-2\","
                    + "\"chapters\":[{\"chapterId\":\"ch-9\",\"level\":1,\"name\":\"Unit 9\"}]}");
            assertTrue(room.teacher.read(20).getJSONObject("body").getBooleanValue("isSuccess"));
            assertEquals("mat-2", data(room.student(S1).read(20)).getString("materialId"));
            assertEquals("mat-2", LatelyMaterialInfoDTO.getInstance().getMaterialId());
            assertEquals("Unit 9", LatelyMaterialInfoDTO.getInstance().getChapters().get(0).getName());
        }
    }

    @Test
    void aReconnectingStudentGetsEveryRunningActivityReplayed() throws Exception {
        try (Classroom room = Classroom.open(0, S1)) {
            // Every activity is left running: work upload, screen sync, a quiz with its question
            // and S1's answer, rush answer, questioning, student show and vote.
            room.teacher.request(4, null, "{\"action\":1}");
            room.teacher.request(5, null, "{\"action\":1,\"streamAddress\":\"udp://230.0.0.1:5000\"}");
            long ts = QuizTest.quiz(room, QuizTest.CAPTURE).getLongValue("practiseTimeStamp");
            QuizTest.quiz(room, "{\"action\":2,\"practiseTimeStamp\":" + ts + ",\"answers\":[{\"sort\":1,\"currentAnswer\":\"A\"}]}");
            QuizTest.submit(room, ts, S1, "Li Ming", "A", "{}");
            room.teacher.request(8, null, "{\"action\":1}");
            room.teacher.request(13, null, "{\"action\":1}");
            room.teacher.request(14, null, "{\"action\":1}");
            room.teacher.request(15, null, "{\"action\":1}");
            // Reading the vote start shows that S1 has received the last of these messages before
            // the reconnect.
            room.student(S1).read(15);

            // After reconnecting, the test collects messages marked isCompensation, plus any
            // messageId 27 whether marked or not, until ten have arrived.
            room.reconnect(S1);
            List<Integer> replayed = new ArrayList<>();
            while (replayed.size() < 10) {
                JSONObject header = room.student(S1).read().getJSONObject("header");
                if (replayed.isEmpty()) {
                    // the teacher goes on while the replay runs
                    room.teacher.request(13, null, "{\"action\":1}");
                }
                // The live message 13 sent during the replay carries no compensation mark, so it
                // is left out. The single 13 in the result is the replayed one.
                if (header.getBooleanValue("isCompensation") || header.getIntValue("messageId") == 27) {
                    replayed.add(header.getIntValue("messageId"));
                }
            }
            // Expected order: work upload and screen sync, then two 27-and-6 pairs where the quiz
            // began, then rush answer, questioning, student show and vote, in the order they
            // started.
            assertEquals(Arrays.asList(4, 5, 27, 6, 27, 6, 8, 13, 14, 15), replayed);
        }
    }

    @Test
    void theReplayGoesOnPastASingleQuestionTheStudentAnswered() throws Exception {
        try (Classroom room = Classroom.open(0, S1)) {
            long ts = QuizTest.quiz(room, QuizTest.SINGLE).getLongValue("practiseTimeStamp");
            // S1 answers the single question with message 7 and is acknowledged before the vote
            // starts.
            room.student(S1).request(7, null, "{\"practiseTimeStamp\":" + ts + ",\"stuId\":\"" + S1 + "\",\"stuName\":\"Li Ming\","
                    + "\"singleStuAnswerMessage\":{\"sort\":1,\"type\":1,\"answer\":\"C\",\"cloudQuestionId\":\"q-9\"}}");
            assertTrue(room.student(S1).read(7).getJSONObject("body").getBooleanValue("isSuccess"));
            room.teacher.request(15, null, "{\"action\":1}");
            room.student(S1).read(15);

            // The answered question does not end the replay: message 6 is still replayed, and the
            // vote (15) follows it.
            room.reconnect(S1);
            List<Integer> replayed = new ArrayList<>();
            while (replayed.size() < 2) {
                JSONObject header = room.student(S1).read().getJSONObject("header");
                if (header.getBooleanValue("isCompensation")) {
                    replayed.add(header.getIntValue("messageId"));
                }
            }
            assertEquals(Arrays.asList(6, 15), replayed);
        }
    }
}

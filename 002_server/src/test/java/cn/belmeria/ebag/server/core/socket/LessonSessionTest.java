/*
 * Runs the lesson's socket traffic against one server, started once for the class. A client that
 * sends only two frames is answered and is then closed after at least five seconds. The teacher's
 * login stores the roster, user and class data and sends a UDP datagram, and each refused login
 * gets its own LoginCode. Commands reach the clients meant to get them, and closing clients is
 * reported to the teacher and the students. Most tests open a Classroom whose extra ids are
 * tablets already logged in, while MemoryData, AppConfig and the cloud store keep their state from
 * one test to the next.
 */
package cn.belmeria.ebag.server.core.socket;

import static cn.belmeria.ebag.server.support.TestClient.data;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.belmeria.ebag.message.enums.LoginCode;
import cn.belmeria.ebag.server.common.config.AppConfig;
import cn.belmeria.ebag.server.common.config.SpringContextUtils;
import cn.belmeria.ebag.server.service.cache.MemoryData;
import cn.belmeria.ebag.server.service.dto.memory.ClassInitDTO;
import cn.belmeria.ebag.server.service.dto.memory.LatelyMaterialInfoDTO;
import cn.belmeria.ebag.server.service.resource.FrameUserResource;
import cn.belmeria.ebag.server.service.resource.MessageResource;
import cn.belmeria.ebag.server.support.Classroom;
import cn.belmeria.ebag.server.support.TestClient;
import cn.belmeria.ebag.server.support.TestServer;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Socket jobs of a lesson: handshakes, heartbeat, logins, class commands, lock screen, praise and disconnects.
 */
class LessonSessionTest {

    @BeforeAll
    static void start() throws Exception {
        TestServer.start();
    }

    /** Next list of online students; the roster the program fetched from the cloud at login comes when it comes and is skipped. */
    private static JSONObject online(TestClient teacher) throws IOException {
        // Notices under id 21 come in two shapes. One that carries studentInfos is the roster and
        // is skipped by reading again, so the caller gets the first notice that holds the online
        // ids.
        JSONObject notice = data(teacher.read(21));
        return notice.containsKey("studentInfos") ? online(teacher) : notice;
    }

    @Test
    void heartbeatIsAnsweredAndASilentClientIsClosed() throws Exception {
        // Both frames are type 1, and each is answered by a frame with the same messageId in the
        // order sent; after that the client sends nothing more.
        try (TestClient silent = new TestClient("127.0.0.91", false)) {
            silent.send("{\"header\":{\"messageId\":2,\"type\":1}}");
            silent.send("{\"header\":{\"messageId\":21,\"type\":1}}");
            assertEquals(2, silent.read().getJSONObject("header").getIntValue("messageId"));
            assertEquals(21, silent.read().getJSONObject("header").getIntValue("messageId"));
            // Reading on until an IOException means the server has closed the connection. The time
            // elapsed from here must be at least 5000 ms, so a close that comes at once also fails
            // the test.
            long start = System.currentTimeMillis();
            assertThrows(IOException.class, () -> {
                while (true) {
                    silent.read();
                }
            });
            assertTrue(System.currentTimeMillis() - start >= 5000);
        }
    }

    @Test
    void teacherLoginStoresTheRosterAndFilesAndStartsTheBroadcast() throws Exception {
        FrameUserResource users = SpringContextUtils.getBean("frameUserResource");
        // The test waits for the broadcast to be off before binding port 9527, so the datagram
        // read below belongs to this login. If another socket still holds the port, the
        // constructor throws and the test fails.
        Classroom.awaitBroadcastOff();
        try (DatagramSocket broadcast = new DatagramSocket(9527, InetAddress.getByName("127.0.0.1"));
             Classroom room = Classroom.open(0, "stu-0701-01")) {
            assertEquals(3, users.findByClassId(Classroom.CLASS_ID).size());
            assertEquals("teacher01", AppConfig.readUser().getString("userName"));
            assertEquals("Grade 7 Class 1", ClassInitDTO.getInstance().getClassName());
            assertEquals("Lesson 2", LatelyMaterialInfoDTO.getInstance().getChapters().get(1).getName());

            // The buffer holds 16 bytes and the timeout is 5 s. The payload must be exactly "0",
            // and if no datagram comes within the timeout, SocketTimeoutException is thrown.
            DatagramPacket packet = new DatagramPacket(new byte[16], 16);
            broadcast.setSoTimeout(5000);
            broadcast.receive(packet);
            assertEquals("0", new String(packet.getData(), 0, packet.getLength()));

            // A second teacher login with the same chapters succeeds and lists the tablet that is
            // already online; that tablet is told status 1 under id 22.
            room.teacher.request(3, null, Classroom.teacherLogin(Classroom.chapters()));
            JSONObject reply = data(room.teacher.read(3));
            assertEquals(LoginCode.SUCCESS.value, reply.getIntValue("loginCode"));
            assertEquals("stu-0701-01", reply.getJSONArray("onlineStudents").getJSONObject(0).getString("id"));
            assertEquals(1, data(room.student("stu-0701-01").read(22)).getIntValue("status"));
        }
    }

    @Test
    void studentLoginIsToldTheClassAndTheTeacherSeesItOnline() throws Exception {
        try (Classroom room = Classroom.open(0)) {
            // The class is started (14 with action 1) before the student logs in. So the login
            // reply reports teachingstatus 1, and the 14 the student then receives is flagged
            // isCompensation, a replay of the earlier command.
            room.teacher.request(14, null, "{\"action\":1}");
            room.teacher.read(14);
            JSONObject reply = data(room.login("stu-0701-02"));
            assertEquals(Classroom.CLASS_ID, reply.getJSONObject("classInit").getString("classId"));
            assertEquals(1, reply.getIntValue("teachingstatus"));
            assertEquals(Collections.singletonList("stu-0701-02"), online(room.teacher).getJSONArray("onlineStudentIds"));
            assertTrue(room.student("stu-0701-02").read(14).getJSONObject("header").getBooleanValue("isCompensation"));
        }
    }

    @Test
    void loginsTheProgramRefuses() throws Exception {
        try (Classroom room = Classroom.open(0, "stu-0701-01")) {
            assertEquals(LoginCode.NOT_EXIST.value, data(room.login("stu-9999")).getIntValue("loginCode"));
            JSONObject other;
            // One tablet at its own address tries three logins in turn. A student of another class
            // gets ClASS_NOT_MATCH, and that body is kept and checked after the tablet closes; a
            // student id already online gets EXIST; category 9 gets UNKNOWN_ERROR.
            try (TestClient tablet = new TestClient("127.0.0.92")) {
                tablet.handshake(null);
                tablet.request(3, null, Classroom.studentLogin("stu-0702-01", "class-0702"));
                other = tablet.read(3).getJSONObject("body");
                tablet.request(3, null, Classroom.studentLogin("stu-0701-01", Classroom.CLASS_ID));
                assertEquals(LoginCode.EXIST.value, data(tablet.read(3)).getIntValue("loginCode"));
                tablet.request(3, null, "{\"category\":9,\"id\":\"x\"}");
                assertEquals(LoginCode.UNKNOWN_ERROR.value, data(tablet.read(3)).getIntValue("loginCode"));
            }
            assertEquals(LoginCode.ClASS_NOT_MATCH.value, other.getJSONObject("data").getIntValue("loginCode"));
            assertTrue(other.getString("message").contains("Grade 7 Class 1"));

            // Without chapters, the teacher's login is refused with isSuccess false and
            // INFORMATION_ERROR.
            JSONObject noChapters = Classroom.chapters();
            noChapters.remove("chapters");
            room.teacher.request(3, null, Classroom.teacherLogin(noChapters));
            JSONObject refused = room.teacher.read(3).getJSONObject("body");
            assertFalse(refused.getBooleanValue("isSuccess"));
            assertEquals(LoginCode.INFORMATION_ERROR.value, refused.getJSONObject("data").getIntValue("loginCode"));

            // Without classId in initMessage the reply is ClASS_NOT_MATCH, and no further 3 may
            // reach the teacher within the next 1500 ms.
            JSONObject noClass = Classroom.teacherLogin(Classroom.chapters());
            noClass.getJSONObject("initMessage").remove("classId");
            room.teacher.request(3, null, noClass);
            assertEquals(LoginCode.ClASS_NOT_MATCH.value, data(room.teacher.read(3)).getIntValue("loginCode"));
            assertTrue(room.teacher.noMessage(3, 1500));
        }
    }

    @Test
    void classCommandsReachTheirReceivers() throws Exception {
        try (Classroom room = Classroom.open(0, "stu-0701-01");
             TestClient helper = new TestClient("127.0.0.11")) {
            TestClient student = room.student("stu-0701-01");
            // The helper's handshake reply carries the screen size, and the teacher learns of the
            // helper through a 22 with helperStatus true.
            JSONObject screen = data(helper.handshake("CLASS_ROOM_HELPER"));
            assertTrue(screen.getDoubleValue("width") > 0);
            assertTrue(data(room.teacher.read(22)).getBooleanValue("helperStatus"));

            // The ids are traced one by one. The teacher's 12 is answered and forwarded to the
            // student; the helper's 26, the student's 28 and the helper's 507 reach the teacher;
            // the teacher's own 21 is answered with the online list.
            room.teacher.request(12, null, "{}");
            assertTrue(room.teacher.read(12).getJSONObject("body").getBooleanValue("isSuccess"));
            student.read(12);
            helper.request(26, null, "{}");
            room.teacher.read(26);
            room.teacher.request(21, null, "{}");
            assertEquals(Collections.singletonList("stu-0701-01"), online(room.teacher).getJSONArray("onlineStudentIds"));
            student.request(28, null, "{\"error\":\"camera\"}");
            assertEquals("camera", data(room.teacher.read(28)).getString("error"));
            helper.request(507, null, "{\"studentId\":\"stu-0701-01\"}");
            assertEquals("stu-0701-01", data(room.teacher.read(507)).getString("studentId"));

            // 29 is written as a raw frame because lockInfo sits beside header and body. The
            // student receives it with lockScreenType 1, although the only student listed as
            // inoperative is a different one.
            room.teacher.send("{\"header\":{\"messageId\":29,\"type\":1},\"body\":{\"data\":{}},"
                    + "\"lockInfo\":{\"lockScreenType\":1,\"inoperativeStudents\":[\"stu-0701-03\"],\"versionCode\":7}}");
            assertEquals(1, student.read(29).getJSONObject("lockInfo").getIntValue("lockScreenType"));
            // The praise reply carries the lock state set just before. Its list has all 3 students
            // of the class, each count equal to the cloud store's praise entry for that student;
            // getIntValue gives 0 where the store has no entry.
            room.teacher.request(11, null, "{}");
            JSONObject praise = room.teacher.read(11);
            assertEquals(1, praise.getJSONObject("lockInfo").getIntValue("lockScreenType"));
            JSONObject scores = TestServer.cloud().getStore().getJSONObject("praise").getJSONObject(Classroom.CLASS_ID);
            List<JSONObject> list = data(praise).getJSONArray("studentInfoList").toJavaList(JSONObject.class);
            assertEquals(3, list.size());
            list.forEach(s -> assertEquals(scores.getIntValue(s.getString("studentId")), s.getIntValue("count")));
        }
    }

    @Test
    void disconnectsAreReportedAndTheTeachersEndsTheLesson() throws Exception {
        MessageResource messages = SpringContextUtils.getBean("messageResource");
        // No try-with-resources here, because the clients are closed one at a time so that each
        // notice can be seen, and room.close comes last.
        Classroom room = Classroom.open(0, "stu-0701-01", "stu-0701-02");
        TestClient helper = new TestClient("127.0.0.11");
        TestClient pc = new TestClient("127.0.0.12");
        String shaftId = room.startClass();
        // 5 with action 1 is sent before the PC connects; the PC's first frame after its handshake
        // is a 5, so it is handed the earlier command after it joins.
        room.teacher.request(5, null, "{\"action\":1}");
        room.teacher.read(5);
        helper.handshake("CLASS_ROOM_HELPER");
        pc.handshake("CLASS_ROOM_PC");
        assertEquals(5, pc.read(5).getJSONObject("header").getIntValue("messageId"));
        // the two notices are written from the helper's and the PC's threads: either may come first
        List<JSONObject> notices = Arrays.asList(data(room.teacher.read(22)), data(room.teacher.read(22)));
        assertTrue(notices.stream().anyMatch(n -> n.containsKey("helperStatus")));
        assertTrue(notices.stream().anyMatch(n -> n.getBooleanValue("roomPcStatus")));

        // Closing one tablet makes the next online list hold only the other student; closing the
        // helper and then the PC each brings a 22 with that status false.
        room.student("stu-0701-01").close();
        assertEquals(Arrays.asList("stu-0701-02"), online(room.teacher).getJSONArray("onlineStudentIds"));
        helper.close();
        assertFalse(data(room.teacher.read(22)).getBooleanValue("helperStatus"));
        pc.close();
        assertFalse(data(room.teacher.read(22)).getBooleanValue("roomPcStatus"));

        // When the teacher's client closes, several things are checked. The remaining student gets
        // status 0 under 22, and the shaft's end file appears under AppConfig.SHAFT_END_DATE,
        // named "timeshaft_" plus the shaft id. The current teacher is cleared, and the
        // compensation queue is empty.
        room.teacher.close();
        assertEquals(0, data(room.student("stu-0701-02").read(22)).getIntValue("status"));
        assertTrue(new File(AppConfig.SHAFT_END_DATE, "timeshaft_" + shaftId).isFile());
        assertNull(MemoryData.getInstance().getCurrentTeacher());
        assertTrue(messages.getCompensateMessageQueue().getMessageQueue().isEmpty());
        room.close();
    }
}

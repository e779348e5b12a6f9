/*
 * Builds a lesson on the running program out of socket clients: the teacher logs in for CLASS_ID,
 * and each student logs in from its own loopback address. Tests then start time shafts, drop
 * devices and reconnect students through these clients. Every step waits for the program's frames,
 * because the program handles logins and pushes on its own threads. open must be called first.
 * close disconnects everyone and polls the server's channel maps until they are empty, so the next
 * lesson starts clean. The end of the class broadcasts is detected by whether UDP port 1234 can be
 * bound.
 */
package cn.belmeria.ebag.server.support;

import cn.belmeria.ebag.message.enums.Category;
import cn.belmeria.ebag.server.core.socket.EBagServer;
import cn.belmeria.ebag.server.service.cache.MemoryData;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.Closeable;
import java.io.IOException;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A lesson on the running program: the teacher's app logged in for class-0701 of the cloud stand-in, and students
 * logged in from their own tablets. Closing it disconnects everyone and waits until the program has let them go.
 */
public class Classroom implements Closeable {

    public static final String CLASS_ID = "class-0701";
    public static final String TEACHER_ID = "user-teacher-01";

    public final TestClient teacher;
    /**
     * Insertion order is kept, so close and startNewClass visit students in the order they logged
     * in.
     */
    private final Map<String, TestClient> students = new LinkedHashMap<>();
    private int nextAddress = 20;

    private Classroom() throws IOException {
        teacher = new TestClient("127.0.0.10");
    }

    /**
     * The teacher logged in with the edition its app names (1 answer machine, 0 the tablet edition), then each student.
     * Returns once the teacher got both its login reply and the roster the program fetched from the cloud (sent before
     * or after the reply), and the program finished each student's login (it replays queued commands after the reply).
     */
    public static Classroom open(int editionType, String... studentIds) throws Exception {
        TestServer.start();
        Classroom room = new Classroom();
        // The handshake is sent without a handler.
        room.teacher.handshake(null);
        JSONObject login = teacherLogin(chapters());
        login.put("editionType", editionType);
        room.teacher.request(3, null, login);
        boolean replied = false;
        boolean roster = false;
        // Either frame may come first, so both flags are needed; e.g. the roster (21) followed by
        // the reply (3) ends the loop only after the second read.
        while (!replied || !roster) {
            JSONObject frame = room.teacher.read();
            int messageId = frame.getJSONObject("header").getIntValue("messageId");
            // A refused login fails at once instead of waiting until the read times out for a
            // roster that will not come.
            if (messageId == 3 && !frame.getJSONObject("body").getBooleanValue("isSuccess")) {
                throw new IllegalStateException("teacher login refused: " + frame);
            }
            replied |= messageId == 3;
            // Only a message 21 whose data holds studentInfos counts as the roster; other 21
            // frames are skipped.
            roster |= messageId == 21 && frame.getJSONObject("body").getJSONObject("data").containsKey("studentInfos");
        }
        for (String id : studentIds) {
            room.login(id);
            // Waiting after each login keeps the students' logins from overlapping in the program.
            settled(room.student(id));
        }
        return room;
    }

    /** Returns once the program handled everything this client sent before (a student list request answered on its connection). */
    public static void settled(TestClient client) throws IOException {
        // The empty object body is parsed into JSON by request; read(21) skips the pushes queued
        // ahead of the answer.
        client.request(21, null, "{}");
        client.read(21);
    }

    /** The helper or classroom PC drops its connection; returns once the teacher's app was told (its status false). */
    public void drop(TestClient device, String status) throws IOException {
        device.close();
        // Notices that still carry status true are skipped; the loop ends at the first one where
        // it is false or missing.
        while (teacher.read(22).getJSONObject("body").getJSONObject("data").getBooleanValue(status)) {
            // the notice of its connection
        }
    }

    public static JSONObject chapters() {
        return JSON.parseObject("{\"categoryId\":\"cat-1\",\"materialId\":\"mat-1\",\"versionId\":\"ver-1\","
                + "\"chapters\":[{\"chapterId\":\"ch-1\",\"level\":1,\"name\":\"Unit 1\"},{\"chapterId\":\"ch-2\",\"level\":2,\"name\":\"Lesson 2\"}]}");
    }

    /** The teacher app's login body; its token is not one the cloud issued, so the program logs in again. */
    public static JSONObject teacherLogin(JSONObject latelyMaterial) {
        JSONObject init = JSON.parseObject("{\"classId\":\"" + CLASS_ID + "\",\"className\":\"Grade 7 Class 1\",\"schoolId\":\"org-school-01\","
                + "\"termId\":\"term-1\",\"subjectId\":\"sub-1\",\"subjectName\":\"Math\",\"phaseId\":\"ph-1\",\"gradeId\":\"g-7\","
                + "\"cityId\":\"city-1\",\"regionId\":\"reg-1\",\"teacherName\":\"Wang Li\",\"headPortrait\":\"\",\"token\":\"app-token\","
                + "\"userName\":\"teacher01\",\"password\":\"Teach@2024\",\"accountType\":1}");
        // The chapters go inside initMessage, not at the top level of the login body.
        init.put("latelyMaterialMessage", latelyMaterial);
        JSONObject login = new JSONObject();
        login.put("category", Category.CATEGORY_TEACHER.value);
        login.put("id", TEACHER_ID);
        login.put("name", "Wang Li");
        login.put("initMessage", init);
        return login;
    }

    public static JSONObject studentLogin(String id, String classId) {
        JSONObject login = new JSONObject();
        login.put("category", Category.CATEGORY_STUDENT.value);
        login.put("id", id);
        login.put("stuClassId", classId);
        return login;
    }

    /** A student's tablet logs in; returns its login reply. */
    public JSONObject login(String id) throws IOException {
        // The address is taken and then incremented, so each call uses a new one even when the
        // same id logs in again.
        TestClient student = new TestClient("127.0.0." + nextAddress++);
        student.handshake(null);
        student.request(3, null, studentLogin(id, CLASS_ID));
        JSONObject reply = student.read(3);
        // The client is stored only after its reply arrived, so student(id) never hands out a
        // client whose login is still pending.
        students.put(id, student);
        return reply;
    }

    /** The student's tablet drops its connection and, once the program let it go, logs in again; returns the login reply. */
    public JSONObject reconnect(String id) throws IOException {
        students.remove(id).close();
        // Polls for up to 100 × 50 ms = 5 s for the server to remove the id; the login goes ahead
        // even if it is still there.
        for (int i = 0; i < 100 && EBagServer.getServer().getClientChannel().containsKey(id); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // The interrupt flag is restored so a caller can still see it.
                Thread.currentThread().interrupt();
            }
        }
        return login(id);
    }

    public TestClient student(String id) {
        return students.get(id);
    }

    /** Starts the lesson's time shaft (node 0) and returns its id. */
    public String startClass() throws IOException {
        // Type 0 starts a shaft; the reply's data is the new shaft's id.
        teacher.request(16, null, "{\"type\":0}");
        return teacher.read(16).getJSONObject("body").getString("data");
    }

    /**
     * Starts a time shaft of its own: the teacher's running shaft, if any, is ended (node -1, its sync goes on in the
     * background) and forgotten at once instead of when that sync is done.
     */
    public String startNewClass() throws IOException {
        // Removing the key here makes the program treat the teacher as having no running shaft,
        // even while the old one's sync goes on.
        String running = MemoryData.getInstance().timeshafMap.remove("timeshaft_" + TEACHER_ID);
        if (running != null) {
            teacher.request(16, null, "{\"type\":-1,\"timeShaftId\":\"" + running + "\"}");
            // The end notice reaches the teacher and every student; it is read here so no test
            // later mistakes it for its own.
            teacher.read(16);
            for (TestClient student : students.values()) {
                student.read(16);
            }
        }
        return startClass();
    }

    /**
     * Waits until the class broadcasts of earlier logins are over: each teacher login queues one on a single thread
     * (10 s of announcements on UDP port 1234, then more while someone teaches), so a login's own announcement comes
     * only after those of the logins before it.
     */
    public static void awaitBroadcastOff() throws Exception {
        // At least 1800 × 100 ms, about three minutes, before giving up; the port must still be
        // free 1.1 s later, so a short gap between announcements is not taken for the end.
        for (int i = 0; i < 1800; i++) {
            if (portFree()) {
                Thread.sleep(1100);
                if (portFree()) {
                    return;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("the class broadcasts did not end");
    }

    private static boolean portFree() {
        // Binding succeeds only while no broadcast holds the port; the socket is closed again at
        // once.
        try (DatagramSocket port = new DatagramSocket(1234)) {
            return true;
        } catch (SocketException busy) {
            return false;
        }
    }

    @Override
    public void close() throws IOException {
        for (TestClient student : students.values()) {
            student.close();
        }
        teacher.close();
        // Polls for up to 5 s until the server has dropped the teacher channel and every client
        // channel.
        for (int i = 0; i < 100 && (EBagServer.getServer().getTeacherChannel() != null || !EBagServer.getServer().getClientChannel().isEmpty()); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}

/*
 * Drives the HTTP side of one program, which is started before all tests. A classroom is opened
 * over the socket, then the /ebag_pc endpoints are read back and compared with what the socket
 * reported. A file written into FtpManager.FTP_HOME is fetched back over HTTP byte for byte.
 */
package cn.belmeria.ebag.server.core.http;

import static cn.belmeria.ebag.server.support.TestServer.await;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import cn.belmeria.ebag.server.core.ftp.FtpManager;
import cn.belmeria.ebag.server.support.Classroom;
import cn.belmeria.ebag.server.support.TestServer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The HTTP server on 8991: the JSON API of /ebag_pc and the files of the program's file folder.
 */
class HttpApiTest {

    @BeforeAll
    static void start() throws Exception {
        TestServer.start();
    }

    /**
     * Reads the whole response body at the given path of the local server on port 8991.
     */
    static byte[] get(String path) throws Exception {
        return new URL("http://127.0.0.1:8991" + path).openStream().readAllBytes();
    }

    /**
     * Fetches a path and parses its UTF-8 body as a fastjson object.
     */
    static JSONObject json(String path) throws Exception {
        return JSON.parseObject(new String(get(path), StandardCharsets.UTF_8));
    }

    @Test
    void apiAnswersTheLessonStateTheClassAndTheCurrentShaft() throws Exception {
        try (Classroom room = Classroom.open(0)) {
            room.startClass();
            // Starting screen sync (message 5, action 1) gives the status endpoint an activity
            // message to report.
            room.teacher.request(5, null, "{\"action\":1,\"streamAddress\":\"udp://230.0.0.1:9876\"}");
            room.teacher.read(5);
            JSONObject status = json("/ebag_pc/getStatus");
            // teachingStatus turns to 1 once the class has started. The status carries the last
            // activity message, here the screen sync with messageId 5.
            assertEquals(1, status.getIntValue("teachingStatus"));
            assertEquals(5, status.getJSONObject("message").getJSONObject("header").getIntValue("messageId"));
            assertEquals(Classroom.CLASS_ID, json("/ebag_pc/getClass").getString("classId"));
            // Message 18 asks for the current timeline over the socket. The HTTP endpoint must
            // return the same data under "last", with code 200.
            room.teacher.request(18, null, "{}");
            JSONObject shaft = room.teacher.read(18).getJSONObject("body").getJSONObject("data");
            JSONObject current = json("/ebag_pc/getCurrentTimeShaft");
            assertEquals(200, current.getIntValue("code"));
            assertEquals(shaft, current.getJSONObject("last"));
            // An unknown path under /ebag_pc answers with a plain-text error body rather than
            // JSON.
            assertEquals("无效的URL请求", new String(get("/ebag_pc/getSomething"), StandardCharsets.UTF_8));
        }
        // The class is cleared after the classroom closes, so the test waits until getClass no
        // longer returns a classId.
        await(() -> json("/ebag_pc/getClass").get("classId") == null);
    }

    @Test
    void filesOfTheProgramsFileFolderAreServed() throws Exception {
        // A random name keeps this file apart from the files of other runs, and mkdirs creates the
        // timeline folder if it is absent.
        File file = new File(FtpManager.FTP_HOME, "timeline/" + UUID.randomUUID() + ".png");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[]{7, 8, 9});
        // Files under FTP_HOME are served below /ftp_path_ebag/ with their bytes unchanged.
        assertArrayEquals(new byte[]{7, 8, 9}, get("/ftp_path_ebag/timeline/" + file.getName()));
    }
}

/*
 * Starts the program once through TestServer, then checks two things: that it answers a socket
 * handshake, and that its HTTP status endpoint reports no lesson running.
 */
package cn.belmeria.ebag.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.belmeria.ebag.server.support.TestClient;
import cn.belmeria.ebag.server.support.TestServer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ProgramStartTest {

    @BeforeAll
    static void start() throws Exception {
        TestServer.start();
    }

    @Test
    void startedProgramAnswersHandshakeAndStatus() throws Exception {
        // Message 1 with an empty body is the handshake. Its reply is expected to have header type
        // 2 and isSuccess true.
        try (TestClient client = new TestClient("127.0.0.90", false)) {
            client.request(1, null, "{}");
            JSONObject shake = client.read(1);
            assertEquals(2, shake.getJSONObject("header").getIntValue("type"));
            assertTrue(shake.getJSONObject("body").getBooleanValue("isSuccess"));
        }
        // With no class started, the status on port 8991 reports teachingStatus 0. HttpApiTest
        // sees 1 once a class has begun.
        String status = new String(new URL("http://127.0.0.1:8991/ebag_pc/getStatus").openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, JSON.parseObject(status).getIntValue("teachingStatus"));
    }
}

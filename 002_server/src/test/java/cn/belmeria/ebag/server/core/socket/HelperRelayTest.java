/*
 * Drives a helper client, handshaken as CLASS_ROOM_HELPER from its own local address, against the
 * teacher client of a Classroom, and checks what the server forwards between them. The first test
 * sends each relayed message id both ways, then a few ids that only go from the helper to the
 * teacher. The second follows a work the helper shows from the file folder through the teacher's
 * notice, the saved resource and the cloud store, down to the bytes of the stored object. Both
 * tests end by handing the helper to room.drop with the "helperStatus" key.
 */
package cn.belmeria.ebag.server.core.socket;

import static cn.belmeria.ebag.server.support.TestClient.data;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.belmeria.ebag.server.common.config.SpringContextUtils;
import cn.belmeria.ebag.server.core.ftp.FtpManager;
import cn.belmeria.ebag.server.service.dto.ResourceDTO;
import cn.belmeria.ebag.server.service.resource.ResourceResource;
import cn.belmeria.ebag.server.support.Classroom;
import cn.belmeria.ebag.server.support.TestClient;
import cn.belmeria.ebag.server.support.TestServer;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/**
 * Messages between the classroom helper (phone) and the teacher's app, and the helper's upload of a teacher's work.
 */
class HelperRelayTest {

    /** Next relayed frame with this id (replies to the reader's own requests are skipped). */
    static JSONObject relayed(TestClient client, int messageId) throws IOException {
        // A frame whose header type is 2 is the server's reply to this client's own request with
        // the same id. The recursion drops each such frame and returns the first other one, so a
        // client that has just sent 503 still gets the 503 the other side sent.
        JSONObject frame = client.read(messageId);
        return frame.getJSONObject("header").getIntValue("type") == 2 ? relayed(client, messageId) : frame;
    }

    @Test
    void helperAndTeacherRelayEachOther() throws Exception {
        try (Classroom room = Classroom.open(0);
             TestClient helper = new TestClient("127.0.0.11")) {
            helper.handshake("CLASS_ROOM_HELPER");
            // The teacher sends page=id and the helper answers with page=-id, so each direction
            // carries its own value. For 503 the helper must see 503 and the teacher -503, which
            // shows that neither side read back its own frame.
            for (int id : new int[]{501, 503, 504, 505}) {
                room.teacher.request(id, null, "{\"page\":" + id + "}");
                assertEquals(id, data(relayed(helper, id)).getIntValue("page"));
                helper.request(id, null, "{\"page\":" + -id + "}");
                assertEquals(-id, data(relayed(room.teacher, id)).getIntValue("page"));
            }
            // 506 goes only from the helper to the teacher, so the teacher uses a plain read; the
            // helper also gets a reply with isSuccess true.
            helper.request(506, null, "{\"action\":1,\"streamAddress\":\"rtmp://127.0.0.1/live\"}");
            assertEquals("rtmp://127.0.0.1/live", data(room.teacher.read(506)).getString("streamAddress"));
            assertTrue(helper.read(506).getJSONObject("body").getBooleanValue("isSuccess"));
            helper.request(508, null, "{\"url\":\"shot.png\"}");
            assertEquals("shot.png", data(room.teacher.read(508)).getString("url"));
            room.drop(helper, "helperStatus");
        }
    }

    @Test
    void teachersWorkIsShownSavedUploadedAndKeptInTheCloud() throws Exception {
        // The time-stamped name keeps findByUrl from matching a resource left by an earlier run.
        String name = "show/work-" + System.currentTimeMillis() + ".png";
        File file = new File(FtpManager.FTP_HOME, name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "teacher work".getBytes());
        // The http address names the same relative path as the file just written under
        // FtpManager.FTP_HOME, and the last check compares the uploaded object with that file's
        // bytes.
        String url = "http://127.0.0.1:8991/ftp_path_ebag/" + name;
        ResourceResource resources = SpringContextUtils.getBean("resourceResource");
        try (Classroom room = Classroom.open(0);
             TestClient helper = new TestClient("127.0.0.11")) {
            room.startClass();
            helper.handshake("CLASS_ROOM_HELPER");
            helper.request(502, null, "{\"workInfos\":[{\"workUrl\":\"" + url + "\",\"attachmentType\":2}]}");
            JSONObject shown = data(room.teacher.read(502));
            assertEquals("Wang Li", shown.getString("teacherName"));
            assertEquals(url, shown.getJSONArray("workInfos").getJSONObject(0).getString("workUrl"));
            assertTrue(helper.read(502).getJSONObject("body").getBooleanValue("isSuccess"));

            ResourceDTO saved = null;
            // Polls every 100 ms for up to 100 rounds, about ten seconds, until the resource
            // exists and is synced. If that never happens, saved stays null or unsynced and the
            // lookups below fail the test.
            for (int i = 0; i < 100 && (saved == null || !saved.getIsSync()); i++) {
                Thread.sleep(100);
                saved = resources.findByUrl(url);
            }
            JSONObject store = TestServer.cloud().getStore();
            String attachmentId = store.getJSONObject("resources").getJSONObject(saved.getCloudResourceId()).getString("attachmentId");
            String ossUrl = store.getJSONObject("attachments").getJSONObject(attachmentId).getString("mediaUrl");
            // The object key is the media URL from "res/" onward: indexOf finds "/res/" and the +1
            // skips its leading slash.
            assertArrayEquals("teacher work".getBytes(), TestServer.cloud().getOssObject(ossUrl.substring(ossUrl.indexOf("/res/") + 1)));
            room.drop(helper, "helperStatus");
        }
    }
}

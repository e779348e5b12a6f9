package cn.belmeria.ebag.server.service.resource;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.belmeria.commons.basic.exception.CommonsScopeException;
import cn.belmeria.ebag.message.enums.NodeTypeEnum;
import cn.belmeria.ebag.server.common.config.AppConfig;
import cn.belmeria.ebag.server.common.config.SpringContextUtils;
import cn.belmeria.ebag.server.common.utils.RestFulUtils;
import cn.belmeria.ebag.server.core.ftp.FtpManager;
import cn.belmeria.ebag.server.service.dto.NodeVoteDTO;
import cn.belmeria.ebag.server.service.dto.TimeShaftDTO;
import cn.belmeria.ebag.server.service.dto.TimeShaftNodeDTO;
import cn.belmeria.ebag.server.service.dto.cloud.timeshaft.ParamTimeShaftDTO;
import cn.belmeria.ebag.server.service.resource.sync.DataServer;
import cn.belmeria.ebag.server.support.TestServer;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The cloud calls of CloudResourceImpl, RestFulUtils and OssResource against the cloud stand-in.
 */
class CloudResourceTest {

    static final String ACCOUNT = "teacher01";
    static final String PASSWORD = "Teach@2024";

    private static CloudResource cloud;

    @BeforeAll
    static void start() throws Exception {
        TestServer.start();
        cloud = SpringContextUtils.getBean("cloudResource");
    }

    @BeforeEach
    void logIn() {
        RestFulUtils.valuablePassword = true;
        AppConfig.writeToken(cloud.loginFrame(ACCOUNT, PASSWORD, 1).getToken());
        AppConfig.writeUser("{\"userName\":\"" + ACCOUNT + "\",\"password\":\"" + PASSWORD + "\",\"accountType\":1}");
    }

    @Test
    void loginIsCheckedAndAStaleTokenIsRenewedOnce() {
        assertThrows(CommonsScopeException.class, () -> cloud.loginFrame(ACCOUNT, "wrong", 1));

        AppConfig.writeToken("stale");
        assertEquals(3, cloud.getStudentByClassId("class-0701", AppConfig.getToken()).size());
        assertNotEquals("stale", AppConfig.getToken());

        AppConfig.writeToken("stale");
        AppConfig.writeUser("{\"userName\":\"" + ACCOUNT + "\",\"password\":\"wrong\"}");
        try {
            cloud.getClassItemsByOrgId("org-school-01", null);
        } catch (RuntimeException expected) {
            // the refused re-login answers with its own failure
        }
        assertFalse(RestFulUtils.valuablePassword);
    }

    @Test
    void rosterAndAnswerMachinesOfAClass() {
        assertEquals(Arrays.asList("stu-0701-01", "stu-0701-02", "stu-0701-03"),
                cloud.getStudentByClassId("class-0701", AppConfig.getToken()).stream().map(s -> s.getId()).collect(java.util.stream.Collectors.toList()));
        assertEquals("AM-0101", cloud.getStudentAnswerMachine("class-0702", "org-school-01").get(0).getAnswerMachineId());
    }

    @Test
    void currentUserAndTheClassesOfItsOrganisation() {
        assertEquals("org-school-01", cloud.findAccountByToken(AppConfig.getToken()).getAreaId());
        assertEquals(2, cloud.getClassItemsByOrgId("org-school-01", AppConfig.getToken()).size());
    }

    @Test
    void filesUnderTheFtpHomeReachTheObjectStore() throws Exception {
        File file = new File(FtpManager.FTP_HOME, "cloud-test/board.png");
        file.getParentFile().mkdirs();
        byte[] bytes = "board picture".getBytes();
        Files.write(file.toPath(), bytes);

        String url = cloud.uploadOss("http://127.0.0.1:8991/ftp_path_ebag/cloud-test/board.png");
        String key = url.substring(url.indexOf("/res/") + 1);
        assertArrayEquals(bytes, TestServer.cloud().getOssObject(key));
        assertEquals("http://cdn/x.png", cloud.uploadOss("http://cdn/x.png"));
    }

    @Test
    void praiseScoresAreReadAndReset() {
        Map<String, Integer> scores = cloud.queryStudentPraiseInfo("class-0701", "sub-1", "term-1");
        assertEquals(3, scores.get("stu-0701-01").intValue());
        assertTrue(cloud.emptyStudentPraiseInfo("stu-0701-01", "sub-1", "term-1"));
        assertEquals(0, cloud.queryStudentPraiseInfo("class-0701", "sub-1", "term-1").get("stu-0701-01").intValue());
    }

    @Test
    void classTimeShaftTeachingDocumentAndVoteAreKeptInTheCloud() throws Exception {
        TimeShaftDTO shaft = new TimeShaftDTO();
        shaft.setName("cloud test class");
        shaft.setStartTime(LocalDateTime.now().withNano(0));
        shaft.setClassId("class-0701");
        shaft.setTeacherId("user-teacher-01");
        shaft.setSchoolId("org-school-01");
        shaft.setSubjectId("sub-1");
        shaft.setPhaseId("ph-1");
        shaft.setIsSync(0);
        String shaftId = DataServer.getServer().save(shaft);
        cloud.createTimeShaft(ParamTimeShaftDTO.builder().timeShaftId(shaftId).name(shaft.getName()).startTime(shaft.getStartTime())
                .teacherId(shaft.getTeacherId()).classId(shaft.getClassId()).schoolId(shaft.getSchoolId()).build());
        assertNotNull(TestServer.cloud().getStore().getJSONObject("shafts").getJSONObject(shaftId));
        TimeShaftResource shafts = SpringContextUtils.getBean("timeShaftResourceImpl");
        assertTrue(shafts.findById(shaftId).getIsRecord());

        File video = new File(FtpManager.FTP_HOME, "cloud-test/lesson.mp4");
        video.getParentFile().mkdirs();
        Files.write(video.toPath(), new byte[]{1, 2, 3});
        String url = cloud.uploadOss(video.getPath());
        String attachmentId = cloud.saveAttachment(url, null, 8, 3L);
        String resourceId = cloud.syncTeachingDocResource(attachmentId, 4, 8, shaftId, "lesson video");
        assertTrue(cloud.pushTeachingDocResource(resourceId, Collections.singletonList("class-0701"), null));
        JSONObject store = TestServer.cloud().getStore();
        assertEquals(attachmentId, store.getJSONObject("resources").getJSONObject(resourceId).getString("attachmentId"));
        assertEquals(1, store.getJSONObject("attachments").getJSONObject(attachmentId).getJSONArray("transcodes").size());

        TimeShaftNodeDTO node = new TimeShaftNodeDTO(NodeTypeEnum.VOTE.value, shaftId);
        node.setStartTime(LocalDateTime.now().withNano(0));
        node.setTotalTime(60);
        NodeVoteDTO vote = new NodeVoteDTO();
        vote.setNodeId(DataServer.getServer().save(node));
        vote.setCount(3);
        vote.setShowType(1);
        vote.setIsAnonymous(false);
        Map<String, List<String>> solutions = new java.util.HashMap<>();
        solutions.put("2", Arrays.asList("stu-0701-01"));
        String activityId = cloud.syncVoteActivity(vote, solutions);
        List<JSONObject> options = TestServer.cloud().getStore().getJSONObject("votes").getJSONObject(activityId)
                .getJSONArray("options").toJavaList(JSONObject.class);
        assertEquals(Arrays.asList("1", "2", "3"), options.stream().map(o -> o.getString("content")).collect(java.util.stream.Collectors.toList()));
        assertEquals("stu-0701-01", options.get(1).getJSONArray("userIds").getString(0));
    }

    @Test
    void updateCheckComparesWithTheLatestVersion() throws Exception {
        assertEquals(2, cloud.checkUpdateState().intValue());
    }
}

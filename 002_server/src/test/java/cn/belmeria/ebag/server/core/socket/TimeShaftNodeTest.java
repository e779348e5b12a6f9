/*
 * Sends message 16, which puts nodes on a class's time shaft, for each node type, and checks three
 * things: what the resources store, what reaches the cloud store of TestServer.cloud(), and which
 * files end up in its object store. It then covers the end of a class (type -1) and message 18,
 * the shaft detail. One Classroom with two tablets serves every test. Each test starts its own
 * shaft with startNewClass, sends nodes with send, and waits for rows with TestServer.await before
 * checking them. files belongs to the test instance, so files.get(0) is the first file that test
 * wrote.
 */
package cn.belmeria.ebag.server.core.socket;

import static cn.belmeria.ebag.server.support.TestClient.data;
import static cn.belmeria.ebag.server.support.TestServer.await;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.belmeria.ebag.message.enums.SyncStateEnum;
import cn.belmeria.ebag.server.common.config.SpringContextUtils;
import cn.belmeria.ebag.server.core.ftp.FtpManager;
import cn.belmeria.ebag.server.service.cache.MemoryData;
import cn.belmeria.ebag.server.service.dto.ClassPractiseDTO;
import cn.belmeria.ebag.server.service.dto.CommentAttachmentDTO;
import cn.belmeria.ebag.server.service.dto.NodeMaterialDTO;
import cn.belmeria.ebag.server.service.dto.NodePushResourceDTO;
import cn.belmeria.ebag.server.service.dto.NodeRecordDTO;
import cn.belmeria.ebag.server.service.dto.NodeTeachingRecordDTO;
import cn.belmeria.ebag.server.service.dto.NodeVoteDTO;
import cn.belmeria.ebag.server.service.dto.NodeWorkUploadDTO;
import cn.belmeria.ebag.server.service.dto.TimeShaftAttributeDTO;
import cn.belmeria.ebag.server.service.dto.TimeShaftNodeDTO;
import cn.belmeria.ebag.server.service.dto.WorkAttachmentDTO;
import cn.belmeria.ebag.server.service.resource.ClassPractiseResource;
import cn.belmeria.ebag.server.service.resource.CloudResource;
import cn.belmeria.ebag.server.service.resource.CommentAttachmentResource;
import cn.belmeria.ebag.server.service.resource.MessageResource;
import cn.belmeria.ebag.server.service.resource.NodeCommentAssignmentResource;
import cn.belmeria.ebag.server.service.resource.NodeMaterialResource;
import cn.belmeria.ebag.server.service.resource.NodePushResourceResource;
import cn.belmeria.ebag.server.service.resource.NodeRandomQuestionResource;
import cn.belmeria.ebag.server.service.resource.NodeRecordResource;
import cn.belmeria.ebag.server.service.resource.NodeScreenBoardResource;
import cn.belmeria.ebag.server.service.resource.NodeSpeedilyAnswerResource;
import cn.belmeria.ebag.server.service.resource.NodeStudentShowResource;
import cn.belmeria.ebag.server.service.resource.NodeTeachingRecordResource;
import cn.belmeria.ebag.server.service.resource.NodeVideoResource;
import cn.belmeria.ebag.server.service.resource.NodeVoteResource;
import cn.belmeria.ebag.server.service.resource.NodeWorkUploadResource;
import cn.belmeria.ebag.server.service.resource.PaperResource;
import cn.belmeria.ebag.server.service.resource.PractiseActorResource;
import cn.belmeria.ebag.server.service.resource.QuestionAnswerResource;
import cn.belmeria.ebag.server.service.resource.QuestionResource;
import cn.belmeria.ebag.server.service.resource.RecordInfoResource;
import cn.belmeria.ebag.server.service.resource.TimeShaftAttributeResource;
import cn.belmeria.ebag.server.service.resource.TimeShaftNodeResource;
import cn.belmeria.ebag.server.service.resource.TimeShaftResource;
import cn.belmeria.ebag.server.service.resource.VoteSolutionResource;
import cn.belmeria.ebag.server.service.resource.WorkAttachmentResource;
import cn.belmeria.ebag.server.support.Classroom;
import cn.belmeria.ebag.server.support.TestClient;
import cn.belmeria.ebag.server.support.TestServer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Time-shaft jobs: message 16 with every node type (what is stored and what the cloud stand-in receives), the end of a
 * class with the sync of its whole shaft, and message 18, the shaft detail.
 */
class TimeShaftNodeTest {

    static final String STUDENT = "stu-0701-01";

    /** The files the node bodies of a test name, all under FtpManager.FTP_HOME. */
    private final List<File> files = new ArrayList<>();

    /** The teacher's app, naming its edition as the quiz needs, and two tablets, for all the tests of this class. */
    private static Classroom room;

    /**
     * Runs once before any test, because the room is static. Tablets stu-0701-01 and stu-0701-02
     * stay logged in through all the tests; the praise test uses stu-0701-03, which is not logged
     * in.
     */
    @BeforeAll
    static void open() throws Exception {
        room = Classroom.open(0, STUDENT, "stu-0701-02");
    }

    @AfterAll
    static void close() throws Exception {
        room.close();
    }

    /**
     * The generic return lets callers assign the bean without a cast; a wrong type shows up as a
     * ClassCastException at the assignment.
     */
    static <T> T bean(String name) {
        return SpringContextUtils.getBean(name);
    }

    /** A new path under FtpManager.FTP_HOME with nothing there yet. */
    static String newPath(String name) {
        // The random UUID prefix keeps names apart across tests and runs, which
        // assertInObjectStore relies on when it matches keys by name. The file is not created, so
        // callers that want a path to nothing use this directly.
        return new File(FtpManager.FTP_HOME, "timeline/" + UUID.randomUUID() + "-" + name).getPath();
    }

    /**
     * Each file holds its own name as bytes, so every file's content differs and the object-store
     * check can tell them apart. files records them in the order they were created, which is how
     * tests refer to files.get(0) and files.get(1).
     */
    String file(String name) throws Exception {
        File file = new File(newPath(name));
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), file.getName().getBytes());
        files.add(file);
        return file.getPath();
    }

    /** A node body the teacher's app sends, with new files for the node's pictures, documents and videos. */
    String body(int type) throws Exception {
        // Bodies write their files in text order; for example, type 1 makes the logo and then the
        // board, which become files 0 and 1. Types 3 and 4 name STUDENT with a new random id, and
        // type 12 has a second work with no attachments. Any other type gets an empty body.
        switch (type) {
            case 1: return "{\"logoUrl\":\"" + file("logo.png") + "\",\"boards\":[{\"name\":\"board\",\"url\":\"" + file("board.png") + "\",\"sort\":1}]}";
            case 2: return "{\"resourceName\":\"lesson\",\"url\":\"" + file("lesson.ppt") + "\",\"beginPage\":1,\"endPage\":4}";
            case 3: case 4: return "{\"id\":\"" + UUID.randomUUID() + "\",\"stuId\":\"" + STUDENT + "\",\"stuName\":\"Li Ming\"}";
            case 8: return "{\"name\":\"review\",\"assignmentType\":1,\"activityId\":\"act-1\",\"urls\":[\"" + file("c1.png") + "\",\"" + file("c2.png") + "\"]}";
            case 10: return "{\"resourceName\":\"film\",\"url\":\"" + file("film.mp4") + "\"}";
            case 11: return "{\"resourceName\":\"pic\",\"url\":\"" + file("pic.png") + "\",\"docType\":5,\"resourceType\":1}";
            case 12: return "{\"userWorks\":[{\"userId\":\"" + STUDENT + "\",\"userType\":1,\"attachmentInfos\":[{\"type\":5,\"url\":\"" + file("work.png") + "\"}]},"
                    + "{\"userId\":\"stu-0701-02\",\"userType\":1,\"attachmentInfos\":[]}]}";
            case 13: return "{\"resourceName\":\"push\",\"url\":\"" + file("push.png") + "\",\"docType\":5,\"pushType\":0}";
            case 14: return "{\"url\":\"" + file("record.mp4") + "\"}";
            default: return "{}";
        }
    }

    /** The teacher's app sends node 16 of this type on the shaft. */
    static void send(String shaftId, int type, String body) throws Exception {
        // Adds type and timeShaftId to the body and sends 16 without reading a reply. Tests read a
        // 16 reply only after types 3, 4, 5 and -1, and the end-of-class test expects the next 16
        // after -1 to be the shaft id. So that test relies on the other types leaving no 16
        // waiting.
        JSONObject data = JSON.parseObject(body);
        data.put("type", type);
        data.put("timeShaftId", shaftId);
        room.teacher.request(16, null, data);
    }

    /** The shaft's node of this type, once saved. */
    static TimeShaftNodeDTO node(String shaftId, int type) throws Exception {
        TimeShaftNodeResource nodes = bean("timeShaftNodeResourceImpl");
        // Takes the first node of that type, waiting through TestServer.await until one is there;
        // on a shaft with two nodes of one type it gets whichever findByShaftId lists first.
        return await(() -> nodes.findByShaftId(shaftId).stream().filter(n -> n.getType() == type).findFirst().orElse(null));
    }

    static JSONObject cloud(String part) {
        // Returns one top-level section of the cloud store's JSON, such as "shafts" or "votes", or
        // null when there is none.
        return TestServer.cloud().getStore().getJSONObject(part);
    }

    /** The address a tablet is given for a file of the program's file folder. */
    static String visitUrl(String path) {
        // Keeps only the file name, placed under timeline/, the folder newPath uses, so a path
        // from newPath maps to the address a tablet is given for it.
        return "http://127.0.0.1:8991/ftp_path_ebag/timeline/" + new File(path).getName();
    }

    /** Every file the test named is in the object store, under its own name. */
    void assertInObjectStore() throws Exception {
        // For each file, the first key ending in "/" plus the file's name is taken. If there is
        // none, an AssertionError naming the file is thrown; if there is one, the stored bytes
        // must equal the file's.
        List<String> keys = TestServer.cloud().getStore().getJSONArray("ossObjects").toJavaList(JSONObject.class).stream()
                .map(o -> o.getString("key")).collect(Collectors.toList());
        for (File file : files) {
            String key = keys.stream().filter(k -> k.endsWith("/" + file.getName())).findFirst().orElseThrow(() -> new AssertionError(file.getName()));
            assertArrayEquals(Files.readAllBytes(file.toPath()), TestServer.cloud().getOssObject(key));
        }
    }

    @Test
    void startClassSavesTheShaftWithItsChaptersAndCreatesItInTheCloud() throws Exception {
        // Starting a class sends the teacher no 16 within a second. The shaft keeps term-1, and
        // its attributes name the two chapters, the material and the version. After waiting on
        // isRecord, the cloud shaft must hold those 4 attributes.
        String shaft = room.startNewClass();
        assertTrue(room.teacher.noMessage(16, 1000));
        TimeShaftResource shafts = bean("timeShaftResourceImpl");
        TimeShaftAttributeResource attributes = bean("timeShaftAttributeResourceImpl");
        assertEquals("term-1", shafts.findById(shaft).getTermId());
        assertEquals(Set.of("ch-1", "ch-2", "mat-1", "ver-1"), await(() -> attributes.findByCondition(TimeShaftAttributeDTO.builder().timeShaftId(shaft).build()))
                .stream().map(TimeShaftAttributeDTO::getRelationId).collect(Collectors.toSet()));
        await(() -> shafts.findById(shaft).getIsRecord());
        assertEquals(4, cloud("shafts").getJSONObject(shaft).getJSONArray("attributes").size());
    }

    @Test
    void screenBoardNodeKeepsItsLogoAndBoards() throws Exception {
        // The logo and the board are kept as the local paths that were sent, files 0 and 1, not as
        // http addresses.
        String shaft = room.startNewClass();
        send(shaft, 1, body(1));
        TimeShaftNodeDTO node = node(shaft, 1);
        NodeScreenBoardResource boards = bean("nodeScreenBoardResourceImpl");
        assertEquals(files.get(0).getPath(), node.getLogoUrl());
        assertEquals(files.get(1).getPath(), await(() -> boards.findByNodeId(node.getId())).get(0).getUrl());
    }

    @Test
    void teachingRecordNodeKeepsTheDocumentAndPages() throws Exception {
        // The record keeps the resource name, the path and endPage 4 from the body.
        String shaft = room.startNewClass();
        send(shaft, 2, body(2));
        NodeTeachingRecordResource records = bean("nodeTeachingRecordResourceImpl");
        String nodeId = node(shaft, 2).getId();
        NodeTeachingRecordDTO record = await(() -> records.findByNodeId(nodeId));
        assertEquals(Arrays.asList("lesson", files.get(0).getPath(), 4), Arrays.asList(record.getResourceName(), record.getUrl(), record.getEndPage()));
    }

    @Test
    void randomQuestionAndSpeedilyAnswerNodesKeepTheChosenStudent() throws Exception {
        // Types 3 and 4 answer 16 with the new node's id. The rows are looked up at once, without
        // await, so they must already be stored when the reply comes, and the ids must match the
        // nodes on the shaft.
        NodeRandomQuestionResource randoms = bean("nodeRandomQuestionResourceImpl");
        NodeSpeedilyAnswerResource answers = bean("nodeSpeedilyAnswerResourceImpl");
        String shaft = room.startNewClass();
        send(shaft, 3, body(3));
        String randomNode = room.teacher.read(16).getJSONObject("body").getString("data");
        send(shaft, 4, body(4));
        String answerNode = room.teacher.read(16).getJSONObject("body").getString("data");
        assertEquals(STUDENT, randoms.findByNodeId(randomNode).get(0).getStudentId());
        assertEquals(STUDENT, answers.findByNodeId(answerNode).get(0).getStudentId());
        assertEquals(Arrays.asList(randomNode, answerNode), Arrays.asList(node(shaft, 3).getId(), node(shaft, 4).getId()));
    }

    @Test
    void quizNodeSavesThePracticeAndPublishesAndPushesItWithTheAnswers() throws Exception {
        String shaft = room.startNewClass();
        // Sets up a quiz whose paper is a real file. STUDENT answers A plus a picture at the
        // tablet address of another real file. stu-0701-02 answers B with the text my%20words and
        // a picture whose path was never written.
        room.teacher.request(6, null, "{\"action\":1,\"category\":1,\"isTimer\":false,\"name\":\"Quiz\",\"url\":\"" + file("paper.png") + "\",\"groups\":[{\"sort\":1,"
                + "\"questions\":[{\"questionNo\":\"1\",\"type\":1,\"sort\":1,\"optionCount\":4,\"answer\":\"A\"},{\"questionNo\":\"2\",\"type\":4,\"sort\":2}]}]}");
        long stamp = data(room.teacher.read(6)).getLongValue("practiseTimeStamp");
        TestClient student = room.student(STUDENT);
        student.read(6);
        student.request(7, null, "{\"practiseTimeStamp\":" + stamp + ",\"stuId\":\"" + STUDENT + "\",\"examTime\":20,\"stuAnswerGroups\":[{\"sort\":1,\"stuAnswers\":["
                + "{\"sort\":1,\"type\":1,\"answer\":\"A\"},{\"sort\":2,\"type\":4,\"answerType\":2,\"url\":\"" + visitUrl(file("answer.png")) + "\"}]}]}");
        student.read(7);
        String lost = newPath("lost.png");
        room.student("stu-0701-02").request(7, null, "{\"practiseTimeStamp\":" + stamp + ",\"stuId\":\"stu-0701-02\",\"examTime\":15,\"stuAnswerGroups\":[{\"sort\":1,\"stuAnswers\":["
                + "{\"sort\":1,\"type\":1,\"answer\":\"B\"},{\"sort\":2,\"type\":4,\"answerType\":2,\"answer\":\"my%20words\",\"url\":\"" + visitUrl(lost) + "\"}]}]}");
        room.student("stu-0701-02").read(7);
        // The quiz is collected before the node is sent; node 5 names the quiz by its stamp, and
        // its 16 reply carries the node id.
        room.teacher.request(6, null, "{\"action\":3,\"practiseTimeStamp\":" + stamp + "}");
        room.teacher.read(6);
        send(shaft, 5, "{\"practiseTimeStamp\":" + stamp + "}");
        String nodeId = room.teacher.read(16).getJSONObject("body").getString("data");

        ClassPractiseResource practices = bean("classPractiseResourceImpl");
        // Waits until the practice has a cloud activity id, then checks the local copy. The paper
        // keeps the cloud paper id, both questions got a cloud question id, 2 students took part,
        // and 4 answers are stored, 2 for each student.
        ClassPractiseDTO practice = await(() -> practices.findByNodeId(nodeId), p -> p.getActivityId() != null);
        PaperResource papers = bean("paperResourceImpl");
        QuestionResource questions = bean("questionResourceImpl");
        PractiseActorResource actors = bean("practiseActorResourceImpl");
        QuestionAnswerResource answers = bean("questionAnswerResourceImpl");
        assertEquals(practice.getCloudPaperResourceId(), papers.findById(practice.getPcPaperId()).getCloudPaperResourceId());
        assertEquals(2, questions.findByPaperId(practice.getPcPaperId()).stream().filter(q -> q.getQuestionResourceId() != null).count());
        assertEquals(2, actors.findByPractiseId(practice.getId()).size());
        assertEquals(4, answers.findStudentAnswerByPractiseId(practice.getId()).size());
        // The text answer is URL-decoded, so my%20words becomes "my words", and the tablet address
        // is mapped back to the local path of the file that was never written.
        assertEquals(Arrays.asList("my words", lost), answers.findStudentAnswerByPractiseId(practice.getId()).stream()
                .filter(a -> lost.equals(a.getUrl())).map(a -> Arrays.asList(a.getSolution(), a.getUrl())).findFirst().orElse(null));
        // In the cloud the activity names the paper resource, and its push lists each student's
        // answers. STUDENT's allUseTime is its examTime of 20, and its picture has an attachment.
        // The other student's text is kept, but its picture, which has no file, gets no
        // attachmentId.
        assertEquals(practice.getCloudPaperResourceId(), cloud("practices").getJSONObject(practice.getActivityId()).getJSONObject("resource").getString("resourceId"));
        JSONObject push = TestServer.cloud().getStore().getJSONArray("pushes").toJavaList(JSONObject.class).stream()
                .filter(p -> practice.getActivityId().equals(p.getString("id"))).findFirst().get().getJSONObject("body");
        JSONObject answered = push.getJSONArray("syncAnswerList").toJavaList(JSONObject.class).stream().filter(a -> STUDENT.equals(a.getString("studentId"))).findFirst().get();
        assertEquals(20, answered.getIntValue("allUseTime"));
        assertTrue(answered.toJSONString().contains("\"solution\":\"A\"") && answered.toJSONString().contains("attachmentId"));
        String notUploaded = push.getJSONArray("syncAnswerList").toJavaList(JSONObject.class).stream().filter(a -> "stu-0701-02".equals(a.getString("studentId"))).findFirst().get().toJSONString();
        assertTrue(notUploaded.contains("my words") && !notUploaded.contains("attachmentId"));
        // paper.png and answer.png, the two files this test wrote, must be in the object store
        // with their bytes.
        assertInObjectStore();

        // A comment node (8) naming the same stamp is tied to the saved practice through its
        // pcClassPractiseId.
        send(shaft, 8, "{\"name\":\"review\",\"assignmentType\":1,\"practiseTimeStamp\":" + stamp + "}");
        NodeCommentAssignmentResource comments = bean("nodeCommentAssignmentResourceImpl");
        assertEquals(practice.getId(), await(() -> comments.findByNodeId(node(shaft, 8).getId())).getPcClassPractiseId());
    }

    @Test
    void commentOnAPracticeWhosePaperIsNotUploadedIsLeftOutWithoutAnActivity() throws Exception {
        ClassPractiseResource practices = bean("classPractiseResourceImpl");
        NodeCommentAssignmentResource comments = bean("nodeCommentAssignmentResourceImpl");
        TimeShaftResource shafts = bean("timeShaftResourceImpl");
        String shaft = room.startNewClass();
        String lost = newPath("lost.png");
        // The quiz's paper path is never written, so its upload cannot succeed. The quiz is
        // collected and put on the shaft as node 5, and then a comment node names it.
        room.teacher.request(6, null, "{\"action\":1,\"category\":1,\"isTimer\":false,\"name\":\"Quiz\",\"url\":\"" + lost + "\",\"groups\":[{\"sort\":1,"
                + "\"questions\":[{\"questionNo\":\"1\",\"type\":1,\"sort\":1,\"optionCount\":4,\"answer\":\"A\"}]}]}");
        long stamp = data(room.teacher.read(6)).getLongValue("practiseTimeStamp");
        room.teacher.request(6, null, "{\"action\":3,\"practiseTimeStamp\":" + stamp + "}");
        room.teacher.read(6);
        send(shaft, 5, "{\"practiseTimeStamp\":" + stamp + "}");
        String quizNode = room.teacher.read(16).getJSONObject("body").getString("data");
        await(() -> practices.findByNodeId(quizNode));
        send(shaft, 8, "{\"name\":\"review\",\"assignmentType\":1,\"practiseTimeStamp\":" + stamp + "}");
        String commentNode = node(shaft, 8).getId();
        await(() -> comments.findByNodeId(commentNode));
        // the class is synced as after a restart of the program, which does not wait for the quiz's failed upload
        MemoryData.getInstance().isSyncMap.remove(quizNode);
        // Ending the class (type -1) sends 16 to the teacher and to both tablets; all three are
        // read so that the shared room's later tests do not meet them.
        send(shaft, -1, "{}");
        room.teacher.read(16);
        room.student(STUDENT).read(16);
        room.student("stu-0701-02").read(16);
        // Once the shaft is synced, the comment node still has no activity, and the cloud shaft
        // has no node of type 8.
        await(() -> shafts.findById(shaft).getIsSync() == 1);
        assertNull(comments.findByNodeId(commentNode).getActivityId());
        assertTrue(cloud("shafts").getJSONObject(shaft).getJSONArray("nodes").toJavaList(JSONObject.class).stream().noneMatch(n -> n.getIntValue("type") == 8));
    }

    @Test
    void pushRecordNodeIsKeptOnTheShaft() throws Exception {
        String shaft = room.startNewClass();
        // nodeContinueTime 30 is kept as the node's totalTime.
        send(shaft, 6, "{\"nodeContinueTime\":30}");
        assertEquals(30, node(shaft, 6).getTotalTime().intValue());
    }

    @Test
    void studentShowNodeAsksTheStudentForItsVideoAndKeepsIt() throws Exception {
        String shaft = room.startNewClass();
        // The listed tablet is sent 16 with the node id. It answers by sending the same data back,
        // with its video path and a time of 30 added to its own entry; fluentPut returns the
        // entry, so put can chain on it.
        send(shaft, 7, "{\"studentInfos\":[{\"stuId\":\"" + STUDENT + "\",\"stuName\":\"Li Ming\",\"sort\":1}]}");
        JSONObject show = data(room.student(STUDENT).read(16));
        String nodeId = show.getString("nodeId");
        show.getJSONArray("studentInfos").getJSONObject(0).fluentPut("url", file("show.mp4")).put("time", 30);
        room.student(STUDENT).request(16, null, show);
        // The node counts as done when isSyncMap maps its id to SUCCESS. The stored show then
        // keeps the local path, files 0, and the time of 30.
        await(() -> Integer.valueOf(SyncStateEnum.SUCCESS.value).equals(MemoryData.getInstance().isSyncMap.get(nodeId)));
        NodeStudentShowResource shows = bean("nodeStudentShowResourceImpl");
        assertEquals(Arrays.asList(files.get(0).getPath(), 30), Arrays.asList(shows.findByNodeId(nodeId).get(0).getUrl(), shows.findByNodeId(nodeId).get(0).getTime()));
        assertEquals(node(shaft, 7).getId(), nodeId);
    }

    @Test
    void studentShowNodeWithNobodyListedIsDoneAtOnce() throws Exception {
        String shaft = room.startNewClass();
        // With nobody listed, no tablet is asked, and the node still reaches SUCCESS in isSyncMap.
        send(shaft, 7, "{\"studentInfos\":[]}");
        String nodeId = node(shaft, 7).getId();
        await(() -> Integer.valueOf(SyncStateEnum.SUCCESS.value).equals(MemoryData.getInstance().isSyncMap.get(nodeId)));
    }

    @Test
    void commentAssignmentNodeKeepsItsPicturesInOrder() throws Exception {
        String shaft = room.startNewClass();
        send(shaft, 8, body(8));
        NodeCommentAssignmentResource comments = bean("nodeCommentAssignmentResourceImpl");
        String nodeId = node(shaft, 8).getId();
        // The assignment keeps activityId act-1 from the body. Its pictures, sorted by sort, are
        // c1 then c2, which are files 0 and 1.
        String assignment = await(() -> comments.findByNodeId(nodeId)).getId();
        assertEquals("act-1", comments.findByNodeId(nodeId).getActivityId());
        CommentAttachmentResource attachments = bean("commentAttachmentResourceImpl");
        List<CommentAttachmentDTO> pictures = await(() -> attachments.findByAssignmentId(assignment));
        assertEquals(Arrays.asList(files.get(0).getPath(), files.get(1).getPath()), pictures.stream()
                .sorted(Comparator.comparing(CommentAttachmentDTO::getSort)).map(CommentAttachmentDTO::getUrl).collect(Collectors.toList()));
    }

    @Test
    void praiseCountsForTheStudentMarksItsQuestionAndIsResetInTheCloud() throws Exception {
        // stu-0701-03 is in the class but not logged in here. A random question for that student
        // is recorded first, so the praise can name that question.
        String student = "stu-0701-03";
        RecordInfoResource records = bean("recordInfoResourceImpl");
        NodeRandomQuestionResource randoms = bean("nodeRandomQuestionResourceImpl");
        String shaft = room.startNewClass();
        String question = UUID.randomUUID().toString();
        send(shaft, 3, "{\"id\":\"" + question + "\",\"stuId\":\"" + student + "\"}");
        String questionNode = room.teacher.read(16).getJSONObject("body").getString("data");
        // Two praises are sent: one with increment 2 and the question's id, then one without an
        // increment. The shaft's count for the student must reach 3 = 2 + 1, the question must be
        // marked as praised, and the total in memory must be 3.
        send(shaft, 9, "{\"studentId\":\"" + student + "\",\"increment\":2,\"randomQuestionId\":\"" + question + "\"}");
        send(shaft, 9, "{\"studentId\":\"" + student + "\"}");
        await(() -> records.findByShaftId(shaft, student, 1), r -> r.getCount() == 3);
        assertTrue(randoms.findByNodeId(questionNode).get(0).getIsPraise());
        assertEquals(3, MemoryData.getInstance().getStudentPraiseMap().get(student).intValue());
        // isReset brings both the total in memory and the cloud's praise entry for the student to
        // 0.
        send(shaft, 9, "{\"studentId\":\"" + student + "\",\"isReset\":true}");
        await(() -> MemoryData.getInstance().getStudentPraiseMap().get(student) == 0);
        assertEquals(0, cloud("praise").getJSONObject(Classroom.CLASS_ID).getIntValue(student));
    }

    @Test
    void videoAndMaterialNodesKeepTheirFiles() throws Exception {
        NodeVideoResource videos = bean("nodeVideoResourceImpl");
        NodeMaterialResource materials = bean("nodeMaterialResourceImpl");
        String shaft = room.startNewClass();
        // The video is files 0 and the material is files 1, with docType 5 and resourceType 1 from
        // the body.
        send(shaft, 10, body(10));
        send(shaft, 11, body(11));
        assertEquals(files.get(0).getPath(), await(() -> videos.findByNodeId(node(shaft, 10).getId())).getUrl());
        NodeMaterialDTO material = await(() -> materials.findByNodeId(node(shaft, 11).getId()));
        assertEquals(Arrays.asList(files.get(1).getPath(), 5, 1), Arrays.asList(material.getUrl(), material.getDocType(), material.getResourceType()));
    }

    @Test
    void workUploadNodeKeepsEachWorkWithItsAttachments() throws Exception {
        NodeWorkUploadResource works = bean("nodeWorkUploadResourceImpl");
        WorkAttachmentResource attachments = bean("workAttachmentResourceImpl");
        String shaft = room.startNewClass();
        send(shaft, 12, body(12));
        // Waits until both works are stored, one of them the second user's work with no
        // attachments, then takes STUDENT's. Its one attachment keeps the path and type 5, and its
        // sort is 1 although the body gives none.
        NodeWorkUploadDTO work = await(() -> works.findByNodeId(node(shaft, 12).getId()), w -> w.size() == 2).stream()
                .filter(w -> STUDENT.equals(w.getUserId())).findFirst().get();
        WorkAttachmentDTO attachment = await(() -> attachments.findWorkAttachmentByWorkIds(Arrays.asList(work.getId()))).get(0);
        assertEquals(Arrays.asList(files.get(0).getPath(), 5, 1), Arrays.asList(attachment.getUrl(), attachment.getType(), attachment.getSort()));
    }

    @Test
    void resourcePushNodePushesItsCloudResourceToTheClass() throws Exception {
        CloudResource cloud = bean("cloudResource");
        NodePushResourceResource pushes = bean("nodePushResourceResourceImpl");
        String shaft = room.startNewClass();
        // Creates the cloud resource directly. uploadOss sends the file, saveAttachment makes an
        // attachment of type 5, and syncTeachingDocResource returns the resource id that the node
        // then names.
        String resourceId = cloud.syncTeachingDocResource(cloud.saveAttachment(cloud.uploadOss(file("doc.png")), null, 5, null), 5, 5, shaft, "doc");
        send(shaft, 13, "{\"resourceId\":\"" + resourceId + "\",\"resourceName\":\"doc\",\"url\":\"" + files.get(0).getPath() + "\",\"docType\":5,\"pushType\":0}");
        // The stored push keeps the id and the name and is marked synced, and the cloud's pushes
        // hold one for that id, sent to exactly this class.
        NodePushResourceDTO push = await(() -> pushes.findByNodeId(node(shaft, 13).getId()));
        assertEquals(Arrays.asList(resourceId, "doc", true), Arrays.asList(push.getResourceId(), push.getResourceName(), push.getIsSync()));
        assertTrue(TestServer.cloud().getStore().getJSONArray("pushes").toJavaList(JSONObject.class).stream().anyMatch(p -> resourceId.equals(p.getString("id"))
                && Arrays.asList(Classroom.CLASS_ID).equals(p.getJSONObject("body").getJSONArray("classIds").toJavaList(String.class))));
    }

    @Test
    void recordVideoNodeSendsTheFileToTheObjectStoreAndTheCloudKeepsItAsATeachingDocument() throws Exception {
        NodeRecordResource records = bean("nodeRecordResourceImpl");
        String shaft = room.startNewClass();
        send(shaft, 14, body(14));
        String nodeId = node(shaft, 14).getId();
        // Waits until the record has a cloud resource id. That resource names the record's
        // attachment, the video file must be in the object store, and the node's entry must leave
        // isSyncMap once it is done.
        NodeRecordDTO record = await(() -> records.findByNodeId(nodeId), r -> r.getResourceId() != null);
        assertEquals(files.get(0).getPath(), record.getUrl());
        assertEquals(record.getAttachmentId(), cloud("resources").getJSONObject(record.getResourceId()).getString("attachmentId"));
        assertInObjectStore();
        await(() -> !MemoryData.getInstance().isSyncMap.containsKey(nodeId));
    }

    @Test
    void voteNodeSavesTheSolutionsAndCreatesTheVoteWithItsPictureInTheCloud() throws Exception {
        NodeVoteResource votes = bean("nodeVoteResourceImpl");
        VoteSolutionResource solutions = bean("voteSolutionResourceImpl");
        String shaft = room.startNewClass();
        // as right after the program's start: no OSS credentials loaded yet, for a picture already in the object store
        MemoryData.getInstance().setOssAttribute(null);
        // The picture's host is the bucket's and its path is under res/, so it already points into
        // the object store; the cloud attachment for the vote image must keep this exact address.
        String picture = "http://" + TestServer.cloud().getBucket() + ".127.0.0.1:8700/res/vote-" + UUID.randomUUID() + ".png";
        send(shaft, 15, "{\"url\":\"" + picture + "\",\"count\":3,\"showType\":1,\"isAnonymous\":false,"
                + "\"studentSolutions\":[{\"studentId\":\"" + STUDENT + "\",\"solution\":\"2\"}]}");
        // Waits until the vote has a cloud activity. The cloud vote then has as many options as
        // count, 3, and the student's solution is stored for the vote.
        NodeVoteDTO vote = await(() -> votes.findByNodeId(node(shaft, 15).getId()), v -> v.getActivityId() != null);
        assertEquals(STUDENT, await(() -> solutions.findByVoteId(vote.getId())).get(0).getStudentId());
        JSONObject cloudVote = cloud("votes").getJSONObject(vote.getActivityId());
        assertEquals(3, cloudVote.getJSONArray("options").size());
        assertEquals(picture, cloud("attachments").getJSONObject(cloudVote.getString("voteImageResourceId")).getString("mediaUrl"));
    }

    @Test
    void voteNodeNobodyVotedInCreatesTheVoteWithEmptyOptionsInTheCloud() throws Exception {
        NodeVoteResource votes = bean("nodeVoteResourceImpl");
        String shaft = room.startNewClass();
        // There is no picture and no solution. count 2 gives options "1" and "2" in order, each
        // with no user ids.
        send(shaft, 15, "{\"count\":2,\"showType\":1}");
        NodeVoteDTO vote = await(() -> votes.findByNodeId(node(shaft, 15).getId()), v -> v.getActivityId() != null);
        List<JSONObject> options = cloud("votes").getJSONObject(vote.getActivityId()).getJSONArray("options").toJavaList(JSONObject.class);
        assertEquals(Arrays.asList("1", "2"), options.stream().map(o -> o.getString("content")).collect(Collectors.toList()));
        assertTrue(options.stream().allMatch(o -> o.getJSONArray("userIds").isEmpty()));
    }

    @Test
    void endClassReleasesTheLockTellsTheStudentsAndSyncsTheWholeShaftWithItsFiles() throws Exception {
        MessageResource messages = bean("messageResource");
        TimeShaftResource shafts = bean("timeShaftResourceImpl");
        String shaft = room.startNewClass();
        // The TreeSet keeps the types sorted and compares them as a set, so the second type 13
        // node sent below adds no new type to the final comparison.
        Set<Integer> types = new TreeSet<>(Arrays.asList(1, 2, 3, 4, 8, 10, 11, 12, 13));
        for (int type : types) {
            send(shaft, type, body(type));
            // Types 3 and 4 answer 16 at once; reading those replies makes the next 16 the teacher
            // reads the end-of-class reply.
            if (type == 3 || type == 4) {
                room.teacher.read(16);
            }
        }
        String lost = newPath("lost.png");
        // A second push node names a path that was never written. The test waits for that push's
        // row by its URL, and after the sync it checks that the row never got a resource id.
        send(shaft, 13, "{\"resourceName\":\"lost\",\"url\":\"" + lost + "\",\"docType\":5,\"pushType\":0}");
        NodePushResourceResource pushes = bean("nodePushResourceResourceImpl");
        TimeShaftNodeResource nodes = bean("timeShaftNodeResourceImpl");
        Callable<NodePushResourceDTO> lostPush = () -> nodes.findByShaftId(shaft).stream().filter(n -> n.getType() == 13)
                .map(n -> pushes.findByNodeId(n.getId())).filter(p -> p != null && lost.equals(p.getUrl())).findFirst().orElse(null);
        await(lostPush);
        // Waits for a node of every type before ending, so that all of them are on the shaft when
        // it is synced.
        for (int type : types) {
            node(shaft, type);
        }
        // The lock screen and the class start are set before the end so the test can see the end
        // release them. The tablet's 16 then carries type -1 and lockScreenType 0, the lock in
        // memory is 0, and the compensation queue is empty.
        room.teacher.send("{\"header\":{\"messageId\":29,\"type\":1},\"body\":{\"data\":{}},\"lockInfo\":{\"lockScreenType\":1,\"inoperativeStudents\":[],\"versionCode\":7}}");
        room.student(STUDENT).read(29);
        room.teacher.request(14, null, "{\"action\":1}");
        room.teacher.read(14);

        send(shaft, -1, "{}");
        // The teacher's reply to -1 carries the shaft id.
        assertEquals(shaft, room.teacher.read(16).getJSONObject("body").getString("data"));
        JSONObject told = room.student(STUDENT).read(16);
        assertEquals(-1, data(told).getIntValue("type"));
        assertEquals(0, told.getJSONObject("lockInfo").getIntValue("lockScreenType"));
        assertEquals(0, MemoryData.getInstance().getLockScreen().getLockScreenType());
        assertTrue(messages.getCompensateMessageQueue().getMessageQueue().isEmpty());

        // After the sync, the cloud shaft is flagged synced and the local shaft has an end time.
        // The cloud's node types must equal types, and every file this test wrote must be in the
        // object store.
        await(() -> shafts.findById(shaft).getIsSync() == 1);
        JSONObject synced = cloud("shafts").getJSONObject(shaft);
        assertTrue(synced.getBooleanValue("synced"));
        assertNotNull(shafts.findById(shaft).getEndTime());
        assertEquals(types, synced.getJSONArray("nodes").toJavaList(JSONObject.class).stream().map(n -> n.getInteger("type")).collect(Collectors.toCollection(TreeSet::new)));
        assertNull(lostPush.call().getResourceId());
        assertInObjectStore();
    }

    @Test
    void shaftDetailShowsTheNewestShaftWithItsFilesAsHttpAddresses() throws Exception {
        NodeScreenBoardResource boards = bean("nodeScreenBoardResourceImpl");
        Thread.sleep(1000);
        String shaft = room.startNewClass(); // newer than the shaft before, start times are kept to the second
        NodeWorkUploadResource works = bean("nodeWorkUploadResourceImpl");
        // Node 6 with an empty body, a board and a work upload are put on the shaft, and all three
        // are awaited, so the detail requested with 18 includes them.
        send(shaft, 6, "{}");
        send(shaft, 1, body(1));
        send(shaft, 12, body(12));
        node(shaft, 6);
        await(() -> boards.findByNodeId(node(shaft, 1).getId()));
        await(() -> works.findByNodeId(node(shaft, 12).getId()));
        room.teacher.request(18, null, "{}");
        JSONObject detail = data(room.teacher.read(18));
        // The detail belongs to the teacher and holds the three node types. The board's files come
        // back as tablet addresses: the logo as attachmentUrl and the board picture under
        // nodeScreeBoards. chapterId is ch-2.
        assertEquals(Classroom.TEACHER_ID, detail.getString("teacherId"));
        List<JSONObject> nodes = detail.getJSONArray("nodes").toJavaList(JSONObject.class);
        assertEquals(Set.of(6, 1, 12), nodes.stream().map(n -> n.getInteger("type")).collect(Collectors.toSet()));
        JSONObject board = nodes.stream().filter(n -> n.getIntValue("type") == 1).findFirst().get();
        assertEquals(visitUrl(files.get(0).getPath()), board.getString("attachmentUrl"));
        assertEquals(visitUrl(files.get(1).getPath()), board.getJSONArray("nodeScreeBoards").getJSONObject(0).getString("attachmentUrl"));
        assertEquals("ch-2", board.getString("chapterId"));
    }
}

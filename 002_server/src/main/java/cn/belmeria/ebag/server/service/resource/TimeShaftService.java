/*
 * Records what happens during a class as a timeline, called a time shaft, made of timed nodes.
 * Each public save method parses a client Message into a typed business message, copies its fields
 * onto a node DTO tied to the given time node id, and stores it through DataServer. Some methods
 * also call the cloud resource bean, either inline or on a background executor. startClassNode
 * supplies the shaft id, saveTimeNode creates a node under that shaft, and the activity methods
 * then attach their rows to the node id, so ids flow in that order. State is shared through
 * singletons: MemoryData holds per-node sync states in isSyncMap, the current shaft per teacher in
 * timeshafMap, and per-student praise counts, while ClassInitDTO, LatelyMaterialInfoDTO and
 * PopQuizDTO supply class, chapter and quiz context. Spring beans are looked up by name through
 * SpringContextUtils on each call rather than injected.
 */
package cn.belmeria.ebag.server.service.resource;

import cn.belmeria.commons.data.util.UUIDKit;
import cn.belmeria.ebag.message.enums.AttachmentTypeEnum;
import cn.belmeria.ebag.message.enums.DocTypeEnum;
import cn.belmeria.ebag.message.enums.RecordTypeEnum;
import cn.belmeria.ebag.message.enums.ResourceTypeEnum;
import cn.belmeria.ebag.message.enums.ShaftAttributeTypeEnum;
import cn.belmeria.ebag.message.enums.SyncStateEnum;
import cn.belmeria.ebag.message.timeshaft.BoardMessage;
import cn.belmeria.ebag.message.timeshaft.CommentAssignmentMessage;
import cn.belmeria.ebag.message.timeshaft.MaterialMessage;
import cn.belmeria.ebag.message.timeshaft.NodeMessage;
import cn.belmeria.ebag.message.timeshaft.PraiseMessage;
import cn.belmeria.ebag.message.timeshaft.PushResourceMessage;
import cn.belmeria.ebag.message.timeshaft.QuestionOrAnswerMessage;
import cn.belmeria.ebag.message.timeshaft.RecordMessage;
import cn.belmeria.ebag.message.timeshaft.ResourceMessage;
import cn.belmeria.ebag.message.timeshaft.StudentShowMessage;
import cn.belmeria.ebag.message.timeshaft.TeachingMessage;
import cn.belmeria.ebag.message.timeshaft.VideoMessage;
import cn.belmeria.ebag.message.timeshaft.VoteMessage;
import cn.belmeria.ebag.message.timeshaft.WorkUploadMessage;
import cn.belmeria.ebag.server.common.config.SpringContextUtils;
import cn.belmeria.ebag.server.common.custom.EbagExcutorServiceFactory;
import cn.belmeria.ebag.server.core.socket.EBagServer;
import cn.belmeria.ebag.server.core.socket.message.Message;
import cn.belmeria.ebag.server.core.socket.message.MessageType;
import cn.belmeria.ebag.server.service.cache.MemoryData;
import cn.belmeria.ebag.server.service.config.AppCoreConfig;
import cn.belmeria.ebag.server.service.dto.ClassPractiseDTO;
import cn.belmeria.ebag.server.service.dto.CommentAttachmentDTO;
import cn.belmeria.ebag.server.service.dto.NodeCommentAssignmentDTO;
import cn.belmeria.ebag.server.service.dto.NodeMaterialDTO;
import cn.belmeria.ebag.server.service.dto.NodePushResourceDTO;
import cn.belmeria.ebag.server.service.dto.NodeRandomQuestionDTO;
import cn.belmeria.ebag.server.service.dto.NodeRecordDTO;
import cn.belmeria.ebag.server.service.dto.NodeScreenBoardDTO;
import cn.belmeria.ebag.server.service.dto.NodeSpeedilyAnswerDTO;
import cn.belmeria.ebag.server.service.dto.NodeStudentShowDTO;
import cn.belmeria.ebag.server.service.dto.NodeTeachingRecordDTO;
import cn.belmeria.ebag.server.service.dto.NodeVideoDTO;
import cn.belmeria.ebag.server.service.dto.NodeVoteDTO;
import cn.belmeria.ebag.server.service.dto.NodeWorkUploadDTO;
import cn.belmeria.ebag.server.service.dto.RecordInfoDTO;
import cn.belmeria.ebag.server.service.dto.ResourceDTO;
import cn.belmeria.ebag.server.service.dto.TimeShaftAttributeDTO;
import cn.belmeria.ebag.server.service.dto.TimeShaftDTO;
import cn.belmeria.ebag.server.service.dto.TimeShaftNodeDTO;
import cn.belmeria.ebag.server.service.dto.VoteSolutionDTO;
import cn.belmeria.ebag.server.service.dto.WorkAttachmentDTO;
import cn.belmeria.ebag.server.service.dto.cloud.timeshaft.ParamTimeShaftAttributeDTO;
import cn.belmeria.ebag.server.service.dto.cloud.timeshaft.ParamTimeShaftDTO;
import cn.belmeria.ebag.server.service.dto.memory.ClassInitDTO;
import cn.belmeria.ebag.server.service.dto.memory.FileInfoDTO;
import cn.belmeria.ebag.server.service.dto.memory.LatelyMaterialInfoDTO;
import cn.belmeria.ebag.server.service.dto.memory.PopQuizDTO;
import cn.belmeria.ebag.server.service.dto.memory.SyncClassPractiseDTO;
import cn.belmeria.ebag.server.service.dto.pushmaterial.ClassInDTO;
import cn.belmeria.ebag.server.service.dto.pushmaterial.MaterialActivityPublishInDTO;
import cn.belmeria.ebag.server.service.dto.pushmaterial.StudentInDTO;
import cn.belmeria.ebag.server.service.resource.sync.DataServer;
import cn.belmeria.ebag.server.service.utils.MessageUtils;
import cn.belmeria.ebag.server.service.utils.TimeUtils;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

/**
 * Has only static methods plus a static logger, so callers use it without creating an instance;
 * every method reaches shared state through singletons and named Spring beans.
 */
public class TimeShaftService {

    protected static Logger log = LoggerFactory.getLogger(TimeShaftService.class);

    /**
     * 学生演示
     *
     * @param message    客户端消息
     * @param timeNodeId 节点表单信息
     */
    public static void saveStudentShow(Message message, String timeNodeId) {
        // 记录学生演示，已有showId的更新url和时长，新增的保存到本地并按学生分组
        StudentShowMessage studentShow = MessageUtils.parseBusinessMessage(message, StudentShowMessage.class);
        // Groups only newly inserted shows by student id, so each student later gets one message
        // listing just their own new shows. Entries that already carry a showId are updated in
        // place and never enter this map, which is what the later branch on an empty map depends
        // on.
        Map<String, List<StudentShowMessage.StudentInfo>> studentIdMap = new HashMap<>();
        studentShow.getStudentInfos().forEach(info -> {
            NodeStudentShowDTO nodeStudentShowDTO = new NodeStudentShowDTO();
            nodeStudentShowDTO.setNodeId(timeNodeId);
            nodeStudentShowDTO.setStudentId(info.getStuId());
            nodeStudentShowDTO.setStudentName(info.getStuName());
            nodeStudentShowDTO.setTime(info.getTime());
            nodeStudentShowDTO.setUrl(info.getUrl());
            nodeStudentShowDTO.setSort(info.getSort());
            // A non-null showId means an earlier call already inserted this show. Only its url and
            // time are written, and the DTO built above is not used for that entry.
            if (info.getShowId() != null) {
                //根据ShowId更新
                updateStudentShowUrl(info.getShowId(), info.getUrl(), info.getTime());
            } else {
                List<StudentShowMessage.StudentInfo> studentInfos = studentIdMap.get(info.getStuId());
                // The list is created on a student's first new show and reused for the rest; for
                // example, two new shows with sorts 1 and 2 from one student end up in a single
                // list of two entries.
                if (CollectionUtils.isEmpty(studentInfos)) {
                    studentInfos = new ArrayList<>();
                    studentIdMap.put(info.getStuId(), studentInfos);
                }
                // save returns the generated id, which is written back into the StudentInfo so the
                // copy sent to the student carries it. A later message that carries this showId
                // takes the update branch instead of inserting a second row.
                String showId = DataServer.getServer().save(nodeStudentShowDTO);
                info.setShowId(showId);
                studentInfos.add(info);
            }
        });
        // 如果需要上传则向客户端拉取文件
        // 上传完之后向上层告知上传完之后状态。
        Message stuMessage = Message.createNewMessage(message, MessageType.ONE_WAY.value());
        Map<String, Integer> isSyncMap = MemoryData.getInstance().isSyncMap;
        // When there are new shows, the node is marked SYNCING after all students have been sent
        // their lists. When every entry already had a showId, the stored shows are checked instead
        // to decide whether the node is finished.
        if (!CollectionUtils.isEmpty(studentIdMap.keySet())) {
            studentIdMap.entrySet().forEach(entry -> {
                        String stuId = entry.getKey();
                        studentShow.setNodeId(timeNodeId);
                        studentShow.setStudentInfos(studentIdMap.get(stuId));
                        stuMessage.getBody().setData(studentShow);
                        EBagServer.getServer().sendMessage(stuMessage, stuId);
                    }
            );
            log.info("\u8bb0\u5f55\u5b66\u751f\u6f14\u793a\u8282\u70b9\u72b6\u6001\uff1a{}-----------{}", timeNodeId, SyncStateEnum.SYNCING.value);
            isSyncMap.put(timeNodeId, SyncStateEnum.SYNCING.value);
        } else {
            // This branch only runs when the message carried nothing but updates, so the stored
            // rows, which now include those updates, decide the state.
            NodeStudentShowResource studentShowResource = SpringContextUtils.getBean("nodeStudentShowResourceImpl");
            List<NodeStudentShowDTO> shows = studentShowResource.findByNodeId(timeNodeId);
            //判断url如果有空值则还在同步中，没有结束。如果都上传完毕。告诉上层完毕。
            int state = SyncStateEnum.SUCCESS.value;
            // A single stored show with a null or empty url keeps the node SYNCING. With no stored
            // shows at all (findByNodeId gives null), state stays SUCCESS.
            for (NodeStudentShowDTO show : shows != null ? shows : Collections.<NodeStudentShowDTO>emptyList()) {
                // hasLength treats both null and empty as missing. For example, three stored shows
                // with urls "a", "" and "b" leave the state at SYNCING.
                if (!StringUtils.hasLength(show.getUrl())) {
                    state = SyncStateEnum.SYNCING.value;
                }
            }
            // Only a finished state is written. When the state is still SYNCING, whatever
            // isSyncMap already holds for this node is kept unchanged.
            if (state == SyncStateEnum.SUCCESS.value) {
                log.info("\u8bb0\u5f55\u5b66\u751f\u6f14\u793a\u8282\u70b9\u72b6\u6001\uff1a{}-----------{}", timeNodeId, state);
                isSyncMap.put(timeNodeId, state);
            }
        }
    }

    /**
     * 如果是已经记录过的学生，则往数据库更新数据库中数据url和时长
     *
     * @param url 学生演示url地址
     */
    private static void updateStudentShowUrl(String showId, String url, Integer time) {
        // The DTO passed to updateById has only id, url and time set; node, student and sort are
        // not filled in here.
        NodeStudentShowResource studentShowResource = SpringContextUtils.getBean("nodeStudentShowResourceImpl");
        NodeStudentShowDTO nodeStudentShowDTO = new NodeStudentShowDTO();
        nodeStudentShowDTO.setId(showId);
        nodeStudentShowDTO.setUrl(url);
        nodeStudentShowDTO.setTime(time);
        studentShowResource.updateById(nodeStudentShowDTO);
    }

    /**
     * 记录投票
     *
     * @param message 投票结果消息体
     */
    public static void saveVote(Message message, String timeNodeId) throws Exception {
        VoteMessage voteMessage = MessageUtils.parseBusinessMessage(message, VoteMessage.class);
        NodeVoteDTO voteDTO = new NodeVoteDTO();
        // The id is generated before saving so the vote solutions below, and the later update with
        // the cloud activity id, can refer to it without depending on what save returns.
        voteDTO.setId(UUIDKit.uuid());
        voteDTO.setUrl(voteMessage.getUrl());
        voteDTO.setNodeId(timeNodeId);
        voteDTO.setCount(voteMessage.getCount());
        // A missing anonymity flag is stored as false.
        voteDTO.setIsAnonymous(voteMessage.getIsAnonymous() == null ? false : voteMessage.getIsAnonymous());
        voteDTO.setShowType(voteMessage.getShowType());
        DataServer.getServer().save(voteDTO);
        // Solutions are batch-saved only when at least one student answered. The cloud sync below
        // still runs with an empty grouping when no one did.
        if (!CollectionUtils.isEmpty(voteMessage.getStudentSolutions())) {
            List<VoteSolutionDTO> builds = new ArrayList<>();
            voteMessage.getStudentSolutions().forEach(studentSolution -> {
                        VoteSolutionDTO solution = new VoteSolutionDTO();
                        solution.setVoteId(voteDTO.getId());
                        solution.setSolution(studentSolution.getSolution());
                        solution.setStudentId(studentSolution.getStudentId());
                        builds.add(solution);
                    }
            );
            DataServer.getServer().batchSaveVoteSolutions(builds);
        }
        // 同步投票信息到cloud
        CloudResource cloudResource = SpringContextUtils.getBean("cloudResource");
        // Student ids are grouped by the solution they chose. For example, A by s1, B by s2 and A
        // by s3 give {A:[s1,s3], B:[s2]}; nobody voted gives {}.
        List<VoteMessage.StudentSolution> solutions = voteMessage.getStudentSolutions() != null ? voteMessage.getStudentSolutions() : Collections.emptyList();
        Map<String, List<String>> solutionMap = solutions.stream().collect(Collectors.groupingBy(VoteMessage.StudentSolution::getSolution, Collectors.mapping(VoteMessage.StudentSolution::getStudentId, Collectors.toList())));
        // The cloud call returns the activity id, which a second partial update writes onto the
        // local vote row. If this call throws, the method throws as well, and the local vote and
        // its solutions stay saved without an activity id.
        String activityId = cloudResource.syncVoteActivity(voteDTO, solutionMap);
        // The update DTO carries only the vote id and the activity id.
        NodeVoteResource nodeVoteResource = SpringContextUtils.getBean("nodeVoteResourceImpl");
        NodeVoteDTO param = new NodeVoteDTO();
        param.setId(voteDTO.getId());
        param.setActivityId(activityId);
        nodeVoteResource.updateById(param);
    }

    /**
     * 记录教师下发作业的批阅节点
     *
     * @param message
     * @param timeNodeId
     */
    public static void saveCommentAssignment(Message message, String timeNodeId) {
        CommentAssignmentMessage commentMessage = MessageUtils.parseBusinessMessage(message, CommentAssignmentMessage.class);
        NodeCommentAssignmentDTO nodeCommentAssignmentDTO = new NodeCommentAssignmentDTO();
        nodeCommentAssignmentDTO.setNodeId(timeNodeId);
        nodeCommentAssignmentDTO.setName(commentMessage.getName());
        nodeCommentAssignmentDTO.setAssignmentType(commentMessage.getAssignmentType());
        nodeCommentAssignmentDTO.setActivityId(commentMessage.getActivityId());
        // 没有活动id时，按测验时间戳从内存中找到课堂测验并关联
        if (nodeCommentAssignmentDTO.getActivityId() == null) {
            // The quiz is looked up by the practise timestamp in the in-memory quiz map.
            // createTimeShaft clears that map, so quizzes from an earlier class are not found
            // here.
            SyncClassPractiseDTO syncClassPractiseDTO = MemoryData.getInstance().getPopQuizDTO().getPractiseDTOMap().get(commentMessage.getPractiseTimeStamp());
            if (syncClassPractiseDTO == null) {
                // Throws before anything is saved, so an unmatched timestamp leaves no assignment
                // and no attachments behind.
                throw new RuntimeException("\u6ca1\u6709\u627e\u5230\u5bf9\u5e94\u7684\u6d4b\u9a8c");
            }
            ClassPractiseResource classPractiseResource = SpringContextUtils.getBean("classPractiseResourceImpl");
            // The assignment is linked to the local class practise row that belongs to the quiz's
            // node, not to the quiz entry in memory.
            ClassPractiseDTO classPractise = classPractiseResource.findByNodeId(syncClassPractiseDTO.getNodeId());
            nodeCommentAssignmentDTO.setPcClassPractiseId(classPractise.getId());
        }
        // The returned id becomes the foreign key on every attachment below, so the assignment has
        // to be saved first.
        String assignmentId = DataServer.getServer().save(nodeCommentAssignmentDTO);
        List<String> urls = commentMessage.getUrls();
        if (!CollectionUtils.isEmpty(urls)) {
            int length = urls.size();
            List<CommentAttachmentDTO> attachmentDTOs = new ArrayList<>(length);
            // Sort numbers are 1-based and follow the url order; for example, urls [a, b, c] are
            // stored with sorts 1, 2 and 3.
            for (int i = 0; i < length; i++) {
                CommentAttachmentDTO dto = new CommentAttachmentDTO();
                dto.setCommentAssignmentId(assignmentId);
                dto.setSort(i + 1);
                dto.setUrl(urls.get(i));
                attachmentDTOs.add(dto);
            }
            DataServer.getServer().batchSaveCommentAttachment(attachmentDTOs);
        }
    }

    /**
     * 视频演示
     *
     * @param message    包含视频信息的消息对象
     * @param timeNodeId 当前时间节点ID
     */
    public static void saveVideo(Message message, String timeNodeId) {
        // Copies the resource id, name and url onto a video row for the node; nothing is sent to
        // the cloud.
        VideoMessage videoMessage = MessageUtils.parseBusinessMessage(message, VideoMessage.class);
        NodeVideoDTO nodeVideoDTO = new NodeVideoDTO();
        nodeVideoDTO.setNodeId(timeNodeId);
        nodeVideoDTO.setResourceId(videoMessage.getResourceId());
        nodeVideoDTO.setResourceName(videoMessage.getResourceName());
        nodeVideoDTO.setUrl(videoMessage.getUrl());
        DataServer.getServer().save(nodeVideoDTO);
    }

    /**
     * Builds a cloud request for publishing a material activity. The class, subject and teacher
     * come from the ClassInitDTO singleton, and only the resource id and student list come from
     * the caller.
     */
    public static MaterialActivityPublishInDTO getMaterialActivityPublishInDTO(String resourceId, List<String> studentIds) {
        ClassInitDTO instance = ClassInitDTO.getInstance();
        //创建pushMaterial活动传参对象
        MaterialActivityPublishInDTO materialActivityPublishInDTO = new MaterialActivityPublishInDTO();
        //设置传入资料id
        materialActivityPublishInDTO.setResourceId(resourceId);
        //学科id
        materialActivityPublishInDTO.setSubjectId(instance.getSubjectId());
        //允许回复 学生
        materialActivityPublishInDTO.setAllowReplyRole(1);
        //设备来源 PC
        materialActivityPublishInDTO.setSource(2);
        // Only one class entry is ever built, and it is the current class.
        ClassInDTO classInDTO = new ClassInDTO();
        classInDTO.setClassId(instance.getClassId());
        //接收班级中的学生 指定学生
        if (null != studentIds && studentIds.size() > 0) {
            //推送范围指定学生
            materialActivityPublishInDTO.setPushType(2);
            // A non-empty student list gives push type 2 with those students attached to the class
            // entry. A null or empty list gives push type 0, and no students are attached.
            List<StudentInDTO> students = new ArrayList<>();
            studentIds.forEach(studentId -> {
                StudentInDTO studentInDTO = new StudentInDTO();
                studentInDTO.setStudentId(studentId);
                students.add(studentInDTO);
            });
            classInDTO.setStudents(students);
        } else {
            //全班学生
            materialActivityPublishInDTO.setPushType(0);
        }
        // singletonList gives a one-element list, so the request always targets just the current
        // class.
        materialActivityPublishInDTO.setClasses(Collections.singletonList(classInDTO));
        //当前教师
        materialActivityPublishInDTO.setSyncUserId(instance.getTeacherId());
        return materialActivityPublishInDTO;
    }

    /**
     * 教学记录
     *
     * @param message    包含教学资源信息的消息对象
     * @param timeNodeId 当前时间节点ID
     */
    public static void saveTeachingRecord(Message message, String timeNodeId) {
        TeachingMessage teachingMessage = MessageUtils.parseBusinessMessage(message, TeachingMessage.class);
        NodeTeachingRecordDTO nodeTeachingRecordDTO = new NodeTeachingRecordDTO();
        nodeTeachingRecordDTO.setResourceId(teachingMessage.getResourceId());

        // 通过url查询资源name
        ResourceResource resourceResource = SpringContextUtils.getBean("resourceResource");
        // A stored resource that matches the url supplies the name, and it takes precedence over
        // the name in the message. The message's own name is used only when no resource matches.
        ResourceDTO resourceDTO = resourceResource.findByUrl(teachingMessage.getUrl());
        if (resourceDTO != null) {
            nodeTeachingRecordDTO.setResourceName(resourceDTO.getName());
        }else{
            nodeTeachingRecordDTO.setResourceName(teachingMessage.getResourceName());
        }
        nodeTeachingRecordDTO.setNodeId(timeNodeId);
        // The page range comes straight from the message and is not checked here.
        nodeTeachingRecordDTO.setBeginPage(teachingMessage.getBeginPage());
        nodeTeachingRecordDTO.setEndPage(teachingMessage.getEndPage());
        nodeTeachingRecordDTO.setUrl(teachingMessage.getUrl());
        //保留到本地
        DataServer.getServer().save(nodeTeachingRecordDTO);
    }

    /**
     * 录制
     */
    public static void saveRecord(Message message, String timeNodeId) {
        RecordMessage recordMessage = MessageUtils.parseBusinessMessage(message, RecordMessage.class);
        NodeRecordDTO nodeRecordDTO = new NodeRecordDTO();
        // The id is generated up front so the background task below can update this same row once
        // the upload has produced ids.
        nodeRecordDTO.setId(UUIDKit.uuid());
        nodeRecordDTO.setUrl(recordMessage.getUrl());
        nodeRecordDTO.setNodeId(timeNodeId);
        DataServer.getServer().save(nodeRecordDTO);
        // Upload work only starts for a non-empty url. A record without a url is saved locally
        // with just its node and url fields, and isSyncMap is not touched.
        if (StringUtils.hasLength(recordMessage.getUrl())) {
            // The task runs on the shared data executor, so this method returns as soon as the
            // local row is saved and does not wait for the upload.
            EbagExcutorServiceFactory.getInstance().getDataExcutor().execute(() -> {
                try {
                    NodeRecordDTO param = new NodeRecordDTO();
                    param.setId(nodeRecordDTO.getId());
                    CloudResource cloudResource = SpringContextUtils.getBean("cloudResource");
                    // The node counts as SYNCING while the upload runs. Its entry is removed on
                    // success and on failure alike, so for a record node the map never holds a
                    // finished state.
                    MemoryData.getInstance().isSyncMap.put(timeNodeId,SyncStateEnum.SYNCING.value);
                    String recordUrl = cloudResource.uploadOss(recordMessage.getUrl());
                    // Each step needs the previous one's result: the uploaded url gives an
                    // attachment, and the attachment gives a resource. The file size is read from
                    // fileInfoMap using the uploaded url and is null when that url has no entry.
                    String attachmentId = cloudResource.saveAttachment(recordUrl, AttachmentTypeEnum.CMS_VIDEO.value(), DocTypeEnum.VIDEO.getValue(), MemoryData.getInstance().getFileInfoMap().get(recordUrl) != null ? MemoryData.getInstance().getFileInfoMap().get(recordUrl).getSize() : null);
                    String resourceId = cloudResource.syncTeachingDocResource(attachmentId, ResourceTypeEnum.SPRE.value(), DocTypeEnum.VIDEO.value, recordMessage.getTimeShaftId(), null);
                    param.setResourceId(resourceId);
                    param.setAttachmentId(attachmentId);
                    NodeRecordResource nodeRecordResource = SpringContextUtils.getBean("nodeRecordResourceImpl");
                    // Writes the cloud resource and attachment ids onto the local record created
                    // above.
                    nodeRecordResource.updateById(param);
                    MemoryData.getInstance().isSyncMap.remove(timeNodeId);
                } catch (Exception e) {
                    // On any failure the local row keeps no resource or attachment id. Only the
                    // node id is logged, and the exception is not rethrown.
                    MemoryData.getInstance().isSyncMap.remove(timeNodeId);
                    log.info("\u5f02\u6b65\u540c\u6b65\u5f55\u8bfe\u5931\u8d25\uff0c\u7ed3\u675f\u4e0a\u8bfe\u540e\u8865\u507f\uff0ctimeNodeId:{}",timeNodeId);
                }
            });
        }
    }

    /**
     * 推送资源
     */
    public static void saveResourcePush(Message message, String timeNodeId) {
        PushResourceMessage pushResourceMessage = MessageUtils.parseBusinessMessage(message, PushResourceMessage.class);
        CloudResource cloudResource = SpringContextUtils.getBean("cloudResource");
        String classId = MemoryData.getInstance().getClassInfo().getClassId();
        // Stays false unless the cloud push runs and returns true. A message without a resource id
        // skips the push entirely.
        Boolean isSync = false;
        // A failed push is caught and logged so the local row below is still saved, in that case
        // with isSync false.
        try {
            if (pushResourceMessage.getResourceId() != null) {
                isSync = cloudResource.pushTeachingDocResource(pushResourceMessage.getResourceId(), Collections.singletonList(classId), null);
            }
        } catch (Exception e) {
            log.info(e.getMessage());
            e.printStackTrace();
        }
        NodePushResourceDTO nodePushResourceDTO = new NodePushResourceDTO();
        nodePushResourceDTO.setType(pushResourceMessage.getPushType());
        nodePushResourceDTO.setNodeId(timeNodeId);
        nodePushResourceDTO.setDocType(pushResourceMessage.getDocType());
        // Without a resource id, the name is a fixed prefix followed by the current time formatted
        // by TimeUtils, so every such push still gets a name.
        if (pushResourceMessage.getResourceId() == null) {
            nodePushResourceDTO.setResourceName("\u8bfe\u4e2d\u8d44\u6e90-" + TimeUtils.getTimeByTimeStamp(System.currentTimeMillis()));
        } else {
            nodePushResourceDTO.setResourceName(pushResourceMessage.getResourceName());
        }
        nodePushResourceDTO.setResourceId(pushResourceMessage.getResourceId());
        nodePushResourceDTO.setUrl(pushResourceMessage.getUrl());
        // Records whether the cloud push succeeded, using the value worked out above.
        nodePushResourceDTO.setIsSync(isSync);
        DataServer.getServer().save(nodePushResourceDTO);
    }

    /**
     * 资料推送
     *
     * @param message    包含资料信息的消息对象
     * @param timeNodeId 当前时间节点ID
     */
    public static void saveMaterial(Message message, String timeNodeId) {
        MaterialMessage materialMessage = MessageUtils.parseBusinessMessage(message, MaterialMessage.class);
        ResourceResource resourceResource = SpringContextUtils.getBean("resourceResource");
        // Uses the same naming rule as the teaching record: a stored resource that matches the url
        // supplies the name, and otherwise the message's name is used.
        ResourceDTO resourceDTO = resourceResource.findByUrl(materialMessage.getUrl());
        NodeMaterialDTO nodeMaterialDTO = new NodeMaterialDTO();
        // 通过url查询资源name
        if (resourceDTO != null) {
            nodeMaterialDTO.setResourceName(resourceDTO.getName());
        }else{
            nodeMaterialDTO.setResourceName(materialMessage.getResourceName());
        }
        // The resource id always comes from the message, even when the name was taken from the
        // stored resource.
        nodeMaterialDTO.setResourceId(materialMessage.getResourceId());
        nodeMaterialDTO.setNodeId(timeNodeId);
        nodeMaterialDTO.setDocType(materialMessage.getDocType());
        nodeMaterialDTO.setUrl(materialMessage.getUrl());
        nodeMaterialDTO.setResourceType(materialMessage.getResourceType());
        //保留到本地
        DataServer.getServer().save(nodeMaterialDTO);
    }

    /**
     * 保存屏幕板书
     *
     * @param message    客户端传递的消息
     * @param timeNodeId 节点ID
     */
    public static void saveScreenBoard(Message message, String timeNodeId) {
        // 解析消息
        BoardMessage boardMessage = MessageUtils.parseBusinessMessage(message, BoardMessage.class);
        // 获取消息中的板书信息
        List<ResourceMessage> boards = boardMessage.getBoards();
        // A null or empty board list saves nothing. Otherwise each board is saved as its own row
        // in the order the message gives.
        if (null != boards && boards.size() > 0) {
            for (ResourceMessage resourceMessage : boards) {
                NodeScreenBoardDTO nodeScreenBoardDTO = new NodeScreenBoardDTO();
                nodeScreenBoardDTO.setName(resourceMessage.getName());
                nodeScreenBoardDTO.setNodeId(timeNodeId);
                nodeScreenBoardDTO.setUrl(resourceMessage.getUrl());
                nodeScreenBoardDTO.setSort(resourceMessage.getSort());
                DataServer.getServer().save(nodeScreenBoardDTO);
            }
        }
    }

    /**
     * 学生提交作业
     * 教师跳转批阅节点阅卷
     *
     * @param message
     * @param timeNodeId
     */
    public static void saveWorkUpload(Message message, String timeNodeId) {
        WorkUploadMessage workUploadMessage = MessageUtils.parseBusinessMessage(message, WorkUploadMessage.class);
        List<WorkAttachmentDTO> builds = new ArrayList<>();
        List<NodeWorkUploadDTO> workBuilds = new ArrayList<>();
        // Every user work gets a fresh UUID so its attachments can point to it before either list
        // is written.
        workUploadMessage.getUserWorks().forEach(userWork -> {
            NodeWorkUploadDTO nodeWorkUploadDTO = new NodeWorkUploadDTO();
            String userWorkId = UUIDKit.uuid();
            nodeWorkUploadDTO.setId(userWorkId);
            nodeWorkUploadDTO.setNodeId(timeNodeId);
            nodeWorkUploadDTO.setUserType(userWork.getUserType());
            nodeWorkUploadDTO.setUserId(userWork.getUserId());
            workBuilds.add(nodeWorkUploadDTO);
            List<WorkUploadMessage.AttachmentInfo> attachmentInfos = userWork.getAttachmentInfos();
            // An attachment's sort comes from the message when present and otherwise from its
            // 1-based position. For example, sorts [null, 5, null] become 1, 5 and 3.
            for (int i = 0; i < attachmentInfos.size(); i++) {
                WorkUploadMessage.AttachmentInfo attachmentInfo = attachmentInfos.get(i);
                WorkAttachmentDTO build = WorkAttachmentDTO.builder().type(attachmentInfo.getType()).url(attachmentInfo.getUrl()).workUploadId(userWorkId).build();
                if (attachmentInfo.getSort() != null) {
                    build.setSort(attachmentInfo.getSort());
                } else {
                    build.setSort(i + 1);
                }
                builds.add(build);
            }
        });
        // Works are batch-saved before their attachments, and each list goes in one batch once all
        // user works have been processed.
        DataServer.getServer().batchSaveUserWork(workBuilds);
        DataServer.getServer().batchSaveWorkAttachment(builds);
    }

    /**
     * 记录抢答题部分
     * 学生抢答自动记录
     *
     * @param message
     */
    public static String saveSpeedilyAnswer(Message message, String timeNodeId) {
        // The id comes from the message, not from a generated UUID, so savePraise can later find
        // this row by the same id.
        QuestionOrAnswerMessage questionOrAnswerMessage = MessageUtils.parseBusinessMessage(message, QuestionOrAnswerMessage.class);
        NodeSpeedilyAnswerDTO nodeSpeedilyAnswerDTO = new NodeSpeedilyAnswerDTO();
        nodeSpeedilyAnswerDTO.setId(questionOrAnswerMessage.getId());
        nodeSpeedilyAnswerDTO.setNodeId(timeNodeId);
        nodeSpeedilyAnswerDTO.setStudentId(questionOrAnswerMessage.getStuId());
        nodeSpeedilyAnswerDTO.setStudentName(questionOrAnswerMessage.getStuName());
        // Starts as not praised; savePraise sets it to true when a praise message names this
        // answer's id.
        nodeSpeedilyAnswerDTO.setIsPraise(false);
        return DataServer.getServer().save(nodeSpeedilyAnswerDTO);
    }

    /**
     * 保存随机提问消息到数据服务
     *
     * @param message    包含随机提问信息的消息对象
     * @param timeNodeId 时间节点ID
     */
    public static String saveRandomQuestioning(Message message, String timeNodeId) {
        // Like the speedy answer, the id is taken from the message, and the row starts as not
        // praised until savePraise marks it.
        QuestionOrAnswerMessage questionOrAnswerMessage = MessageUtils.parseBusinessMessage(message, QuestionOrAnswerMessage.class);
        NodeRandomQuestionDTO nodeRandomQuestionDTO = new NodeRandomQuestionDTO();
        nodeRandomQuestionDTO.setId(questionOrAnswerMessage.getId());
        nodeRandomQuestionDTO.setIsPraise(false);
        nodeRandomQuestionDTO.setNodeId(timeNodeId);
        nodeRandomQuestionDTO.setStudentId(questionOrAnswerMessage.getStuId());
        nodeRandomQuestionDTO.setStudentName(questionOrAnswerMessage.getStuName());
        return DataServer.getServer().save(nodeRandomQuestionDTO);
    }


    /**
     * 保存点赞信息到数据服务
     *
     * @param message 包含点赞信息的消息对象
     */
    public static void savePraise(Message message) {
        PraiseMessage praiseMessage = MessageUtils.parseBusinessMessage(message, PraiseMessage.class);
        // The public overload only parses the message; all the counting is done by the private
        // overload.
        savePraise(praiseMessage);
    }

    private static void savePraise(PraiseMessage praiseMessage) {
        MemoryData instance = MemoryData.getInstance();
        Map<String, Integer> studentPraiseMap = instance.getStudentPraiseMap();
        // A reset clears the student's cloud count for the current subject and term, then returns
        // early. No praise record is written and the increment is ignored.
        if (praiseMessage.getIsReset()) {
            // 清空学生当前学科下的点赞数信息
            ClassInitDTO classInfo = instance.getClassInfo();
            CloudResource cloudResource = SpringContextUtils.getBean("cloudResource");
            cloudResource.emptyStudentPraiseInfo(praiseMessage.getStudentId(), classInfo.getSubjectId(), classInfo.getTermId());
            // The local count is zeroed only when the map is already loaded and already holds the
            // student; otherwise memory is left as it is.
            if (studentPraiseMap != null && studentPraiseMap.containsKey(praiseMessage.getStudentId())) {
                studentPraiseMap.put(praiseMessage.getStudentId(), 0);
            }
            return;
        }
        // A missing increment counts as one praise.
        if (praiseMessage.getIncrement() == null){
            praiseMessage.setIncrement(1);
        }
        // 内存中没有点赞数据时从云端加载
        if (studentPraiseMap == null){
            ClassInitDTO classInfo = instance.getClassInfo();
            CloudResource cloudResource = SpringContextUtils.getBean("cloudResource");
            studentPraiseMap = cloudResource.queryStudentPraiseInfo(classInfo.getClassId(), classInfo.getSubjectId(), classInfo.getTermId());
            instance.setStudentPraiseMap(studentPraiseMap);
        }
        // Counts accumulate in memory. For example, a stored 3 plus an increment of 2 becomes 5,
        // while a student not yet in the map starts at the increment itself.
        if (studentPraiseMap.containsKey(praiseMessage.getStudentId())) {
            studentPraiseMap.put(praiseMessage.getStudentId(), studentPraiseMap.get(praiseMessage.getStudentId()) + praiseMessage.getIncrement());
        } else {
            studentPraiseMap.put(praiseMessage.getStudentId(), praiseMessage.getIncrement());
        }
        // The increment, not the new total, is passed to saveOrUpdatePraise for this student and
        // time shaft.
        RecordInfoDTO build = new RecordInfoDTO();
        build.setUserId(praiseMessage.getStudentId());
        build.setType(RecordTypeEnum.PRAISE.value);
        build.setTimeShaftId(praiseMessage.getTimeShaftId());
        build.setCount(praiseMessage.getIncrement());
        DataServer.getServer().saveOrUpdatePraise(build);

        // A praise that names a random question or a speedy answer also flips that row's isPraise
        // flag to true. Both ids may be present, and then both rows are updated.
        if (StringUtils.hasLength(praiseMessage.getRandomQuestionId())) {
            //同步状态
            NodeRandomQuestionResource nodeRandomQuestionResource = SpringContextUtils.getBean("nodeRandomQuestionResourceImpl");
            NodeRandomQuestionDTO param = new NodeRandomQuestionDTO();
            param.setId(praiseMessage.getRandomQuestionId());
            param.setIsPraise(true);
            nodeRandomQuestionResource.updateByTemplate(param);
        }
        if (StringUtils.hasLength(praiseMessage.getSpeedAnswerId())) {
            //同步状态
            NodeSpeedilyAnswerResource nodeSpeedilyAnswerResource = SpringContextUtils.getBean("nodeSpeedilyAnswerResourceImpl");
            NodeSpeedilyAnswerDTO param = new NodeSpeedilyAnswerDTO();
            param.setId(praiseMessage.getSpeedAnswerId());
            param.setIsPraise(true);
            nodeSpeedilyAnswerResource.updateByTemplate(param);
        }
    }

    /**
     * 保存时间节点信息到数据服务
     *
     * @param type        时间节点类型
     * @param nodeMessage 包含节点信息的消息对象
     * @return 返回保存的时间轴节点ID
     */
    public static String saveTimeNode(Integer type, NodeMessage nodeMessage) {
        //以当前时间为准，开始时间=当前时间-持续时间
        LocalDateTime now = LocalDateTime.now();
        // Starts out equal to the current time, so a null, zero or negative duration gives a node
        // whose start is now.
        LocalDateTime starTime = LocalDateTime.now();
        if (nodeMessage.getNodeContinueTime() != null && nodeMessage.getNodeContinueTime() > 0) {
            //如果持续时间为0，开始时间和结束时间一致，否则计算新的开始时间
            starTime = now.minusSeconds(nodeMessage.getNodeContinueTime());
        }
        TimeShaftNodeDTO axisTimeNode = new TimeShaftNodeDTO(type, nodeMessage.getTimeShaftId());
        axisTimeNode.setStartTime(starTime);
        // A missing duration is stored as a total time of 0.
        axisTimeNode.setTotalTime(nodeMessage.getNodeContinueTime() == null ? 0 : nodeMessage.getNodeContinueTime());
        axisTimeNode.setLogoUrl(nodeMessage.getLogoUrl());
        //节点记在教师当前所讲的章节（最后一级）下
        List<LatelyMaterialInfoDTO.ChapterInfo> chapters = LatelyMaterialInfoDTO.getInstance().getChapters();
        // Uses the last entry in the current chapter list, which is the deepest level. An empty or
        // null list leaves the chapter id null.
        axisTimeNode.setChapterId(CollectionUtils.isEmpty(chapters) ? null : chapters.get(chapters.size() - 1).getChapterId());
        // The id returned by save is what the activity save methods later receive as timeNodeId.
        String timeNodeId = DataServer.getServer().save(axisTimeNode);
        log.info("\u6536\u5230\u65f6\u95f4\u8f74\u8282\u70b9\u547d\u4ee4,\u8282\u70b9ID{} \u5f53\u524d\u65f6\u95f4{} \u6301\u7eed\u65f6\u957f{} \u8ba1\u7b97\u540e\u7684\u5f00\u59cb\u65f6\u95f4{}", timeNodeId, now, nodeMessage.getNodeContinueTime(), starTime);
        return timeNodeId;
    }

    /**
     * 开始一节课的记录。自动下课间隔内是同一节课，超过之后建立新课
     * 开始课程节点
     *
     * @param message
     */
    public static String startClassNode(Message message) {
        AppCoreConfig appCoreConfig = SpringContextUtils.getBean("appCoreConfig");
        ClassInitDTO classInitDTO = ClassInitDTO.getInstance();
        // The teacher's current shaft is keyed as "timeshaft_" plus the teacher id, the same key
        // createTimeShaft writes.
        String shaftId = MemoryData.getInstance().timeshafMap.get("timeshaft_" + classInitDTO.getTeacherId());
        String timeShaftId;
        if (null != shaftId) {
            log.info("\u7ee7\u7eed\u4e0a\u6b21\u4e0a\u8bfe\u8bb0\u5f55");
            timeShaftId = shaftId;
            TimeShaftResource timeShaftResource = SpringContextUtils.getBean("timeShaftResourceImpl");
            TimeShaftDTO timeShaftDTO = timeShaftResource.findById(timeShaftId);
            // The shaft is reused while its start time plus the auto-end interval in minutes is
            // still after now. For example, a start of 08:00 with a 45-minute interval is reused
            // until 08:45, and the check runs from the shaft's start rather than from its last
            // activity.
            if (timeShaftDTO.getStartTime().plusMinutes(appCoreConfig.getAutoEndClassTime()).isAfter(LocalDateTime.now())) {
                // 在本地有记录的课程，并且上次的记录没有超过自动下课间隔时间，则按照上次的时序进行记录
            } else {
                // 超时则创建一个新的上课节点记录
                timeShaftId = createTimeShaft(classInitDTO);
            }
        } else {
            // 为空则创建一个新的上课节点记录
            timeShaftId = createTimeShaft(classInitDTO);
        }
        return timeShaftId;
    }

    private static String createTimeShaft(ClassInitDTO classInitDTO) {
        log.info("\u521b\u5efa\u4e00\u6761\u65b0\u7684\u65f6\u95f4\u8f74");
        // A new shaft starts as not synced and not recorded, and takes its class, teacher and
        // school context from ClassInitDTO.
        TimeShaftDTO timeShaftDTO = new TimeShaftDTO();
        timeShaftDTO.setStartTime(LocalDateTime.now());
        timeShaftDTO.setClassId(classInitDTO.getClassId());
        timeShaftDTO.setIsSync(0);
        timeShaftDTO.setIsRecord(false);
        timeShaftDTO.setTeacherId(classInitDTO.getTeacherId());
        timeShaftDTO.setSubjectId(classInitDTO.getSubjectId());
        timeShaftDTO.setPhaseId(classInitDTO.getPhaseId());
        timeShaftDTO.setGradeId(classInitDTO.getGradeId());
        timeShaftDTO.setSchoolId(classInitDTO.getSchoolId());
        timeShaftDTO.setRegionId(classInitDTO.getRegionId());
        timeShaftDTO.setCityId(classInitDTO.getCityId());
        timeShaftDTO.setTermId(classInitDTO.getTermId());
        // save returns the generated shaft id, which the map entry, the attributes and the cloud
        // request below all use.
        String timeShaftId = DataServer.getServer().save(timeShaftDTO);
        //存在map里。
        MemoryData.getInstance().timeshafMap.put("timeshaft_" + classInitDTO.getTeacherId(), timeShaftId);
        // 保存时间轴属性
        List<TimeShaftAttributeDTO> builds = new ArrayList<>();
        LatelyMaterialInfoDTO instance = LatelyMaterialInfoDTO.getInstance();
        // Each chapter entry keeps its own level and name, while the material and version
        // attributes are always stored at level 1 with no name.
        if (!CollectionUtils.isEmpty(instance.getChapters())) {
            LatelyMaterialInfoDTO.getInstance().getChapters().forEach(chapterInfo -> {
                TimeShaftAttributeDTO chapterAttribute = new TimeShaftAttributeDTO();
                chapterAttribute.setLevel(chapterInfo.getLevel());
                chapterAttribute.setRelationId(chapterInfo.getChapterId());
                chapterAttribute.setTimeShaftId(timeShaftId);
                chapterAttribute.setType(ShaftAttributeTypeEnum.CHAPTER.value);
                chapterAttribute.setName(chapterInfo.getName());
                builds.add(chapterAttribute);
            });
        }
        if (instance.getMaterialId() != null) {
            TimeShaftAttributeDTO materialAttribute = new TimeShaftAttributeDTO();
            materialAttribute.setLevel(1);
            materialAttribute.setRelationId(instance.getMaterialId());
            materialAttribute.setTimeShaftId(timeShaftId);
            materialAttribute.setType(ShaftAttributeTypeEnum.MATERIAL.value);
            builds.add(materialAttribute);
        }
        if (instance.getVersionId() != null) {
            TimeShaftAttributeDTO versionAttribute = new TimeShaftAttributeDTO();
            versionAttribute.setLevel(1);
            versionAttribute.setRelationId(instance.getVersionId());
            versionAttribute.setTimeShaftId(timeShaftId);
            versionAttribute.setType(ShaftAttributeTypeEnum.VERSION.value);
            builds.add(versionAttribute);
        }
        List<ParamTimeShaftAttributeDTO> attributeBuilds;
        // The cloud parameters mirror the local attribute rows field by field. When there are no
        // attributes, the local batch save is skipped and the cloud request is sent without
        // attributes.
        if (!builds.isEmpty()) {
            //调用新增时间轴相关信息
            attributeBuilds = builds.stream().map(attribute -> ParamTimeShaftAttributeDTO.builder().level(attribute.getLevel()).name(attribute.getName()).relationId(attribute.getRelationId()).type(attribute.getType()).build()).collect(Collectors.toList());
            DataServer.getServer().batchSaveShaftAttributeList(builds);
        } else {
            attributeBuilds = new ArrayList<>();
        }
        //清空内存中的测验列表
        PopQuizDTO.getInstance().getPractiseDTOMap().clear();

        //异步同步时间轴到云端，失败只记录日志
        ExecutorService shaftExecutor = Executors.newSingleThreadExecutor();
        shaftExecutor.execute(() -> {
                    CloudResource cloudResource = SpringContextUtils.getBean("cloudResource");
                    // The request reuses the local DTO's values and the local shaft id, so the
                    // cloud shaft refers to the same id as the local row.
                    ParamTimeShaftDTO build = ParamTimeShaftDTO.builder().timeShaftId(timeShaftId).name(timeShaftDTO.getName()).startTime(timeShaftDTO.getStartTime()).teacherId(timeShaftDTO.getTeacherId()).subjectId(timeShaftDTO.getSubjectId()).classId(timeShaftDTO.getClassId()).schoolId(timeShaftDTO.getSchoolId()).phaseId(timeShaftDTO.getPhaseId()).gradeId(timeShaftDTO.getGradeId()).build();
                    if (!attributeBuilds.isEmpty()) {
                        build.setAttributes(attributeBuilds);
                    }
                    try {
                        // A cloud failure is logged and not rethrown, and the local shaft stays
                        // saved with isSync 0.
                        cloudResource.createTimeShaft(build);
                    } catch (Exception e) {
                        log.error("\u521b\u5efa\u4e91\u7aef\u65f6\u95f4\u8f74\u5f00\u59cb\u8282\u70b9\u5931\u8d25\uff0c\u7a0d\u540e\u518d\u8bd5....", e);
                    }
                }
        );
        // 任务结束后线程随之退出
        shaftExecutor.shutdown();
        // Returns as soon as the local data is saved, possibly before the cloud sync has finished.
        return timeShaftId;
    }
}

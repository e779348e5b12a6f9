/*
 * Routes persistence and cloud-sync calls to many resource beans looked up from the Spring
 * context, and builds a read model of the most recent time shaft. Some writes run on the calling
 * thread (save, saveOrUpdatePraise); others go to one shared data executor. The batch and sync
 * methods return before their work finishes, except syncMaterialActivity, which blocks until the
 * worker has produced an activity id. getLastTimeShaftDetail reads the latest shaft and its nodes
 * in start-time order, loads the records for each node's type, and rewrites some local file paths
 * into HTTP URLs. The instance is created lazily through getServer, and that first call is when
 * all resource beans are looked up.
 */
package cn.belmeria.ebag.server.service.resource.sync;

import cn.belmeria.ebag.message.enums.NodeTypeEnum;
import cn.belmeria.ebag.message.enums.SyncStateEnum;
import cn.belmeria.ebag.server.common.config.SpringContextUtils;
import cn.belmeria.ebag.server.common.custom.EbagExcutorServiceFactory;
import cn.belmeria.ebag.server.core.ftp.FtpManager;
import cn.belmeria.ebag.server.core.http.server.HttpManager;
import cn.belmeria.ebag.server.service.cache.MemoryData;
import cn.belmeria.ebag.server.service.dto.ClassPractiseDTO;
import cn.belmeria.ebag.server.service.dto.CommentAttachmentDTO;
import cn.belmeria.ebag.server.service.dto.FrameUserDTO;
import cn.belmeria.ebag.server.service.dto.NodeCommentAssignmentDTO;
import cn.belmeria.ebag.server.service.dto.NodeMaterialDTO;
import cn.belmeria.ebag.server.service.dto.NodePushRecordDTO;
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
import cn.belmeria.ebag.server.service.dto.QuestionAnswerDTO;
import cn.belmeria.ebag.server.service.dto.RecordInfoDTO;
import cn.belmeria.ebag.server.service.dto.TimeShaftAttributeDTO;
import cn.belmeria.ebag.server.service.dto.TimeShaftDTO;
import cn.belmeria.ebag.server.service.dto.TimeShaftNodeDTO;
import cn.belmeria.ebag.server.service.dto.VoteSolutionDTO;
import cn.belmeria.ebag.server.service.dto.WorkAttachmentDTO;
import cn.belmeria.ebag.server.service.dto.memory.PopQuizDTO;
import cn.belmeria.ebag.server.service.dto.memory.SyncClassPractiseDTO;
import cn.belmeria.ebag.server.service.dto.output.NodeCommentAssignmentOutDTO;
import cn.belmeria.ebag.server.service.dto.output.NodeMaterialOutDTO;
import cn.belmeria.ebag.server.service.dto.output.NodePracticeOutDTO;
import cn.belmeria.ebag.server.service.dto.output.NodePushResourceOutDTO;
import cn.belmeria.ebag.server.service.dto.output.NodeRandomQuestionOutDTO;
import cn.belmeria.ebag.server.service.dto.output.NodeRecordOutDTO;
import cn.belmeria.ebag.server.service.dto.output.NodeScreeBoardOutDTO;
import cn.belmeria.ebag.server.service.dto.output.NodeSpeedilyAnswerOutDTO;
import cn.belmeria.ebag.server.service.dto.output.NodeStudentShowOutDTO;
import cn.belmeria.ebag.server.service.dto.output.NodeTeachingRecordOutDTO;
import cn.belmeria.ebag.server.service.dto.output.NodeVideoOutDTO;
import cn.belmeria.ebag.server.service.dto.output.NodeVoteOutDTO;
import cn.belmeria.ebag.server.service.dto.output.NodeWorkUploadOutDTO;
import cn.belmeria.ebag.server.service.dto.output.TimeShaftDetailDTO;
import cn.belmeria.ebag.server.service.dto.output.TimeShaftNodeOutDTO;
import cn.belmeria.ebag.server.service.dto.output.WorkAttachmentOutDTO;
import cn.belmeria.ebag.server.service.dto.pushmaterial.MaterialActivityPublishInDTO;
import cn.belmeria.ebag.server.service.resource.ClassPractiseResource;
import cn.belmeria.ebag.server.service.resource.CloudResource;
import cn.belmeria.ebag.server.service.resource.CommentAttachmentResource;
import cn.belmeria.ebag.server.service.resource.FrameUserResource;
import cn.belmeria.ebag.server.service.resource.NodeCommentAssignmentResource;
import cn.belmeria.ebag.server.service.resource.NodeMaterialResource;
import cn.belmeria.ebag.server.service.resource.NodePushRecordResource;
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
import cn.belmeria.ebag.server.service.resource.PushStudentListResource;
import cn.belmeria.ebag.server.service.resource.QuestionAnswerResource;
import cn.belmeria.ebag.server.service.resource.RecordInfoResource;
import cn.belmeria.ebag.server.service.resource.TimeShaftAttributeResource;
import cn.belmeria.ebag.server.service.resource.TimeShaftNodeResource;
import cn.belmeria.ebag.server.service.resource.TimeShaftResource;
import cn.belmeria.ebag.server.service.resource.VoteSolutionResource;
import cn.belmeria.ebag.server.service.resource.WorkAttachmentResource;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.util.CollectionUtils;

/**
 * 包装了  所有资源 ，sync 开头的接口表示 会同步缓存或者云端  对外调用.
 *
 */
public class DataServer {
    private Logger log = LoggerFactory.getLogger(getClass());
    /**
     * Holds the lone instance built by getServer; it stays null until the first call.
     */
    private static DataServer server;
    /**
     * One pool from the shared executor factory runs every asynchronous task in this class, so
     * batch saves, cloud syncs and push-record updates all share its threads.
     */
    private ThreadPoolTaskExecutor executor = EbagExcutorServiceFactory.getInstance().getDataExcutor();
    private TimeShaftResource timeShaftResource;
    private TimeShaftNodeResource timeShaftNodeResource;
    private TimeShaftAttributeResource timeShaftAttributeResource;
    private NodeRandomQuestionResource nodeRandomQuestionResource;
    private NodeSpeedilyAnswerResource nodeSpeedilyAnswerResource;
    private NodeScreenBoardResource nodeScreenBoardResource;
    private NodePushRecordResource nodePushRecordResource;
    private PushStudentListResource pushStudentListResource;
    private NodeStudentShowResource nodeStudentShowResource;
    private ClassPractiseResource classPractiseResource;
    private CloudResource cloudResource;
    private NodeTeachingRecordResource nodeTeachingRecordResource;
    private QuestionAnswerResource questionAnswerResource;
    private NodeCommentAssignmentResource nodeCommentAssignmentResource;
    private CommentAttachmentResource commentAttachmentResource;
    private RecordInfoResource recordInfoResource;
    private NodeRecordResource nodeRecordResource;
    private NodeWorkUploadResource nodeWorkUploadResource;
    private NodePushResourceResource nodePushResourceResource;
    private NodeMaterialResource nodeMaterialResource;
    private WorkAttachmentResource workAttachmentResource;
    private NodeVideoResource nodeVideoResource;
    private NodeVoteResource nodeVoteResource;
    private VoteSolutionResource voteSolutionResource;
    /**
     * Unlike the other resources, this bean is resolved in the field initializer, which runs
     * before the constructor body. It supplies the class rosters used by the quiz and work-upload
     * branches of getLastTimeShaftDetail.
     */
    private FrameUserResource frameUserResource = SpringContextUtils.getBean("frameUserResource");

    /**
     * Each resource is fetched by its bean name, and the assignment fails at construction if a
     * name maps to a different type.
     */
    private DataServer() {
        this.timeShaftResource = SpringContextUtils.getBean("timeShaftResourceImpl");
        this.classPractiseResource = SpringContextUtils.getBean("classPractiseResourceImpl");
        this.timeShaftNodeResource = SpringContextUtils.getBean("timeShaftNodeResourceImpl");
        this.nodeRandomQuestionResource = SpringContextUtils.getBean("nodeRandomQuestionResourceImpl");
        this.nodeSpeedilyAnswerResource = SpringContextUtils.getBean("nodeSpeedilyAnswerResourceImpl");
        this.nodeScreenBoardResource = SpringContextUtils.getBean("nodeScreenBoardResourceImpl");
        this.nodePushRecordResource = SpringContextUtils.getBean("nodePushRecordResourceImpl");
        this.pushStudentListResource = SpringContextUtils.getBean("pushStudentListResourceImpl");
        this.nodeStudentShowResource = SpringContextUtils.getBean("nodeStudentShowResourceImpl");
        // All remote pushes in this class go through this bean: practises, time shafts and
        // material activities.
        this.cloudResource = SpringContextUtils.getBean("cloudResource");
        this.nodeTeachingRecordResource = SpringContextUtils.getBean("nodeTeachingRecordResourceImpl");
        this.questionAnswerResource = SpringContextUtils.getBean("questionAnswerResourceImpl");
        this.nodeCommentAssignmentResource = SpringContextUtils.getBean("nodeCommentAssignmentResourceImpl");
        this.commentAttachmentResource = SpringContextUtils.getBean("commentAttachmentResourceImpl");
        this.recordInfoResource = SpringContextUtils.getBean("recordInfoResourceImpl");
        this.nodeRecordResource = SpringContextUtils.getBean("nodeRecordResourceImpl");
        this.nodeWorkUploadResource = SpringContextUtils.getBean("nodeWorkUploadResourceImpl");
        this.timeShaftAttributeResource = SpringContextUtils.getBean("timeShaftAttributeResourceImpl");
        this.nodePushResourceResource = SpringContextUtils.getBean("nodePushResourceResourceImpl");
        this.nodeMaterialResource = SpringContextUtils.getBean("nodeMaterialResourceImpl");
        this.workAttachmentResource = SpringContextUtils.getBean("workAttachmentResourceImpl");
        this.nodeVideoResource = SpringContextUtils.getBean("nodeVideoResourceImpl");
        this.nodeVoteResource = SpringContextUtils.getBean("nodeVoteResourceImpl");
        this.voteSolutionResource = SpringContextUtils.getBean("voteSolutionResourceImpl");
    }

    /**
     * Lazily builds the instance on the first call, which is when every resource bean is fetched;
     * later calls return the stored instance.
     */
    public static DataServer getServer() {
        if (server == null) {
            server = new DataServer();
        }
        return server;
    }

    /**
     * Dispatches on runtime type to the matching resource's save and returns the id that resource
     * produces. The checks run in order and stop at the first match, so an object reaches at most
     * one resource. An object of none of these types leaves id at its initial value, and that
     * value is what gets returned. VoteSolutionDTO, TimeShaftAttributeDTO and the attachment DTOs
     * are not handled here; they are written through the batch methods below.
     */
    public String save(Object obj) {
        // The id travels out of the try block through this one-element list, which is read back at
        // the end.
        List<String> list = new ArrayList<>();
        try {
            String id = "";
            if (obj instanceof TimeShaftDTO) {
                id = timeShaftResource.save((TimeShaftDTO) obj);
            }else if (obj instanceof TimeShaftNodeDTO) {
                id = timeShaftNodeResource.save((TimeShaftNodeDTO) obj);
            }else if (obj instanceof NodeRandomQuestionDTO) {
                id = nodeRandomQuestionResource.save((NodeRandomQuestionDTO) obj);
            }else if (obj instanceof NodeSpeedilyAnswerDTO) {
                id = nodeSpeedilyAnswerResource.save((NodeSpeedilyAnswerDTO) obj);
            }else if (obj instanceof NodeScreenBoardDTO) {
                id = nodeScreenBoardResource.save((NodeScreenBoardDTO) obj);
            }else if (obj instanceof NodePushRecordDTO) {
                id = nodePushRecordResource.save((NodePushRecordDTO) obj);
            }else if (obj instanceof NodeStudentShowDTO) {
                id = nodeStudentShowResource.save((NodeStudentShowDTO) obj);
            }else if (obj instanceof NodeTeachingRecordDTO) {
                id = nodeTeachingRecordResource.save((NodeTeachingRecordDTO) obj);
            }else if (obj instanceof NodeCommentAssignmentDTO) {
                id = nodeCommentAssignmentResource.save((NodeCommentAssignmentDTO) obj);
            }else if (obj instanceof RecordInfoDTO) {
                id = recordInfoResource.save((RecordInfoDTO) obj);
            }else if (obj instanceof NodeRecordDTO) {
                id = nodeRecordResource.save((NodeRecordDTO) obj);
            }else if (obj instanceof NodeWorkUploadDTO) {
                id = nodeWorkUploadResource.save((NodeWorkUploadDTO) obj);
            }else if (obj instanceof NodePushResourceDTO) {
                id = nodePushResourceResource.save((NodePushResourceDTO) obj);
            }else if (obj instanceof NodeMaterialDTO) {
                id = nodeMaterialResource.save((NodeMaterialDTO) obj);
            }else if (obj instanceof NodeVideoDTO) {
                id = nodeVideoResource.save((NodeVideoDTO) obj);
            }else if (obj instanceof NodeVoteDTO) {
                id = nodeVoteResource.save((NodeVoteDTO) obj);
            }
            list.add(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list.get(0);
    }



    /**
     * Hands the whole list to the vote-solution resource on the data executor and returns at once,
     * so the rows may not be written when the caller continues. A failure is only printed to
     * standard error and never reaches the caller.
     */
    public void batchSaveVoteSolutions(List<VoteSolutionDTO> voteSolutionDTOs) {
        CountDownLatch countDownLatch = new CountDownLatch(1);
        executor.execute(() -> {
            try {
                voteSolutionResource.insertBatch(voteSolutionDTOs);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                countDownLatch.countDown();
            }
        });
    }

    /**
     * Same asynchronous pattern as batchSaveVoteSolutions, here for time-shaft attributes through
     * the resource's batchSave.
     */
    public void batchSaveShaftAttributeList(List<TimeShaftAttributeDTO> timeShaftAttributeDTOs) {
        CountDownLatch countDownLatch = new CountDownLatch(1);
        executor.execute(() -> {
            try {
                timeShaftAttributeResource.batchSave(timeShaftAttributeDTOs);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                countDownLatch.countDown();
            }
        });
    }

    /**
     * Same asynchronous pattern, inserting comment attachments in one batch call; errors are
     * printed and not returned.
     */
    public void batchSaveCommentAttachment(List<CommentAttachmentDTO> commentAttachmentDTOs) {
        CountDownLatch countDownLatch = new CountDownLatch(1);
        executor.execute(() -> {
            try {
                commentAttachmentResource.insertBatch(commentAttachmentDTOs);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                countDownLatch.countDown();
            }
        });
    }

    /**
     * Same asynchronous pattern, for student work uploads through the resource's batchSave.
     */
    public void batchSaveUserWork(List<NodeWorkUploadDTO> workUploadDtos) {
        CountDownLatch countDownLatch = new CountDownLatch(1);
        executor.execute(() -> {
            try {
                nodeWorkUploadResource.batchSave(workUploadDtos);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                countDownLatch.countDown();
            }
        });
    }

    /**
     * Same asynchronous pattern, inserting work attachments in one batch call.
     */
    public void batchSaveWorkAttachment(List<WorkAttachmentDTO> workAttachmentDTOs) {
        CountDownLatch countDownLatch = new CountDownLatch(1);
        executor.execute(() -> {
            try {
                workAttachmentResource.insertBatch(workAttachmentDTOs);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                countDownLatch.countDown();
            }
        });
    }

    /**
     * Accumulates a count per shaft, user and type. It looks up an existing row by time shaft id,
     * user id and type. If there is none, the incoming record is inserted as it is; otherwise the
     * incoming count is added to the stored one and that row is updated. For example, a stored
     * count of 3 and an incoming count of 2 leave 5 in the row. This runs on the caller's thread.
     */
    public void saveOrUpdatePraise(RecordInfoDTO recordInfoDTO) {
        RecordInfoDTO recordInfo = recordInfoResource.findByShaftId(recordInfoDTO.getTimeShaftId(), recordInfoDTO.getUserId(), recordInfoDTO.getType());
        if(recordInfo==null){
            recordInfoResource.save(recordInfoDTO);
        }else{
            // Only the count changes on the existing row; every other field of the incoming record
            // is ignored in this branch.
            recordInfo.setCount(recordInfo.getCount() + recordInfoDTO.getCount());
            recordInfoResource.updateRecordInfoById(recordInfo);
        }
    }

    /**
     * Pushes the class practise keyed by this timestamp to the cloud on the data executor and
     * returns immediately. On success the timestamp's entry is dropped from the in-memory practise
     * map. On any exception that entry stays, and the node looked up under the same timestamp is
     * marked FAIL in the sync-state map.
     */
    public void syncData(Long timeStamp) {
        executor.execute(() -> {
            try {
                log.info("收到测验保存操作-datasync");
                cloudResource.syncClassPractise(timeStamp);
                // Removal happens only after the cloud call returns, so a failed sync keeps the
                // cached practise in memory.
                MemoryData.getInstance().practiseMap.remove(timeStamp);
            } catch (Exception e) {
                // The node id comes from PopQuizDTO's practise map, a different holder than the
                // one cleared on success; both are keyed by the same timestamp.
                SyncClassPractiseDTO syncClassPractiseDTO = PopQuizDTO.getInstance().getPractiseDTOMap().get(timeStamp);
                MemoryData.getInstance().isSyncMap.put(syncClassPractiseDTO.getNodeId(), SyncStateEnum.FAIL.value);
                log.error("同步测验失败===" + e.getMessage());
            }
        });
    }

    /**
     * Syncs by id alone, passing null in place of a shaft DTO; normal is forwarded unchanged.
     * Errors are logged with their message and otherwise dropped.
     */
    public void syncTimeShaft(String timeShaftId, Boolean normal) {
        executor.execute(() -> {
            try {
                cloudResource.syncTimeShaft(null, timeShaftId, normal);
            } catch (Exception e) {
                log.error("同步时间轴失败===" + e.getMessage());
            }
        });
    }

    /**
     * Variant that passes the DTO together with its own id. shaftDTO is dereferenced inside the
     * task, so a null DTO fails there and that failure is only logged.
     */
    public void syncTimeShaft(TimeShaftDTO shaftDTO, Boolean normal) {
        executor.execute(() -> {
            try {
                cloudResource.syncTimeShaft(shaftDTO, shaftDTO.getId(), normal);
            } catch (Exception e) {
                log.error("同步时间轴失败===" + e.getMessage());
            }
        });
    }

    /**
     * Runs the cloud publish on the data executor but blocks the caller until that task ends, then
     * returns the activity id the cloud resource gave back. The list lets the lambda hand the id
     * out, because a local variable captured by a lambda must be effectively final.
     */
    public String syncMaterialActivity(MaterialActivityPublishInDTO materialActivityPublishInDTO) {
        List<String> list = new ArrayList<>();
        CountDownLatch countDownLatch = new CountDownLatch(1);
        executor.execute(() -> {
            try {
                log.info("发布材料活动");
                String acrivityId = cloudResource.syncMaterialActivity(materialActivityPublishInDTO);
                log.info("教学活动发布完成，调用云端接口。已经完成,活动ID：" + acrivityId); // 推送活动到云端

                list.add(acrivityId);
            } finally {
                countDownLatch.countDown();
            }
        });
        try {
            // Waits for the single count-down from the task. If this thread is interrupted, the
            // stack trace is printed and execution falls through to reading the list.
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return list.get(0);

    }

    /**
     * Queues the update on the data executor and returns without waiting for it; nothing in the
     * task catches an exception.
     */
    public void updatePushRecord(NodePushRecordDTO nodePushRecordDTO) {
        executor.execute(() -> {
            nodePushRecordResource.update(nodePushRecordDTO);
        });

    }

    /**
     * Builds the detail view of the most recent time shaft, or returns null when the resource
     * reports none. Header fields come from the shaft itself. Its nodes are read by shaft id and
     * ordered by start time, and each becomes an output node carrying the common fields plus the
     * one payload that matches its type. The output list is attached before it is filled, and
     * stays unset when the shaft has no nodes.
     */
    public TimeShaftDetailDTO getLastTimeShaftDetail() throws UnknownHostException {
        TimeShaftDTO lastTimeShaft = timeShaftResource.getLastTimeShaft();
        if (lastTimeShaft != null) {
            TimeShaftDetailDTO out = new TimeShaftDetailDTO();
            out.setClassId(lastTimeShaft.getClassId());
            out.setStartTime(lastTimeShaft.getStartTime());
            out.setTeacherId(lastTimeShaft.getTeacherId());
            out.setName(lastTimeShaft.getName());
            List<TimeShaftNodeDTO> shaftNodes = timeShaftNodeResource.findByShaftId(lastTimeShaft.getId());
            if (!CollectionUtils.isEmpty(shaftNodes)) {
                // Ascending start time; nodes without a start time come last.
                shaftNodes = shaftNodes.stream().sorted(Comparator.comparing(TimeShaftNodeDTO::getStartTime,
                        Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
                List<TimeShaftNodeOutDTO> outNodes = new ArrayList<>();
                out.setNodes(outNodes);
                // Every occurrence of the FTP home path in a stored path is replaced by the HTTP
                // server's visit URL, then each backslash becomes a forward slash. For example, a
                // logo stored as the FTP home followed by \img\a.png comes out as the visit URL
                // followed by /img/a.png.
                String localHeadAddress = FtpManager.FTP_HOME;
                String httpVisitUrl = HttpManager.createHttpServer().vistUrl();
                for (TimeShaftNodeDTO node : shaftNodes) {
                    TimeShaftNodeOutDTO nodeOutDTO = new TimeShaftNodeOutDTO();
                    nodeOutDTO.setStartTime(node.getStartTime());
                    nodeOutDTO.setType(node.getType());
                    if (node.getLogoUrl() != null) {
                        // replace matches literally, while replaceAll takes a regex; the
                        // four-backslash Java literal is the regex for a single backslash.
                        nodeOutDTO.setAttachmentUrl(node.getLogoUrl().replace(localHeadAddress, httpVisitUrl).replaceAll("\\\\", "/"));
                        // Both URL fields receive the same rewritten value; a node without a logo
                        // leaves both unset.
                        nodeOutDTO.setAttachmentVisitUrl(node.getLogoUrl().replace(localHeadAddress, httpVisitUrl).replaceAll("\\\\", "/"));
                    }
                    nodeOutDTO.setChapterId(node.getChapterId());
                    nodeOutDTO.setTotalTime(node.getTotalTime());
                    // A type with no case here keeps only the common fields set above and is still
                    // added to the result.
                    switch (NodeTypeEnum.valueOfValue(node.getType())) {
                        case SCREENBOARD: {
                            List<NodeScreenBoardDTO> nodeScreens = nodeScreenBoardResource.findByNodeId(node.getId());
                            if (!CollectionUtils.isEmpty(nodeScreens)) {
                                List<NodeScreeBoardOutDTO> nodeScreeBoards = new ArrayList<>();
                                // Boards are emitted in ascending order of their sort value.
                                // Unlike the teaching record, video and material branches, their
                                // URLs get the same FTP-to-HTTP rewrite as the node logo.
                                nodeScreens.stream().sorted(Comparator.comparingInt(NodeScreenBoardDTO::getSort)).forEach(n -> {
                                    NodeScreeBoardOutDTO dto = new NodeScreeBoardOutDTO();
                                    dto.setAttachmentUrl(n.getUrl().replace(localHeadAddress, httpVisitUrl).replaceAll("\\\\", "/"));
                                    dto.setName(n.getName());
                                    dto.setSort(n.getSort());
                                    nodeScreeBoards.add(dto);

                                });
                                nodeOutDTO.setNodeScreeBoards(nodeScreeBoards);
                            }
                        }
                        break;
                        case TEACHINGRECORD: {
                            NodeTeachingRecordDTO nodeTeachingRecordDTO = nodeTeachingRecordResource.findByNodeId(node.getId());
                            if (nodeTeachingRecordDTO != null) {
                                NodeTeachingRecordOutDTO dto = new NodeTeachingRecordOutDTO();
                                dto.setBeginPage(nodeTeachingRecordDTO.getBeginPage());
                                dto.setEndPage(nodeTeachingRecordDTO.getEndPage());
                                dto.setResourceId(nodeTeachingRecordDTO.getResourceId());
                                dto.setResourceName(nodeTeachingRecordDTO.getResourceName());
                                // The teaching record URL is copied as stored, without the path
                                // rewrite applied to logos and screen boards.
                                dto.setAttachmentUrl(nodeTeachingRecordDTO.getUrl());
                                nodeOutDTO.setNodeTeachingRecord(dto);
                            }
                        }
                        break;
                        case RANDOMQUESTIONING: {
                            List<NodeRandomQuestionDTO> nodeRandomQuestionDTOs = nodeRandomQuestionResource.findByNodeId(node.getId());
                            if (!CollectionUtils.isEmpty(nodeRandomQuestionDTOs)) {
                                nodeRandomQuestionDTOs.forEach(nodeRandomQuestionDTO -> {
                                    NodeRandomQuestionOutDTO dto = new NodeRandomQuestionOutDTO();
                                    dto.setStudentId(nodeRandomQuestionDTO.getStudentId());
                                    dto.setStudentName(nodeRandomQuestionDTO.getStudentName());
                                    dto.setIsPraise(nodeRandomQuestionDTO.getIsPraise());
                                    // The output list is created when the first student is handled
                                    // and reused afterwards; isEmpty treats a null list and an
                                    // empty list alike.
                                    List nodeRandomQuestions = nodeOutDTO.getNodeRandomQuestions();
                                    if (CollectionUtils.isEmpty(nodeRandomQuestions)) {
                                        nodeRandomQuestions = new ArrayList<>();
                                        nodeOutDTO.setNodeRandomQuestions(nodeRandomQuestions);
                                    }
                                    nodeRandomQuestions.add(dto);
                                });
                            }
                        }
                        break;
                        case SPEEDILYANSWER: {
                            List<NodeSpeedilyAnswerDTO> nodeSpeedilyAnswerDTOs = nodeSpeedilyAnswerResource.findByNodeId(node.getId());
                            if (!CollectionUtils.isEmpty(nodeSpeedilyAnswerDTOs)) {
                                nodeSpeedilyAnswerDTOs.forEach(nodeSpeedilyAnswerDTO -> {
                                    NodeSpeedilyAnswerOutDTO dto = new NodeSpeedilyAnswerOutDTO();
                                    dto.setStudentId(nodeSpeedilyAnswerDTO.getStudentId());
                                    dto.setStudentName(nodeSpeedilyAnswerDTO.getStudentName());
                                    dto.setIsPraise(nodeSpeedilyAnswerDTO.getIsPraise());
                                    // Same lazy list creation as the random-question branch.
                                    List nodeSpeedilyAnswers = nodeOutDTO.getNodeSpeedilyAnswers();
                                    if (CollectionUtils.isEmpty(nodeSpeedilyAnswers)) {
                                        nodeSpeedilyAnswers = new ArrayList<>();
                                        nodeOutDTO.setNodeSpeedilyAnswers(nodeSpeedilyAnswers);
                                    }
                                    nodeSpeedilyAnswers.add(dto);
                                });
                            }
                        }
                        break;
                        case QUIZ: {
                            ClassPractiseDTO classPractiseDTO = classPractiseResource.findByNodeId(node.getId());
                            // A practise record without a cloud activity id is treated the same as
                            // having no record.
                            if (classPractiseDTO != null && !StringUtils.isEmpty(classPractiseDTO.getActivityId())) {
                                NodePracticeOutDTO dto = new NodePracticeOutDTO();
                                dto.setActivityId(classPractiseDTO.getActivityId());
                                dto.setActivityName(classPractiseDTO.getName());
                                // The single cloud paper resource id is wrapped in an immutable
                                // one-element list.
                                dto.setResourceIds(Collections.singletonList(classPractiseDTO.getCloudPaperResourceId()));
                                dto.setQuestionCount(classPractiseDTO.getQuestionCount());
                                List<QuestionAnswerDTO> studentAnswers = questionAnswerResource.findStudentAnswerByPractiseId(classPractiseDTO.getId());
                                if (CollectionUtils.isEmpty(studentAnswers)) {
                                    dto.setAnswerStudentCount(0);
                                } else {
                                    // Counts distinct actor ids among answers that have a
                                    // non-empty solution or a non-empty URL. For example, answers
                                    // from A with a solution, A with a URL, and B with neither
                                    // leave one group, so the count is 1.
                                    Map<String, List<QuestionAnswerDTO>> actorAnswerMap = studentAnswers.stream().filter(q -> !StringUtils.isEmpty(q.getSolution()) || !StringUtils.isEmpty(q.getUrl())).collect(Collectors.groupingBy(QuestionAnswerDTO::getActorId));
                                    dto.setAnswerStudentCount(actorAnswerMap.size());
                                }
                                // The total is the size of the practise class's roster, regardless
                                // of who answered.
                                dto.setTotalStudentCount(frameUserResource.getStudentsByClassId(classPractiseDTO.getClassId()).size());
                                dto.setRate(classPractiseDTO.getClassRate());
                                nodeOutDTO.setNodePractice(dto);
                            } else {
                                // quiz nodes without a published activity are left out of the result
                                continue;
                            }
                        }
                        break;
                        case STUDENTSHOW: {
                            List<NodeStudentShowDTO> nodeStudentShowDTOs = nodeStudentShowResource.findByNodeId(node.getId());
                            if (!CollectionUtils.isEmpty(nodeStudentShowDTOs)) {
                                // Each show record maps to its student id and name, with its
                                // stored URL used as the video URL, unrewritten.
                                nodeOutDTO.setNodeStudentShows(nodeStudentShowDTOs.stream().map(v -> NodeStudentShowOutDTO.builder().studentId(v.getStudentId()).studentName(v.getStudentName()).videoUrl(v.getUrl()).build()).collect(Collectors.toList()));
                            }
                        }
                        break;
                        case COMMENT_ASSIGNMENT: {
                            NodeCommentAssignmentDTO nodeCommentDTO = nodeCommentAssignmentResource.findByNodeId(node.getId());
                            if (nodeCommentDTO != null) {
                                // Attachments are ordered by their sort field and reduced to their
                                // stored URLs.
                                List<CommentAttachmentDTO> resources = commentAttachmentResource.findByAssignmentId(nodeCommentDTO.getId());
                                nodeOutDTO.setNodeCommentAssignment(NodeCommentAssignmentOutDTO.builder()
                                        .attachmentUrls(resources.stream().sorted(Comparator.comparing(CommentAttachmentDTO::getSort)).map(CommentAttachmentDTO::getUrl).collect(Collectors.toList()))
                                        .activityId(nodeCommentDTO.getActivityId()).assignmentType(nodeCommentDTO.getAssignmentType())
                                        .name(nodeCommentDTO.getName()).build());
                            }
                        }
                        break;
                        case VIDEO: {
                            NodeVideoDTO nodeVideoDTO = nodeVideoResource.findByNodeId(node.getId());
                            if (nodeVideoDTO != null) {
                                nodeOutDTO.setNodeVideo(NodeVideoOutDTO.builder().resourceId(nodeVideoDTO.getResourceId())
                                        .resourceName(nodeVideoDTO.getResourceName()).attachmentUrl(nodeVideoDTO.getUrl()).build());
                            }
                        }
                        break;
                        case MATERIAL: {
                            NodeMaterialDTO nodeMaterialDTO = nodeMaterialResource.findByNodeId(node.getId());
                            if (nodeMaterialDTO != null) {
                                nodeOutDTO.setNodeMaterial(NodeMaterialOutDTO.builder().resourceId(nodeMaterialDTO.getResourceId()).resourceName(nodeMaterialDTO.getResourceName())
                                        .attachmentUrl(nodeMaterialDTO.getUrl()).resourceType(nodeMaterialDTO.getResourceType()).docType(nodeMaterialDTO.getDocType()).build());
                            }
                        }
                        break;
                        case WORK_UPLOAD: {
                            List<NodeWorkUploadDTO> workUploadDTOs = nodeWorkUploadResource.findByNodeId(node.getId());
                            if (!CollectionUtils.isEmpty(workUploadDTOs)) {
                                // Attachments for every upload on the node come from one lookup by
                                // the list of work ids, and are then grouped by the upload they
                                // belong to.
                                Map<String, List<WorkAttachmentDTO>> workIdMap = workAttachmentResource.findWorkAttachmentByWorkIds(workUploadDTOs.stream().map(NodeWorkUploadDTO::getId).collect(Collectors.toList()))
                                        .stream().collect(Collectors.groupingBy(WorkAttachmentDTO::getWorkUploadId));
                                // Names come from the roster of the shaft's class, keyed by user
                                // id. Collectors.toMap throws IllegalStateException if two roster
                                // entries share an id, and it also fails on a null name.
                                Map<String, String> userMap = frameUserResource.getStudentsByClassId(lastTimeShaft.getClassId()).stream().collect(Collectors.toMap(FrameUserDTO::getId, FrameUserDTO::getName));
                                // An upload with no attachments gets an empty list through
                                // getOrDefault; a user missing from the class roster gets a null
                                // userName. Attachments are ordered by sort and keep their stored
                                // URL.
                                nodeOutDTO.setNodeWorkUploads(workUploadDTOs.stream().map(v -> NodeWorkUploadOutDTO.builder().workAttachments(workIdMap.getOrDefault(v.getId(), Collections.emptyList()).stream().sorted(Comparator.comparing(WorkAttachmentDTO::getSort))
                                        .map(w -> WorkAttachmentOutDTO.builder().type(w.getType()).attachmentUrl(w.getUrl()).build()).collect(Collectors.toList()))
                                        .userId(v.getUserId()).userName(userMap.get(v.getUserId())).userType(v.getUserType()).build()).collect(Collectors.toList()));
                            }
                        }
                        break;
                        case RESOURCE_PUSH: {
                            NodePushResourceDTO nodePushResourceDTO = nodePushResourceResource.findByNodeId(node.getId());
                            if (nodePushResourceDTO != null) {
                                // The resource name goes into the output's name field, and the URL
                                // is passed through unchanged.
                                nodeOutDTO.setNodePushResource(NodePushResourceOutDTO.builder().resourceId(nodePushResourceDTO.getResourceId())
                                        .name(nodePushResourceDTO.getResourceName()).attachmentUrl(nodePushResourceDTO.getUrl()).docType(nodePushResourceDTO.getDocType()).build()                                        );
                            }
                        }
                        break;
                        case RECORD_VIDEO: {
                            NodeRecordDTO nodeRecordDTO = nodeRecordResource.findByNodeId(node.getId());
                            if (nodeRecordDTO != null) {
                                nodeOutDTO.setNodeRecord(NodeRecordOutDTO.builder().attachmentUrl(nodeRecordDTO.getUrl()).build());
                            }
                        }
                        break;
                        case VOTE: {
                            NodeVoteDTO nodeVoteDTO = nodeVoteResource.findByNodeId(node.getId());
                            if (nodeVoteDTO != null) {
                                // Only the activity id is carried for a vote node.
                                nodeOutDTO.setNodeVote(NodeVoteOutDTO.builder().activityId(nodeVoteDTO.getActivityId()).build());
                            }
                        }
                        break;
                    }
                    // Reached for every node except a quiz node skipped by the continue above.
                    outNodes.add(nodeOutDTO);
                }
            }
            return out;
        }
        return null;
    }
}

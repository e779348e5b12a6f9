package cn.belmeria.ebag.server.service.resource.impl;

import cn.belmeria.commons.basic.exception.BadRequestException;
import cn.belmeria.commons.basic.exception.CommonsScopeException;
import cn.belmeria.commons.basic.util.AesUtil;
import cn.belmeria.ebag.message.enums.AnswerTypeEnum;
import cn.belmeria.ebag.message.enums.AttachmentTypeEnum;
import cn.belmeria.ebag.message.enums.ClassPractiseTypeEnum;
import cn.belmeria.ebag.message.enums.ClientTypeConstant;
import cn.belmeria.ebag.message.enums.DocTypeEnum;
import cn.belmeria.ebag.message.enums.NodeTypeEnum;
import cn.belmeria.ebag.message.enums.QuestionResultEnum;
import cn.belmeria.ebag.message.enums.ResourceTypeEnum;
import cn.belmeria.ebag.message.enums.ShaftAttributeTypeEnum;
import cn.belmeria.ebag.message.enums.ShowTypeEnum;
import cn.belmeria.ebag.message.enums.SyncStateEnum;
import cn.belmeria.ebag.server.common.bean.ApiResponse;
import cn.belmeria.ebag.server.common.bean.PractiseQuestionAnswer;
import cn.belmeria.ebag.server.common.bean.PractiseStudentAnswer;
import cn.belmeria.ebag.server.common.bean.TokenInfo;
import cn.belmeria.ebag.server.common.config.SpringContextUtils;
import cn.belmeria.ebag.server.common.properties.GlobalProperties;
import cn.belmeria.ebag.server.common.utils.RestFulUtils;
import cn.belmeria.ebag.server.core.ftp.FtpManager;
import cn.belmeria.ebag.server.service.cache.MemoryData;
import cn.belmeria.ebag.server.service.dto.BaseInfoDTO;
import cn.belmeria.ebag.server.service.dto.ClassDTO;
import cn.belmeria.ebag.server.service.dto.ClassPractiseDTO;
import cn.belmeria.ebag.server.service.dto.ClassStudentDTO;
import cn.belmeria.ebag.server.service.dto.CommentAttachmentDTO;
import cn.belmeria.ebag.server.service.dto.FrameUserDTO;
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
import cn.belmeria.ebag.server.service.dto.PaperDTO;
import cn.belmeria.ebag.server.service.dto.PractiseActorDTO;
import cn.belmeria.ebag.server.service.dto.QuestionAnswerDTO;
import cn.belmeria.ebag.server.service.dto.QuestionDTO;
import cn.belmeria.ebag.server.service.dto.RecordInfoDTO;
import cn.belmeria.ebag.server.service.dto.ResourceDTO;
import cn.belmeria.ebag.server.service.dto.RomVersionParam;
import cn.belmeria.ebag.server.service.dto.TimeShaftAttributeDTO;
import cn.belmeria.ebag.server.service.dto.TimeShaftDTO;
import cn.belmeria.ebag.server.service.dto.TimeShaftNodeDTO;
import cn.belmeria.ebag.server.service.dto.UserDTO;
import cn.belmeria.ebag.server.service.dto.VoteSolutionDTO;
import cn.belmeria.ebag.server.service.dto.WorkAttachmentDTO;
import cn.belmeria.ebag.server.service.dto.cloud.learning.ParamQueryHonourListDTO;
import cn.belmeria.ebag.server.service.dto.cloud.learning.ParamUpdateUserLearningRecordDTO;
import cn.belmeria.ebag.server.service.dto.cloud.learning.QueryHonourListResponseDTO;
import cn.belmeria.ebag.server.service.dto.cloud.mdc.AnswerMachineTerminalDTO;
import cn.belmeria.ebag.server.service.dto.cloud.mdc.ParamAnswerMachineQueryDTO;
import cn.belmeria.ebag.server.service.dto.cloud.oss.OssDTO;
import cn.belmeria.ebag.server.service.dto.cloud.practice.ParamAnswerResourceDTO;
import cn.belmeria.ebag.server.service.dto.cloud.practice.ParamPracticeStudentDTO;
import cn.belmeria.ebag.server.service.dto.cloud.practice.ParamPushPracticeV3DTO;
import cn.belmeria.ebag.server.service.dto.cloud.practice.ParamSavePracticeV3DTO;
import cn.belmeria.ebag.server.service.dto.cloud.practice.SyncPracticeAnswersDTO;
import cn.belmeria.ebag.server.service.dto.cloud.practice.SyncQuestionAnswerDTO;
import cn.belmeria.ebag.server.service.dto.cloud.resource.ParamAttributeDTO;
import cn.belmeria.ebag.server.service.dto.cloud.resource.ParamPushResourceDTO;
import cn.belmeria.ebag.server.service.dto.cloud.resource.ParamQuestionResourceDTO;
import cn.belmeria.ebag.server.service.dto.cloud.resource.ParamSaveTeachingDocResourceDTO;
import cn.belmeria.ebag.server.service.dto.cloud.resource.ParamSimplePaperDTO;
import cn.belmeria.ebag.server.service.dto.cloud.resource.ParamSimplePaperGroupDTO;
import cn.belmeria.ebag.server.service.dto.cloud.resource.ParamTeachingAttachmentDTO;
import cn.belmeria.ebag.server.service.dto.cloud.resource.ParamTranscodeDTO;
import cn.belmeria.ebag.server.service.dto.cloud.resource.QuestionResponseDTO;
import cn.belmeria.ebag.server.service.dto.cloud.resource.ResourceResponseDTO;
import cn.belmeria.ebag.server.service.dto.cloud.resource.SaveTeachingDocResourceResponseDTO;
import cn.belmeria.ebag.server.service.dto.cloud.timeshaft.ParamCommentAttachmentDTO;
import cn.belmeria.ebag.server.service.dto.cloud.timeshaft.ParamNodeCommentAssignmentDTO;
import cn.belmeria.ebag.server.service.dto.cloud.timeshaft.ParamNodeMaterialDTO;
import cn.belmeria.ebag.server.service.dto.cloud.timeshaft.ParamNodePracticeDTO;
import cn.belmeria.ebag.server.service.dto.cloud.timeshaft.ParamNodePushResourceDTO;
import cn.belmeria.ebag.server.service.dto.cloud.timeshaft.ParamNodeRandomQuestionDTO;
import cn.belmeria.ebag.server.service.dto.cloud.timeshaft.ParamNodeRecordDTO;
import cn.belmeria.ebag.server.service.dto.cloud.timeshaft.ParamNodeScreeBoardDTO;
import cn.belmeria.ebag.server.service.dto.cloud.timeshaft.ParamNodeSpeedilyAnswerDTO;
import cn.belmeria.ebag.server.service.dto.cloud.timeshaft.ParamNodeStudentShowDTO;
import cn.belmeria.ebag.server.service.dto.cloud.timeshaft.ParamNodeTeachingRecordDTO;
import cn.belmeria.ebag.server.service.dto.cloud.timeshaft.ParamNodeVideoDTO;
import cn.belmeria.ebag.server.service.dto.cloud.timeshaft.ParamNodeVoteDTO;
import cn.belmeria.ebag.server.service.dto.cloud.timeshaft.ParamNodeWorkUploadDTO;
import cn.belmeria.ebag.server.service.dto.cloud.timeshaft.ParamTimeShaftActorDTO;
import cn.belmeria.ebag.server.service.dto.cloud.timeshaft.ParamTimeShaftAttributeDTO;
import cn.belmeria.ebag.server.service.dto.cloud.timeshaft.ParamTimeShaftDTO;
import cn.belmeria.ebag.server.service.dto.cloud.timeshaft.ParamTimeShaftNodeDTO;
import cn.belmeria.ebag.server.service.dto.cloud.timeshaft.ParamTimeShaftRecordInfoDTO;
import cn.belmeria.ebag.server.service.dto.cloud.timeshaft.ParamVoteSolutionDTO;
import cn.belmeria.ebag.server.service.dto.cloud.timeshaft.ParamWorkAttachmentDTO;
import cn.belmeria.ebag.server.service.dto.cloud.vote.ParamSyncVotingActivityDTO;
import cn.belmeria.ebag.server.service.dto.memory.FileInfoDTO;
import cn.belmeria.ebag.server.service.dto.memory.PopQuizDTO;
import cn.belmeria.ebag.server.service.dto.memory.SyncBaseInfoDTO;
import cn.belmeria.ebag.server.service.dto.memory.SyncClassPractiseDTO;
import cn.belmeria.ebag.server.service.dto.memory.SyncPaperDTO;
import cn.belmeria.ebag.server.service.dto.memory.SyncQuestionDTO;
import cn.belmeria.ebag.server.service.dto.pushmaterial.MaterialActivityPublishInDTO;
import cn.belmeria.ebag.server.service.resource.BaseInfoResource;
import cn.belmeria.ebag.server.service.resource.ClassPractiseResource;
import cn.belmeria.ebag.server.service.resource.CloudResource;
import cn.belmeria.ebag.server.service.resource.CommentAttachmentResource;
import cn.belmeria.ebag.server.service.resource.FrameUserResource;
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
import cn.belmeria.ebag.server.service.resource.ResourceResource;
import cn.belmeria.ebag.server.service.resource.TimeShaftAttributeResource;
import cn.belmeria.ebag.server.service.resource.TimeShaftNodeResource;
import cn.belmeria.ebag.server.service.resource.TimeShaftResource;
import cn.belmeria.ebag.server.service.resource.VoteSolutionResource;
import cn.belmeria.ebag.server.service.resource.WorkAttachmentResource;
import cn.belmeria.ebag.server.service.utils.TimeUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service("cloudResource")
public class CloudResourceImpl implements CloudResource {

    private Logger logger = LoggerFactory.getLogger(CloudResourceImpl.class);

    private static final String TOKEN_NAME = "token";

    private static final String CONTENT_TYPE = "Content-Type";

    /**
     * Taken once from the MemoryData singleton when the class loads, so every method here shares
     * the same map. It is keyed by file URL and used only to look up a file size. A URL with no
     * entry gives a null size, which saveAttachment then replaces with its default of 10.
     */
    private static final Map<String, FileInfoDTO> fileInfoMap = MemoryData.getInstance().getFileInfoMap();

    /**
     * 平台服务地址
     */
    @Value("#{config.platformUrl}")
    private String platformUrl;

    /**
     * 查询当前登录用户
     */
    @Value("#{config.findCurrentUser}")
    private String findCurrentUser;

    /**
     * 查询机构下的班级列表查询地址
     */
    @Value("#{config.searchClassUrl}")
    private String searchClassUrl;

    /***
     * 查询班级下的学生信息
     */
    @Value("#{config.queryClassStudentInfoUrl}")
    private String queryClassStudentInfoUrl;

    /**
     * ui中心的地址
     */
    @Value("#{config.apiUICUrl}")
    private String apiUICUrl;

    /**
     * 用户登录接口
     */
    @Value("#{config.loginUrl}")
    private String loginUrl;

    /**
     * 获取ossToken
     */
    @Value("#{config.ossAuth}")
    private String ossAuth;

    /***
     * 档案接口地址
     */
    @Value("#{config.apiArchiveUrl}")
    private String apiArchiveUrl;

    /***
     * 保存试卷资源
     */
    @Value("#{config.saveResourceUrl}")
    private String saveResourceUrl;

    /**
     * 保存课中资源
     */
    @Value("#{config.saveTeachingResource}")
    private String saveTeachingResource;

    /**
     * 推送资源
     */
    @Value("#{config.pushResource}")
    private String pushResource;

    /**
     * 转码服务
     */
    @Value("#{config.transcode}")
    private String transcode;

    /***
     * 课中接口地址
     */
    @Value("#{config.apiTeachingUrl}")
    private String apiTeachingUrl;

    /***
     * 时间轴接口地址
     */
    @Value("#{config.timeshaftUrl}")
    private String timeshaftUrl;

    /**
     * 保存反馈地址
     */
    @Value("#{config.savePractice}")
    private String savePractice;

    /**
     * 推送反馈地址
     */
    @Value("#{config.pushPractice}")
    private String pushPractice;

    /**
     * 同步投票地址
     */
    @Value("#{config.pushVote}")
    private String pushVote;

    /**
     * 查询学生点赞列表
     */
    @Value("#{config.queryHonourList}")
    private String queryHonourList;

    /**
     *  清空学生点赞信息
     */
    @Value("#{config.emptyTeachingRecord}")
    private String emptyTeachingRecord;

    /***
     * 内容中心接口地址
     */
    @Value("#{config.apiCmsUrl}")
    private String apiCmsUrl;

    /**
     * 保存附件
     */
    @Value("#{config.saveAttachment}")
    private String saveAttachment;

    /**
     * MDC接口地址
     */
    @Value("#{config.apiMDCUrl}")
    private String apiMDCUrl;

    /**
     * 查询答题器
     */
    @Value("#{config.queryAnswerMachine}")
    private String queryAnswerMachine;

    /**
     * Base address for the update check. checkUpdateState appends checkUpdate to it.
     */
    @Value("#{config.apiUpdateUrl}")
    private String apiUpdateUrl;

    /**
     * 检测升级
     */
    @Value("#{config.checkUpdate}")
    private String checkUpdate;

    /**
     * Upper limit on failed timeline posts. assembleTimeShaft adds one to a timeline's retryTime
     * after each post the cloud does not accept, and syncTimeShaft skips a timeline once retryTime
     * reaches this value. With a limit of 3, a timeline at retryTime 3 is no longer sent.
     */
    @Value("#{config.shaftSyncRetryTime}")
    private Integer shaftSyncRetryTime;

    /**
     * Local data-access beans. Every findBy, save and update call on them below reads or writes
     * local records, not the cloud. Cloud state comes back into these records only through the IDs
     * this class stores after a successful request.
     */
    @Autowired
    private BaseInfoResource baseInfoResource;
    @Autowired
    private PaperResource paperResource;
    @Autowired
    private QuestionResource questionResource;
    @Autowired
    private TimeShaftResource timeShaftResource;
    @Autowired
    private TimeShaftNodeResource timeShaftNodeResource;
    /**
     * Used only inside uploadOss to copy a local file to OSS and return its remote URL.
     */
    @Autowired
    private OssResource ossResource;
    @Autowired
    private NodeScreenBoardResource nodeScreenBoardResource;
    @Autowired
    private NodeCommentAssignmentResource nodeCommentAssignmentResource;
    @Autowired
    private CommentAttachmentResource commentAttachmentResource;
    @Autowired
    private NodeVideoResource nodeVideoResource;
    @Autowired
    private NodeMaterialResource nodeMaterialResource;
    @Autowired
    private NodeRandomQuestionResource nodeRandomQuestionResource;
    @Autowired
    private NodeSpeedilyAnswerResource nodeSpeedilyAnswerResource;
    @Autowired
    private NodeStudentShowResource nodeStudentShowResource;
    @Autowired
    private NodeTeachingRecordResource nodeTeachingRecordResource;
    @Autowired
    private NodePushResourceResource nodePushResourceResource;
    @Autowired
    private NodeRecordResource nodeRecordResource;
    @Autowired
    private NodeVoteResource nodeVoteResource;
    @Autowired
    private VoteSolutionResource voteSolutionResource;
    @Autowired
    private NodeWorkUploadResource nodeWorkUploadResource;
    @Autowired
    private ClassPractiseResource classPractiseResource;
    @Autowired
    private QuestionAnswerResource questionAnswerResource;
    @Autowired
    private PractiseActorResource practiseActorResource;
    @Autowired
    private FrameUserResource frameUserResource;
    @Autowired
    private TimeShaftAttributeResource timeShaftAttributeResource;
    @Autowired
    private RecordInfoResource recordInfoResource;
    @Autowired
    private WorkAttachmentResource workAttachmentResource;
    @Autowired
    private ResourceResource resourceResource;

    /**
     * 根据班级ID查询班级学生信息
     * @param classId
     * @param token
     * @return
     */
    @Override
    public List<ClassStudentDTO> getStudentByClassId(String classId,String token){
        // The elapsed time logged below covers only the HTTP request, not the parsing that
        // follows.
        long startTime = System.currentTimeMillis();

        // Unlike most methods here, this one does not call validateUrlResponse. A non-200 status
        // or an unsuccessful body is logged and ends in a null return instead of an exception. The
        // class ID is both the request key and the last path segment.
        ResponseEntity<ApiResponse> responseEntity = RestFulUtils.getInstance()
                .httpRequest(classId, platformUrl + queryClassStudentInfoUrl + "/" + classId, null, null, HttpMethod.GET, ApiResponse.class, null);
        logger.info("接口耗时=========="+(System.currentTimeMillis()-startTime));
        if (responseEntity.getStatusCodeValue() != HttpStatus.OK.value()) {
            logger.error("访问服务器失败");
        }else {
            ApiResponse response = responseEntity.getBody();
            if(response.getSuccess()){
                try {
                    List<ClassStudentDTO> classStudentDTOS = new ArrayList<>();
                    if(response.getData() != null){
                        // The untyped data is written back to JSON with Jackson and then parsed
                        // into typed objects with fastjson. When data is null the empty list is
                        // returned, so an empty result means "no students" and null means the call
                        // or the parsing failed.
                        ObjectMapper mapper = new ObjectMapper();
                        String dataString = mapper.writeValueAsString(response.getData());
                        classStudentDTOS = JSON.parseArray(dataString, ClassStudentDTO.class);
                    }
                    return classStudentDTOS;
                }catch (Exception e){
                    logger.error("班级信息解析失败,异常信息:"+e);
                }
            }else {
                logger.error(response.getMessage());
            }
        }

        // Reached on a non-200 status, on an unsuccessful body, or when parsing throws.
        return null;
    }

    /**
     * 查询答题器信息
     * @param classId 班级ID
     * @param schoolId 学校ID
     * @return
     */
    @Override
    public List<AnswerMachineTerminalDTO> getStudentAnswerMachine(String classId,String schoolId){
        // The query body carries the class and school IDs passed in. The request key on the next
        // line comes from the in-memory class, not from the classId argument.
        ParamAnswerMachineQueryDTO build = new ParamAnswerMachineQueryDTO();
        build.setClassId(classId);
        build.setSchoolId(schoolId);

        ResponseEntity<ApiResponse> responseEntity = RestFulUtils.getInstance()
                .httpRequest(MemoryData.getInstance().getClassInfo().getClassId(), apiMDCUrl + queryAnswerMachine, JSON.toJSONString(build), null, HttpMethod.POST, ApiResponse.class, null);
        if (responseEntity.getStatusCodeValue() != HttpStatus.OK.value()) {
            logger.error("访问服务器失败");
        }else {
            ApiResponse response = responseEntity.getBody();
            if(response.getSuccess()){
                try {
                    // Same Jackson-to-fastjson conversion as in getStudentByClassId. Null data
                    // gives an empty list and a parse failure gives null.
                    List<AnswerMachineTerminalDTO> answerMachineDTOS = new ArrayList<>();
                    if(response.getData() != null){
                        ObjectMapper mapper = new ObjectMapper();
                        String dataString = mapper.writeValueAsString(response.getData());
                        answerMachineDTOS = JSON.parseArray(dataString, AnswerMachineTerminalDTO.class);
                    }
                    return answerMachineDTOS;
                }catch (Exception e){
                    logger.error("班级信息解析失败,异常信息:"+e);
                }
            }else {
                logger.error(response.getMessage());
            }
        }

        // Null again stands for transport, service or parsing failure, so callers must tell it
        // apart from an empty list.
        return null;
    }

    @Override
    @SuppressWarnings("Duplicates")
    public void syncClassPractise(Long timeStamp) throws Exception {

        // The quiz waiting to be saved is looked up by the timestamp key in the PopQuizDTO map. If
        // no entry exists for timeStamp, the next line throws a NullPointerException.
        SyncClassPractiseDTO syncClassPractiseDTO = PopQuizDTO.getInstance().getPractiseDTOMap().get(timeStamp);
        // The paper is null for a quiz without one; insertClassPractiseToPc then skips saving a
        // paper. The order matters: the local save must come first, because the cloud sync below
        // reloads the quiz by the ID the save returns.
        SyncPaperDTO syncPaperDTO = syncClassPractiseDTO.getPaperDTO();

        //A、保存班级测验
        String classPractiseId = insertClassPractiseToPc(syncClassPractiseDTO, syncPaperDTO);
        //B、同步班级测验
        syncClassPractiseToCloud(classPractiseId);
    }

    /**
     * 保存课中资源
     * @param attachmentId  附件ID
     * @param resourceType  资源类型，见ResourceTypeEnum
     * @param docType  文档类型 DocTypeEnum
     * @param shaftId 所属时间轴ID
     * @return
     */
    @Override
    @SuppressWarnings("Duplicates")
    public String syncTeachingDocResource(String attachmentId,Integer resourceType,Integer docType,String shaftId,String resourceName) throws Exception {
        //获取时间轴属性
        TimeShaftDTO shaftDTO = timeShaftResource.findById(shaftId);
        // With no local timeline there is no school, teacher or subject to send, so null is
        // returned. Callers then store a null resource ID.
        if(shaftDTO == null){
            return null;
        }
        ParamSaveTeachingDocResourceDTO build = ParamSaveTeachingDocResourceDTO.builder().build();
        build.setAreaId(shaftDTO.getSchoolId());
        build.setAttachmentId(attachmentId);
        // getChapterInfoByShaftId always returns a list with one element, so get(0) below cannot
        // go out of range. The element's name is that of the deepest chapter, or null when the
        // timeline has no chapters.
        build.setCategoryIdInfo(getChapterInfoByShaftId(shaftId));
        build.setDocType(docType);
        // The resource is saved as private with a fixed source code of 1, and it is owned by the
        // timeline's teacher.
        build.setIsPrivate(true);
        build.setSource(1);
        build.setUserId(shaftDTO.getTeacherId());
        // A caller-supplied name is kept. Otherwise the name is built as prefix, deepest chapter
        // name and the current time; a chapter named "Unit 2" gives "课中资源-Unit 2-" followed by the
        // formatted time.
        if(resourceName != null){
            build.setResourceName(resourceName);
        }else {
            build.setResourceName("课中资源-"+build.getCategoryIdInfo().get(0).getName()+"-"+ TimeUtils.getTimeByTimeStamp(System.currentTimeMillis()));
        }
        build.setSubjectId(shaftDTO.getSubjectId());
        build.setPhaseId(shaftDTO.getPhaseId());
        build.setType(resourceType);
        //查询教材属性和版本属性
        List<TimeShaftAttributeDTO> materialAttribute = timeShaftAttributeResource.findByCondition(TimeShaftAttributeDTO.builder().timeShaftId(shaftId).type(ShaftAttributeTypeEnum.MATERIAL.value).build());
        List<TimeShaftAttributeDTO> versionAttribute = timeShaftAttributeResource.findByCondition(TimeShaftAttributeDTO.builder().timeShaftId(shaftId).type(ShaftAttributeTypeEnum.VERSION.value).build());
        if(!CollectionUtils.isEmpty(materialAttribute)){
            build.setMaterialId(materialAttribute.get(0).getRelationId());
        }
        if(!CollectionUtils.isEmpty(versionAttribute)){
            build.setVersionId(versionAttribute.get(0).getRelationId());
        }

        ResponseEntity<ApiResponse> responseEntity = RestFulUtils.getInstance()
                .httpRequest(MemoryData.getInstance().getClassInfo().getClassId(), apiArchiveUrl + saveTeachingResource, JSON.toJSONString(build), null, HttpMethod.POST, ApiResponse.class, null);
        // A failed call throws from here and the exception propagates to the caller, which is why
        // the method declares throws Exception.
        validateUrlResponse(responseEntity);
        ApiResponse response = responseEntity.getBody();

        // Null or empty-string data is treated as a failed save and gives null, logged only at
        // debug level.
        if(response.getData() == null || "".equals(response.getData().toString())){
            logger.debug("同步测验-> 保存资源失败");
            return null;
        }
        logger.info("保存简式资源返回信息："+JSON.toJSONString(response));
        // The data is round-tripped through fastjson to map it onto the response DTO, whose
        // resource ID is the method's result.
        SaveTeachingDocResourceResponseDTO resource = JSON.parseObject(JSON.toJSONString(response.getData()), SaveTeachingDocResourceResponseDTO.class);
        return resource.getResourceId();
    }

    /**
     * 推送课中资源
     * @param resourceId
     * @param classIds
     * @param studentIds
     * @return
     */
    @Override
    public Boolean pushTeachingDocResource(String resourceId,List<String>classIds,List<String> studentIds) throws Exception {
        // The push targets only the given class IDs, with isPushMessage set to false.
        ParamPushResourceDTO build = ParamPushResourceDTO.builder().resourceId(resourceId).classIds(classIds).isPushMessage(false).build();
        ResponseEntity<ApiResponse> responseEntity = RestFulUtils.getInstance()
                .httpRequest(MemoryData.getInstance().getClassInfo().getClassId(), apiArchiveUrl + pushResource, JSON.toJSONString(build), null, HttpMethod.POST, ApiResponse.class, null);
        validateUrlResponse(responseEntity);
        ApiResponse response = responseEntity.getBody();
        logger.info("推送资源返回信息："+JSON.toJSONString(response));
        // The service's data is read as a Boolean. Null data gives null, so a caller that unboxes
        // the result must handle that case.
        return JSONObject.parseObject(JSON.toJSONString(response.getData()), Boolean.class);
    }

    /**
     * 同步投票活动
     * @param voteNode  投票节点
     * @param solutionMap 选项映射
     * @return
     */
    @Override
    @SuppressWarnings("Duplicates")
    public String syncVoteActivity(NodeVoteDTO voteNode,Map<String, List<String>> solutionMap) throws Exception {
        // The node and its timeline are loaded first because the class, start time, duration and
        // subject all come from them. A missing node makes the next line throw.
        TimeShaftNodeDTO nodeDTO = timeShaftNodeResource.findById(voteNode.getNodeId());
        TimeShaftDTO shaftDTO = timeShaftResource.findById(nodeDTO.getShaftId());
        // A null map is replaced with an empty one so the options can be filled in below.
        if (solutionMap == null) {
            solutionMap = new HashMap<>();
        }
        // Every one of the vote's count options must appear, even with no voters. With count 4,
        // NUMBER show type and votes only for "2", the keys "1", "3" and "4" are added with empty
        // voter lists. Keys that already exist keep their voters.
        if(solutionMap.keySet().isEmpty() || solutionMap.keySet().size() < voteNode.getCount()){
            if(voteNode.getShowType().equals(ShowTypeEnum.NUMBER.value)){
                for (int i = 0; i < voteNode.getCount(); i++) {
                    String key = String.valueOf(i+1);
                    if(!solutionMap.containsKey(key)){
                        solutionMap.put(key, new ArrayList<>());
                    }
                }
            }else {
                // 65 is the char code of 'A', so the keys run 'A', 'B', 'C' and so on, one per
                // option. A count of 3 gives A, B and C.
                int letter = 65;
                //转换为字母
                for (int i = 0; i < voteNode.getCount(); i++) {
                    String key = String.valueOf((char)letter);
                    if(!solutionMap.containsKey(key)){
                        solutionMap.put(key, new ArrayList<>());
                    }
                    letter++;
                }
            }
        }
        ParamSyncVotingActivityDTO param = new ParamSyncVotingActivityDTO();
        param.setClassId(shaftDTO.getClassId());
        param.setStartDateTime(nodeDTO.getStartTime());
        // The end time is the node start plus totalTime in seconds. A start of 10:00:00 with
        // totalTime 300 gives 10:05:00.
        param.setEndDateTime(nodeDTO.getStartTime().plusSeconds(nodeDTO.getTotalTime()));
        param.setHasAnonymous(voteNode.getIsAnonymous());
        param.setShowType(voteNode.getShowType());
        // An image URL is first sent to OSS, then registered as a picture attachment whose ID goes
        // into the activity. If the upload gives an empty URL, the vote is sent without an image.
        if(!StringUtils.isEmpty(voteNode.getUrl())){
            String url = uploadOss(voteNode.getUrl());
            if(!StringUtils.isEmpty(url)){
                param.setVoteImageResourceId(saveAttachment(url,AttachmentTypeEnum.CMS_PICTURE.value(),DocTypeEnum.PICTURE.getValue(),fileInfoMap.get(url) != null ? fileInfoMap.get(url).getSize() : null));
            }
        }
        // The title appends the node start time in LocalDateTime's default text form. The vote
        // count is fixed at 1.
        param.setVoteTitle("课中投票-"+nodeDTO.getStartTime());
        param.setVoteNum(1);
        param.setSubjectId(shaftDTO.getSubjectId());
        //转换投票选项
        List<ParamSyncVotingActivityDTO.VoteOptionDTO> options =  solutionMap.entrySet().stream().map(v -> {
            ParamSyncVotingActivityDTO.VoteOptionDTO build = new ParamSyncVotingActivityDTO.VoteOptionDTO();
            build.setContent(v.getKey());
            build.setUserIds(v.getValue());
            return build;
        }).collect(Collectors.toList());
        // Number options are ordered by numeric value, so "10" comes after "9" rather than after
        // "1" as it would in text order. Under NUMBER, a key that is not a number makes
        // Integer.valueOf throw. Letter options are ordered as text.
        if(voteNode.getShowType().equals(ShowTypeEnum.NUMBER.value)){
            options = options.stream().sorted(Comparator.comparingInt(v -> Integer.valueOf(v.getContent()))).collect(Collectors.toList());
        }else {
            options = options.stream().sorted(Comparator.comparing(ParamSyncVotingActivityDTO.VoteOptionDTO::getContent)).collect(Collectors.toList());
        }
        // After sorting, each option's sort field is set to its 1-based position: A gets 1, B gets
        // 2, and so on.
        for (int i = 0; i < options.size(); i++) {
            options.get(i).setSort(i+1);
        }
        param.setOptions(options);
        ResponseEntity<ApiResponse> responseEntity = RestFulUtils.getInstance()
                .httpRequest(MemoryData.getInstance().getClassInfo().getClassId(), apiTeachingUrl + pushVote, JSON.toJSONString(param), null, HttpMethod.POST, ApiResponse.class, null);
        validateUrlResponse(responseEntity);
        ApiResponse response = responseEntity.getBody();
        logger.info("同步投票返回信息："+JSON.toJSONString(response));
        // The activity ID is read from the response data as a string. assembleTimeShaft stores it
        // on the local vote.
        return JSONObject.parseObject(JSON.toJSONString(response.getData()), String.class);
    }

    /**
     * 获取章节信息
     * @param shaftId
     * @return
     */
    @SuppressWarnings("Duplicates")
    private List<ParamAttributeDTO> getChapterInfoByShaftId(String shaftId){
        //获取章节信息
        List<TimeShaftAttributeDTO> chapters = timeShaftAttributeResource.findByCondition(TimeShaftAttributeDTO.builder().timeShaftId(shaftId).type(ShaftAttributeTypeEnum.CHAPTER.value).build());
        // Builds one attribute that describes the whole chapter path. All chapter IDs are listed
        // in level order, the names are joined with ">", and the ID and name are those of the last
        // (deepest) chapter. Chapters "Unit 1" at level 1 and "Lesson 3" at level 2 give names
        // "Unit 1>Lesson 3", name "Lesson 3" and allIds [unit, lesson].
        List<String> allIds = new ArrayList<>();
        List<ParamAttributeDTO> chapterBuilds = new ArrayList<>();
        StringBuilder chapterNames = new StringBuilder("");
        chapters = chapters.stream().sorted((o1,o2)->{
            if(o1.getLevel() > o2.getLevel()){
                return 1;
            }
            if(o1.getLevel() < o2.getLevel()){
                return -1;
            }
            if(o1.getLevel().equals(o2.getLevel())){
                return 0;
            }
            if(o1.getLevel() == null){
                return -1;
            }
            if(o2.getLevel() == null){
                return 1;
            }
            return 0;
        }).collect(Collectors.toList());
        ParamAttributeDTO param = new ParamAttributeDTO();
        for (int i = 0; i < chapters.size(); i++) {
            TimeShaftAttributeDTO timeShaftAttributeDTO = chapters.get(i);
            allIds.add(timeShaftAttributeDTO.getRelationId());
            // StringUtils.isEmpty accepts the StringBuilder as a CharSequence, so the first name
            // is appended without a leading separator.
            if(StringUtils.isEmpty(chapterNames)){
                chapterNames.append(timeShaftAttributeDTO.getName());
            }else {
                chapterNames.append(">" + timeShaftAttributeDTO.getName());
            }
            if(i == chapters.size() - 1){
                //取最后一章的ID、Name
                param.setName(timeShaftAttributeDTO.getName());
                param.setId(timeShaftAttributeDTO.getRelationId());
            }
        }
        // The single attribute is added even when there are no chapters. It then has an empty ID
        // list, empty names and a null ID and name, which is why callers can always read element 0
        // or the last element.
        param.setAllIds(allIds);
        param.setNames(chapterNames.toString());
        chapterBuilds.add(param);
        return chapterBuilds;
    }


    /**
     * 查询学生点赞列表
     * @param classId
     * @param subjectId
     * @param termId
     * @return
     */
    @Override
    public Map<String,Integer> queryStudentPraiseInfo(String classId, String subjectId, String termId) {
        // The query is for one class, subject and term. The request key is the in-memory class ID,
        // not the classId argument.
        ParamQueryHonourListDTO param = ParamQueryHonourListDTO.builder().classId(classId).subjectId(subjectId).termId(termId).build();

        ResponseEntity<ApiResponse> responseEntity = RestFulUtils.getInstance()
                .httpRequest(MemoryData.getInstance().getClassInfo().getClassId(), apiTeachingUrl + queryHonourList, JSON.toJSONString(param), null, HttpMethod.POST, ApiResponse.class, null);
        validateUrlResponse(responseEntity);
        ApiResponse response = responseEntity.getBody();
        logger.info("查询学生点赞列表返回信息："+JSON.toJSONString(response));
        // The result is a map from user ID to score. Collectors.toMap throws IllegalStateException
        // when two rows share a user ID, and throws NullPointerException when a score is null.
        List<QueryHonourListResponseDTO> responses = JSON.parseArray(JSON.toJSONString(response.getData()), QueryHonourListResponseDTO.class);
        if(!CollectionUtils.isEmpty(responses)){
            return responses.stream().collect(Collectors.toMap(QueryHonourListResponseDTO::getUserId,QueryHonourListResponseDTO::getScore));
        }
        // A null or empty list gives an empty mutable map, never null.
        return new HashMap<>();
    }

    /**
     * 清空学生点赞列表
     * @param studentId                                     学生ID
     * @param subjectId                                     学科ID
     * @param termId                                        学期ID
     * @return
     */
    @Override
    public Boolean emptyStudentPraiseInfo(String studentId, String subjectId, String termId) {
        // Clearing is done by sending an update with score 0 and type 1 for that student, subject
        // and term.
        ParamUpdateUserLearningRecordDTO param = ParamUpdateUserLearningRecordDTO.builder().userId(studentId).score(0).type(1).subjectId(subjectId).termId(termId).build();
        ResponseEntity<ApiResponse> responseEntity = RestFulUtils.getInstance()
                .httpRequest(MemoryData.getInstance().getClassInfo().getClassId(), apiTeachingUrl + emptyTeachingRecord, JSON.toJSONString(param), null, HttpMethod.POST, ApiResponse.class, null);
        validateUrlResponse(responseEntity);
        ApiResponse response = responseEntity.getBody();
        logger.info("清空学生点赞列表返回信息："+JSON.toJSONString(response));
        // The result is true whenever validateUrlResponse does not throw; the response data is
        // logged and not examined further.
        return true;
    }

    /**
     * 同步班级测验到云端
     * @param classPractiseId
     * @return
     */
    @SuppressWarnings("Duplicates")
    private String syncClassPractiseToCloud(String classPractiseId){
        // A single-question quiz is renamed to the deepest chapter name, a dash and the current
        // time. The name changes only on this object until syncPublishActivity saves it with
        // updateById. If the node or timeline is missing, this branch throws.
        ClassPractiseDTO classPractiseDTO = classPractiseResource.findById(classPractiseId);
        if(classPractiseDTO.getType().equals(ClassPractiseTypeEnum.SINGLE_QUESTION.value)){
            TimeShaftNodeDTO timeShaftNodeDTO = timeShaftNodeResource.findById(classPractiseDTO.getNodeId());
            List<ParamAttributeDTO> chapters = getChapterInfoByShaftId(timeShaftNodeDTO.getShaftId());
            String chapterName = chapters.get(chapters.size() - 1).getName();
            //构建系统当前时间
            LocalDateTime now = LocalDateTime.now();
            String dateTime = now.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
            classPractiseDTO.setName(chapterName + "-" + dateTime);
        }
        //0、如果当前测验含有试卷,创建试卷进行同步
        if(StringUtils.isNotBlank(classPractiseDTO.getPcPaperId()) && StringUtils.isBlank(classPractiseDTO.getCloudPaperResourceId())){
            boolean flag = syncPaperResource(classPractiseDTO);
            if(!flag){
                return "";
            }
        }

        //1、更新内存为同步中
        Map<String, Integer> isSyncMap = MemoryData.getInstance().isSyncMap;
        String nodeId = classPractiseDTO.getNodeId();
        isSyncMap.put(nodeId, SyncStateEnum.SYNCING.value);
        //2、查询测验参与者
        List<PractiseActorDTO> practiseActorDTOS = practiseActorResource.findByPractiseId(classPractiseDTO.getId());
        //3、发布作业并同步作业活动
        String activityId = syncPublishActivity(classPractiseDTO, practiseActorDTOS);

        //同步成功表示
        isSyncMap.put(nodeId, SyncStateEnum.SUCCESS.value);

        return activityId;
    }

    /**
     * 发布作业活动
     * @param classPractiseDTO 测验
     * @param practiseActorDTOS 测验反馈
     * @return 活动ID
     */
    private String syncPublishActivity(ClassPractiseDTO classPractiseDTO, List<PractiseActorDTO> practiseActorDTOS){
        // The node, timeline and chapter and material attributes supply the subject, term,
        // material and chapter fields of the activity.
        TimeShaftNodeDTO timeShaftNodeDTO = timeShaftNodeResource.findById(classPractiseDTO.getNodeId());
        TimeShaftDTO shaftDTO = timeShaftResource.findById(timeShaftNodeDTO.getShaftId());
        List<TimeShaftAttributeDTO> chapters = timeShaftAttributeResource.findByCondition(TimeShaftAttributeDTO.builder().timeShaftId(timeShaftNodeDTO.getShaftId()).type(ShaftAttributeTypeEnum.CHAPTER.value).build());
        List<TimeShaftAttributeDTO> materials = timeShaftAttributeResource.findByCondition(TimeShaftAttributeDTO.builder().timeShaftId(timeShaftNodeDTO.getShaftId()).type(ShaftAttributeTypeEnum.MATERIAL.value).build());
        ParamSavePracticeV3DTO paramSavePracticeV3DTO = new ParamSavePracticeV3DTO();
        paramSavePracticeV3DTO.setSubjectId(shaftDTO.getSubjectId());
        paramSavePracticeV3DTO.setTermId(shaftDTO.getTermId());
        // At least one material attribute is required; with none, get(0) throws
        // IndexOutOfBoundsException and nothing is published.
        paramSavePracticeV3DTO.setMaterialId(materials.get(0).getRelationId());
        if(!CollectionUtils.isEmpty(chapters)){
            // Chapter IDs are ordered by ascending level and the first one becomes chapterId. That
            // is the shallowest chapter, unlike the deepest one that getChapterInfoByShaftId
            // names. A null level makes the comparator throw.
            List<String> chapterIds = chapters.stream()
                    .sorted(Comparator.comparingInt(TimeShaftAttributeDTO::getLevel))
                    .map(TimeShaftAttributeDTO::getRelationId).collect(Collectors.toList());
            paramSavePracticeV3DTO.setChapterId(chapterIds.get(0));
            paramSavePracticeV3DTO.setChapterIds(chapterIds);
        }
        // Type 2 and source 2 are fixed codes the save-practice service expects for this kind of
        // activity.
        paramSavePracticeV3DTO.setName(classPractiseDTO.getName());
        paramSavePracticeV3DTO.setType(2);
        paramSavePracticeV3DTO.setSource(2);

        // A cloud paper resource takes priority. A cloud question ID is used only when there is no
        // paper, and a quiz with neither cannot be published.
        if(classPractiseDTO.getCloudPaperResourceId() != null){
            //试卷资源
            paramSavePracticeV3DTO.setResource(ParamSavePracticeV3DTO.PracticeResourceDTO.builder().resourceId(classPractiseDTO.getCloudPaperResourceId()).type(ResourceTypeEnum.TJRE.value()).build());
        }else if(classPractiseDTO.getCloudQuestionId() != null){
            //题库类型的单个资源
            paramSavePracticeV3DTO.setQuestion(ParamSavePracticeV3DTO.PracticeQuestionDTO.builder().type(ResourceTypeEnum.TKRE.value()).resourceIds(Collections.singletonList(classPractiseDTO.getCloudQuestionId())).build());
        }else {
            //都为空抛出异常
            throw new RuntimeException("缺少云端测验资源ID");
        }
        //发布作业
        ResponseEntity<ApiResponse> publishResponse = RestFulUtils.getInstance()
                .httpRequest(MemoryData.getInstance().getClassInfo().getClassId(), apiTeachingUrl + savePractice, JSON.toJSONString(paramSavePracticeV3DTO), null, HttpMethod.POST, ApiResponse.class, null);

        validateUrlResponse(publishResponse);
        ApiResponse publishRes = publishResponse.getBody();

        logger.info("发布作业返回信息："+JSON.toJSONString(publishRes));
        // The activity ID is cast straight from the response data, so non-string data throws
        // ClassCastException. A blank ID aborts before any push.
        String activityId = (String) publishRes.getData();
        if(StringUtils.isEmpty(activityId)){
            throw new RuntimeException("发布作业失败");
        }

        // The second request pushes the activity to the students and submits their recorded
        // answers in the same call. Type 3 and the sync flags mark it as a sync made on behalf of
        // the quiz's creator.
        ParamPushPracticeV3DTO pushParam = new ParamPushPracticeV3DTO();
        pushParam.setId(activityId);
        // All actors' student IDs are sent as one entry for the quiz's class.
        pushParam.setStudents(Collections.singletonList(ParamPracticeStudentDTO.builder().classId(classPractiseDTO.getClassId()).studentIds(practiseActorDTOS.stream().map(PractiseActorDTO::getStudentId).collect(Collectors.toList())).build()));
        pushParam.setType(3);
        pushParam.setBeginTime(classPractiseDTO.getStartTime());
        pushParam.setEndTime(classPractiseDTO.getEndTime());
        pushParam.setIsSyncType(Boolean.TRUE);
        pushParam.setSyncTeacherId(classPractiseDTO.getCreateBy());

        List<SyncPracticeAnswersDTO> syncAnswerList = new ArrayList<>();
        // Actor IDs must be unique, or toMap throws. The map lets each group of answers below find
        // its student and total exam time.
        Map<String, PractiseActorDTO> actorById = practiseActorDTOS.stream().collect(Collectors.toMap(PractiseActorDTO::getId, Function.identity()));
        List<String> actorIds = new ArrayList<>(actorById.keySet());
        List<QuestionAnswerDTO> questionAnswerDTOList = questionAnswerResource.findByActorIds(actorIds);
        // Answers are grouped by actor, so each student yields one SyncPracticeAnswersDTO holding
        // every answer that student gave.
        Map<String,List<QuestionAnswerDTO>> actorIdQuestionAnswerMap = questionAnswerDTOList.stream().collect(Collectors.groupingBy(QuestionAnswerDTO::getActorId));
        if (null != actorIdQuestionAnswerMap && actorIdQuestionAnswerMap.size() > 0){
            // 提交答案信息组装
            for (String actorId : actorIdQuestionAnswerMap.keySet()) {
                PractiseActorDTO practiseActorDTO = actorById.get(actorId);
                List<QuestionAnswerDTO> actorAnswers = actorIdQuestionAnswerMap.get(actorId);
                SyncPracticeAnswersDTO studentAnswerInfo = new SyncPracticeAnswersDTO();
                studentAnswerInfo.setSubmitWay(3);
                studentAnswerInfo.setStudentId(practiseActorDTO.getStudentId());
                studentAnswerInfo.setAllUseTime(practiseActorDTO.getExamTime());

                List<SyncQuestionAnswerDTO> answerArray = new ArrayList<>(actorAnswers.size());
                for (QuestionAnswerDTO questionAnswerDTO : actorAnswers) {
                    SyncQuestionAnswerDTO studentAnswer = new SyncQuestionAnswerDTO();
                    studentAnswer.setQuestionId(questionAnswerDTO.getQuestionResourceId());
                    studentAnswer.setUseTime(questionAnswerDTO.getUserTime());
                    studentAnswer.setTitle(questionAnswerDTO.getTitle());
                    studentAnswer.setSolution(questionAnswerDTO.getSolution());
                    studentAnswer.setResult(questionAnswerDTO.getResult());
                    studentAnswer.setRatio(questionAnswerDTO.getRatio());
                    // When an answer has no score, its ratio is sent as the score instead.
                    if(questionAnswerDTO.getScore() != null) {
                        studentAnswer.setScore(questionAnswerDTO.getScore());
                    }else {
                        studentAnswer.setScore(questionAnswerDTO.getRatio());
                    }
                    // An answer with a file gets one attachment with sort 1. saveAttachment
                    // receives only the attachment type and works out the document type from it. A
                    // failed save sends a null attachment ID rather than dropping the answer.
                    if (StringUtils.isNotBlank(questionAnswerDTO.getUrl())) {
                        List<ParamAnswerResourceDTO> attachmentArray = new ArrayList<>();
                        ParamAnswerResourceDTO attachmentObj = new ParamAnswerResourceDTO();
                        String attachmentId = saveAttachment(questionAnswerDTO.getUrl(), questionAnswerDTO.getAttachmentType(), null,fileInfoMap.get(questionAnswerDTO.getUrl()) != null ? fileInfoMap.get(questionAnswerDTO.getUrl()).getSize() : null);
                        attachmentObj.setAttachmentId(attachmentId);
                        attachmentObj.setSort(1);
                        attachmentArray.add(attachmentObj);
                        studentAnswer.setAnswerResources(attachmentArray);
                    }
                    answerArray.add(studentAnswer);
                }
                //设置练习答案
                studentAnswerInfo.setAnswerDTOs(answerArray);

                syncAnswerList.add(studentAnswerInfo);
            }
        }
        pushParam.setSyncAnswerList(syncAnswerList);
        ResponseEntity<ApiResponse> responseEntity = RestFulUtils.getInstance()
                .httpRequest(MemoryData.getInstance().getClassInfo().getClassId(), apiTeachingUrl + pushPractice, JSON.toJSONString(pushParam), null, HttpMethod.POST, ApiResponse.class, null);
        validateUrlResponse(responseEntity);
        ApiResponse response = responseEntity.getBody();
        logger.info("同步作业活动返回信息："+JSON.toJSONString(response));
        // The push result is cast to Boolean. False throws with the activity ID in the message;
        // null data makes the unboxing throw NullPointerException.
        Boolean isSuccess = (Boolean)response.getData();
        if(!isSuccess){
            throw new RuntimeException("同步作业活动失败--activityId="+activityId);
        }
        // The activity ID is stored locally so later syncs skip publishing. The sync state is set
        // only when the local update reports success.
        classPractiseDTO.setActivityId(activityId);
        Boolean updated = classPractiseResource.updateById(classPractiseDTO);
        if(updated){
            Map<String, Integer> isSyncMap = MemoryData.getInstance().isSyncMap;
            if(StringUtils.isBlank(activityId)){
                isSyncMap.put(classPractiseDTO.getNodeId(),SyncStateEnum.FAIL.value);
                return "";
            }else {
                isSyncMap.put(classPractiseDTO.getNodeId(),SyncStateEnum.SUCCESS.value);
            }

        }

        return activityId;
    }

    /**
     * 同步试卷资源到云端
     * @param classPractiseDTO
     */
    @SuppressWarnings("Duplicates")
    private boolean syncPaperResource(ClassPractiseDTO classPractiseDTO){
        /*
        组装发布试卷接口所需数据
         */
        PaperDTO paperDTO = paperResource.findById(classPractiseDTO.getPcPaperId());
        //查询题目
        BaseInfoDTO baseInfoDTO = baseInfoResource.findById(paperDTO.getBaseInfoId());
        List<QuestionDTO> questionDTOS = questionResource.findByPaperId(classPractiseDTO.getPcPaperId());
        TimeShaftNodeDTO timeShaftNodeDTO = timeShaftNodeResource.findById(classPractiseDTO.getNodeId());
        ParamSimplePaperDTO paper = new ParamSimplePaperDTO();
        paper.setCount(questionDTOS.size());
        paper.setSource(1);
        // Chapters are attached only when the quiz's node still exists. Without them, neither the
        // paper nor the quiz gets a generated name.
        if(timeShaftNodeDTO != null){
            String shaftId = timeShaftNodeDTO.getShaftId();
            paper.setChapters(getChapterInfoByShaftId(shaftId));
        }

        // The paper name, built as deepest chapter name, a dash and the current time, is also
        // copied to the quiz, so the later activity carries the same name.
        if (!CollectionUtils.isEmpty(paper.getChapters())) {
            List<ParamAttributeDTO> chapters = paper.getChapters();
            String chapterName = chapters.get(chapters.size() - 1).getName();
            //构建系统当前时间
            LocalDateTime now = LocalDateTime.now();
            String dateTime = now.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
            paper.setPaperName(chapterName + "-" + dateTime);
            classPractiseDTO.setName(paper.getPaperName());
        }
        // The paper is sent as a picture document. School, phase, version, material, subject and
        // teacher come from the local base info, and tag is fixed at 2.
        paper.setDocType(DocTypeEnum.PICTURE.getValue());
        paper.setAreaId(baseInfoDTO.getSchoolId());
        paper.setPhaseId(baseInfoDTO.getPhaseId());
        paper.setVersionId(baseInfoDTO.getVersionId());
        paper.setMaterialId(baseInfoDTO.getMaterialId());
        paper.setSubjectId(baseInfoDTO.getSubjectId());
        paper.setTeacherId(baseInfoDTO.getTeacherId());
        paper.setTag(2);

        // The paper has one group with sort 1. The scanned paper image becomes its attachment and
        // all questions are listed under it.
        ParamSimplePaperGroupDTO group = new ParamSimplePaperGroupDTO();
        paper.setPaperGroups(Collections.singletonList(group));
        group.setGroupSort(1);
        String ossUrl;
        try {
            // A missing media URL, a blank OSS URL, a blank attachment ID or any exception here
            // returns false before anything is sent, and the quiz is left without a cloud paper.
            if(StringUtils.isEmpty(paperDTO.getMediaUrl())){
                logger.error("本地附件存在问题，保存失败！");
                return false;
            }
            ossUrl = uploadOss(paperDTO.getMediaUrl());
            if(StringUtils.isEmpty(ossUrl)){
                logger.error("保存阿里云失败，返回为空！");
                return false;
            }
            //保存附件后作为试卷的资源附件
            if(!StringUtils.isEmpty(ossUrl)){
                String attachmentId = saveAttachment(ossUrl, AttachmentTypeEnum.CMS_PICTURE.value(), DocTypeEnum.PICTURE.getValue(), fileInfoMap.get(ossUrl) != null ? fileInfoMap.get(ossUrl).getSize() : null);
                if(StringUtils.isNotBlank(attachmentId)){
                    group.setParamTeachingAttachmentDTOs(Collections.singletonList(ParamTeachingAttachmentDTO.builder().sort(1).attachmentId(attachmentId).build()));
                }else {
                    logger.error("保存附件失败,返回值为空！");
                    return false;
                }
            }
        }catch (Exception e){
            logger.error("保存附件失败，异常！");
            return false;
        }
        // Each question is sent with empty text and group 1. Its type, number, sort, answer and
        // option count are copied from the local record.
        List<ParamQuestionResourceDTO> questionList = new ArrayList<>(questionDTOS.size());
        group.setParamQuestionResourceDTOS(questionList);
        for (QuestionDTO questionDTO : questionDTOS) {
            ParamQuestionResourceDTO question = new ParamQuestionResourceDTO();
            question.setType(questionDTO.getType());
            question.setQuestionNo(questionDTO.getQuestionNo());
            question.setQuestion("");
            question.setGroupNo(1);
            question.setSort(questionDTO.getSort());
            question.setAnswer(questionDTO.getAnswer());
            question.setOptionCount(questionDTO.getOptionCount());
            questionList.add(question);
        }
        ResponseEntity<ApiResponse> responseEntity = RestFulUtils.getInstance()
                .httpRequest(MemoryData.getInstance().getClassInfo().getClassId(), apiArchiveUrl + saveResourceUrl, JSON.toJSONString(paper), null, HttpMethod.POST, ApiResponse.class, null);
        validateUrlResponse(responseEntity);
        ApiResponse response = responseEntity.getBody();

        // Empty data returns false before any local record changes, so the quiz still has no cloud
        // paper ID and a later sync retries.
        if(response.getData() == null || "".equals(response.getData().toString())){
            logger.debug("同步测验-> 保存资源失败");
            return false;
        }
        logger.info("保存试卷返回信息："+JSON.toJSONString(response));
        ResourceResponseDTO resourceResponseDTO = JSON.parseObject(JSON.toJSONString(response.getData()), ResourceResponseDTO.class);
        String resourceId = resourceResponseDTO.getResourceId();
        resourceResponseDTO.getPaperId();
        //更新测验中、试卷中云端试卷资源ID、题目中云端题目资源ID
        paperDTO.setCloudPaperResourceId(resourceId);
        paperDTO.setMediaUrl(ossUrl);
        classPractiseDTO.setCloudPaperResourceId(resourceId);
        //更新题目
        if(!CollectionUtils.isEmpty(resourceResponseDTO.getQuestionResponseDTOs())){
            // Cloud question IDs are matched to local questions by sort. A response of sort 1 →
            // "q1" and sort 2 → "q2" gives the local question with sort 2 the ID "q2". On a
            // duplicate sort the last value wins, and a local sort with no match gets null.
            Map<Integer, String> sortQuestionIdMap = new HashMap<>(resourceResponseDTO.getQuestionResponseDTOs().size());
            for (QuestionResponseDTO obj : resourceResponseDTO.getQuestionResponseDTOs()) {
                sortQuestionIdMap.put(obj.getSort(),obj.getId());
            }
            for (QuestionDTO questionDto : questionDTOS) {
                questionDto.setQuestionResourceId(sortQuestionIdMap.get(questionDto.getSort()));
                // Every stored answer to this question is updated to point at the cloud question
                // ID, so the answers pushed later refer to cloud questions.
                questionAnswerResource.updateByQuestionId(questionDto.getId(),questionDto.getQuestionResourceId());
            }
        }

        //更新本地paper、question
        paperResource.updateById(paperDTO);
        classPractiseResource.updateById(classPractiseDTO);
        questionResource.updateById(questionDTOS);
        return true;
    }

    /**
     * 保存附件
     * @param url
     * @param attachmentType CMS/Types/AttachmentTypeEnum.java
     * @param docType DocTypeEnum.java
     * @return
     */
    @Override
    public String saveAttachment(String url,Integer attachmentType,Integer docType,Long fileSize){
        // When only the document type is known, the attachment type is derived from it. PICTURE,
        // AUDIO and VIDEO map to their attachment types, TXT maps to WORD and anything else to
        // DOC. A call with (null, VIDEO) therefore uses CMS_VIDEO.
        if(attachmentType == null && docType != null){
            //根据文档类型转换附件类型
            if(docType == DocTypeEnum.PICTURE.value){
                attachmentType = AttachmentTypeEnum.CMS_PICTURE.value();
            }else if(docType == DocTypeEnum.AUDIO.value){
                attachmentType = AttachmentTypeEnum.CMS_AUDIO.value();
            }else if(docType == DocTypeEnum.VIDEO.value){
                attachmentType = AttachmentTypeEnum.CMS_VIDEO.value();
            }else if(docType == DocTypeEnum.TXT.value){
                attachmentType = AttachmentTypeEnum.CMS_WORD.value();
            }else {
                attachmentType = AttachmentTypeEnum.CMS_DOC.value();
            }
        }
        // The reverse mapping applies when only the attachment type is known; DOC maps back to
        // PPT. An attachment type outside the list leaves docType null, and it becomes PICTURE
        // further down.
        if(attachmentType != null && docType == null){
            if(attachmentType == AttachmentTypeEnum.CMS_PICTURE.value()){
                docType = DocTypeEnum.PICTURE.getValue();
            }else if(attachmentType == AttachmentTypeEnum.CMS_AUDIO.value()){
                docType = DocTypeEnum.AUDIO.getValue();
            }else if(attachmentType == AttachmentTypeEnum.CMS_VIDEO.value()){
                docType = DocTypeEnum.VIDEO.getValue();
            }else if(attachmentType == AttachmentTypeEnum.CMS_WORD.value()){
                docType = DocTypeEnum.TXT.getValue();
            }else if(attachmentType == AttachmentTypeEnum.CMS_DOC.value()){
                docType = DocTypeEnum.PPT.getValue();
            }
        }
        // A local FTP path that still ends up here is uploaded first, so the CMS receives the OSS
        // URL. A failed upload saves no attachment.
        if(url.contains(".ebag") && url.contains("ftp_home")){
            url = uploadOss(url);
            logger.info("PC数据库中没有上传OS,保存附件前上传到OS,生成的地址是:"+url);
            if(StringUtils.isBlank(url)){
                return null;
            }
        }
        JSONObject attachmentObj = new JSONObject();
        // A missing size is replaced with 10, so callers may pass null when fileInfoMap has no
        // entry.
        if(fileSize == null){
            fileSize = 10L;
        }
        attachmentObj.put("fileSize", fileSize);
        // The md5 field is not a digest of the file. It is a random UUID, a marker and the current
        // millis, so it differs on every call even for the same file.
        attachmentObj.put("md5", UUID.randomUUID() + "_xwkt_"+System.currentTimeMillis());
        attachmentObj.put("mediaUrl", url);
        attachmentObj.put("originalUrl", url);
        // The suffix is the text after the last dot. A URL with no dot gives the whole URL,
        // because lastIndexOf returns -1.
        int index = url.lastIndexOf(".");
        String suffix = url.substring(index + 1);
        attachmentObj.put("suffix", suffix);
        // When both types are null, both default to picture.
        if(attachmentType == null){
            attachmentType = AttachmentTypeEnum.CMS_PICTURE.value();
        }
        if(docType == null){
            docType = DocTypeEnum.PICTURE.getValue();
        }
        attachmentObj.put("type", attachmentType);
        try {
            ResponseEntity<ApiResponse> responseEntity = RestFulUtils.getInstance()
                    .httpRequest(MemoryData.getInstance().getClassInfo().getClassId(), apiCmsUrl + saveAttachment, attachmentObj.toJSONString(), null, HttpMethod.POST, ApiResponse.class, null);
            validateUrlResponse(responseEntity);
            ApiResponse response = responseEntity.getBody();

            // The response data is expected to be a map holding contentId. Any other shape throws,
            // and the catch below turns that into a null result.
            LinkedHashMap map  = (LinkedHashMap) response.getData();
            String attachmentId = map.get("contentId").toString();
            OssDTO ossAttribute = loadOssAttribute();
            // The text after "<bucket>.<endpoint>/" is the OSS object key. With bucket b and
            // endpoint e, ".../b.e/a/x.mp4" gives "a/x.mp4". split reads its argument as a regular
            // expression, so the dots match any character. Transcoding is requested only for
            // non-picture documents whose URL contains that prefix.
            String[] spilt = url.split(ossAttribute.getBucket() + "."+ossAttribute.getEndpoint()+"/");
            if(spilt.length > 1 && !docType.equals(DocTypeEnum.PICTURE.getValue())){
                //转码
                transcodeFile(attachmentId,docType,spilt[1]);
            }
            return attachmentId;
        }catch (Exception e){
            e.printStackTrace();
            logger.error("保存附件失败，异常！");
            // Any failure returns null, so callers have
            // to handle a null attachment ID.
            return null;
        }
    }

    /**
     * 转码
     * @param attachmentId
     * @param docType  DocTypeEnum.java
     * @param ossObject  ossObject
     * @return
     */
    @Override
    public void transcodeFile(String attachmentId,Integer docType,String ossObject){
        // Transcoding is requested for the attachment. A failure is only logged, so the attachment
        // ID the caller already holds stays valid either way.
        ParamTranscodeDTO build = ParamTranscodeDTO.builder().attachmentId(attachmentId).docType(docType).object(ossObject).build();
        try {
            logger.info("调用转码服务=========="+"：");
            ResponseEntity<ApiResponse> responseEntity = RestFulUtils.getInstance()
                    .httpRequest(MemoryData.getInstance().getClassInfo().getClassId(), apiArchiveUrl + transcode, JSON.toJSONString(build), null, HttpMethod.POST, ApiResponse.class, null);
            validateUrlResponse(responseEntity);
        }catch (Exception e){
            e.printStackTrace();
            logger.error("转码失败，异常！");
        }

    }

    /**
     * 同步班级测验到本地
     * @param syncClassPractiseDTO
     * @return
     */
    @SuppressWarnings("Duplicates")
    private String insertClassPractiseToPc(SyncClassPractiseDTO syncClassPractiseDTO, SyncPaperDTO syncPaperDTO){
        // One timestamp is used for every record this call creates, so the paper, questions and
        // answers share the same creation time.
        LocalDateTime now = LocalDateTime.now();
        Map<String,PractiseStudentAnswer> studentAnswerDTOMap = syncClassPractiseDTO.getStudentAnswerDTOMap();
        // Maps question sort to local question ID, so each student answer can be linked to its
        // local question by the sort it carries.
        Map<Integer,String> sortIdMap = new HashMap<>();

        /*
        保存试卷
         */
        if(null != syncPaperDTO) {
            SyncBaseInfoDTO syncBaseInfoDTO = syncPaperDTO.getBaseInfoDTO();
            BaseInfoDTO baseInfoDTO = new BaseInfoDTO();
            baseInfoDTO.setClassId(syncBaseInfoDTO.getClassId());
            baseInfoDTO.setTeacherId(syncBaseInfoDTO.getTeacherId());
            baseInfoDTO.setSchoolId(syncBaseInfoDTO.getSchoolId());
            baseInfoDTO.setSubjectId(syncBaseInfoDTO.getSubjectId());
            baseInfoDTO.setPhaseId(syncBaseInfoDTO.getPhaseId());
            baseInfoDTO.setVersionId(syncBaseInfoDTO.getVersionId());
            baseInfoDTO.setMaterialId(syncBaseInfoDTO.getMaterialId());
            baseInfoDTO.setChapterId(syncBaseInfoDTO.getCategoryId());
            //1、保存基本信息
            String baseInfoId = baseInfoResource.save(baseInfoDTO);
            //2、保存试卷
            PaperDTO paperDTO = new PaperDTO();
            paperDTO.setBaseInfoId(baseInfoId);
            paperDTO.setCreateAt(now);
            paperDTO.setCreateBy(syncBaseInfoDTO.getTeacherId());
            paperDTO.setMediaUrl(syncPaperDTO.getMediaUrl());
            paperDTO.setName(syncPaperDTO.getName());
            String paperId = paperResource.save(paperDTO);
            // The new paper ID is written back into the DTO passed in. The quiz reads it later
            // through syncClassPractiseDTO.getPaperDTO().getId(), which is the same object, so
            // this assignment must come before that read.
            syncPaperDTO.setId(paperId);
            //3、保存试卷题目
            List<SyncQuestionDTO> syncQuestionDTOS = syncPaperDTO.getQuestionDTOList();
            for (SyncQuestionDTO syncQuestionDTO : syncQuestionDTOS) {
                QuestionDTO questionDTO = new QuestionDTO();
                questionDTO.setAnswer(syncQuestionDTO.getAnswer());
                questionDTO.setCreateAt(now);
                questionDTO.setCreateBy(syncClassPractiseDTO.getTeacherId());
                questionDTO.setOptionCount(syncQuestionDTO.getOptionCount());
                questionDTO.setPaperId(paperId);
                questionDTO.setQuestionNo(syncQuestionDTO.getQuestionNo());
                questionDTO.setSort(syncQuestionDTO.getSort());
                questionDTO.setType(syncQuestionDTO.getType());
                String questionId = questionResource.save(questionDTO);
                //TODO 避免如果有某一道题sort重复导致数据的丢失，需要去给paper-resource进行关联
                sortIdMap.put(questionDTO.getSort(),questionId);
            }
        }

        //4、保存班级测验
        ClassPractiseDTO classPractiseDTO = new ClassPractiseDTO();
        classPractiseDTO.setQuestionCount(syncClassPractiseDTO.getQuestionCount());
        classPractiseDTO.setClassRate(syncClassPractiseDTO.getClassRate());
        classPractiseDTO.setActivityId(syncClassPractiseDTO.getActivityId());
        classPractiseDTO.setClassId(syncClassPractiseDTO.getClassId());
        // The cloud paper ID is copied here and again below when it is not blank; the second copy
        // changes nothing for a non-blank value.
        classPractiseDTO.setCloudPaperResourceId(syncClassPractiseDTO.getCloudPaperResourceId());
        classPractiseDTO.setCreateBy(syncClassPractiseDTO.getTeacherId());
        classPractiseDTO.setStartTime(syncClassPractiseDTO.getStartTime());
        classPractiseDTO.setEndTime(syncClassPractiseDTO.getEndTime());
        // Exam time is the whole number of seconds between start and end. Starts at 09:00:00 and
        // ends at 09:12:30 give 750. If either time is missing, it stays unset.
        if(syncClassPractiseDTO.getStartTime() != null & syncClassPractiseDTO.getEndTime() != null){
            Duration between = Duration.between(syncClassPractiseDTO.getStartTime(), syncClassPractiseDTO.getEndTime());
            classPractiseDTO.setExamTime((int) between.getSeconds());
        }
        classPractiseDTO.setIsTimer(syncClassPractiseDTO.getIsTimer());
        classPractiseDTO.setTimerTime(syncClassPractiseDTO.getTimerTime());
        classPractiseDTO.setName(syncClassPractiseDTO.getName());
        classPractiseDTO.setNodeId(syncClassPractiseDTO.getNodeId());
        classPractiseDTO.setType(syncClassPractiseDTO.getType());
        // A single-question quiz keeps its cloud question ID. syncPublishActivity uses this ID
        // when there is no paper resource.
        if(syncClassPractiseDTO.getSyncSingleQuestionDTO() != null){
            classPractiseDTO.setCloudQuestionId(syncClassPractiseDTO.getSyncSingleQuestionDTO().getCloudQuestionId());
        }
        if(null !=  syncClassPractiseDTO.getPaperDTO()){
            classPractiseDTO.setPcPaperId(syncClassPractiseDTO.getPaperDTO().getId());
        }
        if(StringUtils.isNotBlank(syncClassPractiseDTO.getCloudPaperResourceId())){
            classPractiseDTO.setCloudPaperResourceId(syncClassPractiseDTO.getCloudPaperResourceId());
        }
        // The generated quiz ID links every actor and answer created below and is the method's
        // result.
        String classPractiseId = classPractiseResource.save(classPractiseDTO);
        List<QuestionAnswerDTO> questionAnswerDTOList = new ArrayList<>();
        if(null != studentAnswerDTOMap){
            logger.info("PC记录的学生答案信息："+JSON.toJSONString(studentAnswerDTOMap));
            for (String studentId : studentAnswerDTOMap.keySet()) {
                PractiseStudentAnswer studentAnswerDTO = studentAnswerDTOMap.get(studentId);
                //5.1、保存班级作业反馈
                PractiseActorDTO practiseActorDTO = new PractiseActorDTO();
                practiseActorDTO.setStudentId(studentId);
                practiseActorDTO.setExamTime(studentAnswerDTO.getExamTime());
                practiseActorDTO.setPractiseId(classPractiseId);
                String practiseActorId = practiseActorResource.save(practiseActorDTO);

                //5.2、保存学生作业信息
                List<PractiseQuestionAnswer> questionAnswerDTOS = studentAnswerDTO.getQuestionAnswerDTOS();
                for (PractiseQuestionAnswer syncQuestionAnswerDTO : questionAnswerDTOS) {
                    QuestionAnswerDTO questionAnswerDTO = new QuestionAnswerDTO();
                    questionAnswerDTO.setPractiseId(classPractiseId);
                    // The local question is found through the sort map. Without a paper the map is
                    // empty and questionId stays null, while the cloud question ID is still kept
                    // in questionResourceId.
                    questionAnswerDTO.setQuestionId(sortIdMap.get(syncQuestionAnswerDTO.getSort()));
                    questionAnswerDTO.setQuestionResourceId(syncQuestionAnswerDTO.getQuestionId());
                    questionAnswerDTO.setCreateAt(now);
                    questionAnswerDTO.setCreateBy(syncClassPractiseDTO.getTeacherId());
                    questionAnswerDTO.setActorId(practiseActorId);
                    // An answer that arrives with no result is stored as unmarked.
                    questionAnswerDTO.setResult(syncQuestionAnswerDTO.getResult() != null ? syncQuestionAnswerDTO.getResult() : QuestionResultEnum.UN_MARKED.value());
                    questionAnswerDTO.setScore(syncQuestionAnswerDTO.getScore());
                    questionAnswerDTO.setRatio(syncQuestionAnswerDTO.getRate());
                    questionAnswerDTO.setSolution(syncQuestionAnswerDTO.getSolution());
                    String answerUrl;
                    try {
                        // A file answer is uploaded and the OSS URL stored. Picture answers become
                        // picture attachments, audio answers audio attachments and anything else a
                        // document, and the text solution is cleared.
                        if(StringUtils.isNotBlank(syncQuestionAnswerDTO.getUrl())){
                            answerUrl = uploadOss(syncQuestionAnswerDTO.getUrl());
                            // uploadOss returns "" when the upload fails
                            if(StringUtils.isBlank(answerUrl)){
                                throw new RuntimeException("上传学生答案附件失败：" + syncQuestionAnswerDTO.getUrl());
                            }
                            questionAnswerDTO.setUrl(answerUrl);
                            //根据答案类型转换附件类型
                            int attachmentType = AttachmentTypeEnum.CMS_DOC.value();
                            if(syncQuestionAnswerDTO.getAnswerType() == AnswerTypeEnum.PIC.getValue()){
                                attachmentType = AttachmentTypeEnum.CMS_PICTURE.value();
                            }else if(syncQuestionAnswerDTO.getAnswerType() == AnswerTypeEnum.AUDIO.getValue()){
                                attachmentType = AttachmentTypeEnum.CMS_AUDIO.value();
                            }
                            questionAnswerDTO.setAttachmentType(attachmentType);
                            questionAnswerDTO.setSolution("");
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        logger.info("保存学生答案附件失败，暂保存硬盘地址");
                        // If the upload fails, the local disk path is kept as the answer URL, with
                        // the solution text.
                        questionAnswerDTO.setUrl(syncQuestionAnswerDTO.getUrl());
                    }
                    // The answer is kept even when its upload failed, in which case it holds the
                    // local path.
                    questionAnswerDTOList.add(questionAnswerDTO);
                }
            }
            // All students' answers are written in one batch after the loop. With a null answer
            // map the quiz is saved with no actors or answers.
            questionAnswerResource.insertBatch(questionAnswerDTOList);
        }

        return classPractiseId;
    }

    /**
     * 通过token查询账号
     * @param token
     * @return
     */
    @Override
    public UserDTO findAccountByToken(String token){

        // The current user is resolved by the platform from the request itself. The request
        // carries the in-memory class ID.
        ResponseEntity<ApiResponse> responseEntity = RestFulUtils.getInstance()
                .httpRequest(MemoryData.getInstance().getClassInfo().getClassId(), platformUrl + findCurrentUser, null, null, HttpMethod.GET, ApiResponse.class, null);
        validateUrlResponse(responseEntity);
        ApiResponse response = responseEntity.getBody();
        try {
            if(response.getData() != null){
                Object data = response.getData();
                ObjectMapper objectMapper = new ObjectMapper();
                // The date format lets Jackson write and read date fields as "yyyy-MM-dd HH:mm:ss"
                // while converting the data map to UserDTO.
                objectMapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
                String dataString = objectMapper.writeValueAsString(data);
                return objectMapper.readValue(dataString, UserDTO.class);
            }else {
                logger.error("没有找到对应用户");
            }
        }catch (Exception e){
            logger.error("解析用户信息失败,异常信息:"+e);
        }

        return null;
    }

    /**
     * 验证 url
     * @param responseEntity
     */
    private void validateUrlResponse(ResponseEntity<ApiResponse> responseEntity){
        // Most cloud calls in this class go through here. A non-200 status throws
        // BadRequestException, and a 200 whose body reports failure throws CommonsScopeException
        // carrying the service's code and message. A null body makes getSuccess throw
        // NullPointerException.
        if (responseEntity.getStatusCodeValue() != HttpStatus.OK.value()) {
            logger.error("访问服务器失败");
            throw new BadRequestException("访问服务器失败");
        }
        ApiResponse response = responseEntity.getBody();
        if(!response.getSuccess()){
            logger.error(response.getMessage());
            throw new CommonsScopeException(response.getCode(),response.getMessage());
        }
    }

    /**
     * 获取班级信息
     * @param orgId 学校目录ID
     * @param token token
     */
    @Override
    @SuppressWarnings("unchecked")
    public List<ClassDTO> getClassItemsByOrgId(String orgId,String token) {
        // The organization ID is appended as the last path segment. A transport or service failure
        // throws from validateUrlResponse rather than returning null.
        ResponseEntity<ApiResponse> responseEntity = RestFulUtils.getInstance()
                .httpRequest(MemoryData.getInstance().getClassInfo().getClassId(), platformUrl + searchClassUrl + "/" + orgId, null, null, HttpMethod.GET, ApiResponse.class, null);
        validateUrlResponse(responseEntity);
        ApiResponse response = responseEntity.getBody();
        try {
            Object data = response.getData();
            List<ClassDTO> classDTOS = new ArrayList<>();
            if(data != null){
                ObjectMapper objectMapper = new ObjectMapper();
                String dataString = objectMapper.writeValueAsString(data);
                classDTOS = JSON.parseArray(dataString, ClassDTO.class);
            }
            // Null data gives an empty list; null is returned only when the conversion throws.
            return classDTOS;
        }catch (Exception e){
            logger.error("获取班级信息失败，异常信息:"+e);
        }

        return null;
    }

    @Override
    public String syncMaterialActivity(MaterialActivityPublishInDTO materialActivityPublishInDTO) {
        return null;
    }

    @SuppressWarnings("Duplicates")
    @Override
    public Integer checkUpdateState() throws Exception {

        // ver.txt is resolved against the process working directory. If it cannot be read, the
        // error is printed and the default name stays.
        String dir = new File("ver.txt").getAbsolutePath();
        logger.info("版本文件地址：" + dir);
        String versionName = "3.0.3";
        try (BufferedReader bufferedReader = new BufferedReader(new FileReader(dir))) {
            versionName = bufferedReader.readLine();
        } catch (Exception e) {
            e.printStackTrace();
        }
        RomVersionParam param = new RomVersionParam();
        param.setApplicationId(ClientTypeConstant.YOGA_TABLET_TWO.getValue());
        param.setVersionCode(303);

        // The body is read as a raw string and is not passed through validateUrlResponse; its
        // "data" object alone decides the result.
        ResponseEntity<String> responseEntity = RestFulUtils.getInstance()
                .httpRequest(MemoryData.getInstance().getClassInfo().getClassId(), apiUpdateUrl + checkUpdate, JSONObject.toJSONString(param), null, HttpMethod.POST, String.class, null);
        JSONObject jsonObject = JSON.parseObject(responseEntity.getBody());
        JSONObject data = jsonObject.getJSONObject("data");
        logger.info("版本信息云端返回地址："+data);
        // The checks run in order, so data with both force and alert set returns 1. Null data, or
        // a missing flag being unboxed, throws NullPointerException.
        if(data.isEmpty()){
            return 0;//当前为最新版本
        }
        if (data.getBoolean("force")) {
            return 1;//强制更新
        }
        if (data.getBoolean("alert")) {
            return 2;//弹框升级
        }
        return 3;//浮框升级

    }

    /**
     * 创建开始上课时间轴
     * @param timeShaftDTO
     */
    @Override
    @SuppressWarnings("Duplicates")
    public void createTimeShaft(ParamTimeShaftDTO timeShaftDTO)throws Exception{
        logger.info("创建开始上课时间轴………………");
        // isSync false marks this as the first creation of the timeline rather than a later sync,
        // which sends true.
        timeShaftDTO.setIsSync(false);
        ResponseEntity<ApiResponse> responseEntity = RestFulUtils.getInstance()
                .httpRequest(timeShaftDTO.getClassId(), apiTeachingUrl + timeshaftUrl, JSON.toJSONStringWithDateFormat(timeShaftDTO, "yyyy-MM-dd HH:mm:ss"), null, HttpMethod.POST, ApiResponse.class, null,false);
        this.validateUrlResponse(responseEntity);
        ApiResponse response = responseEntity.getBody();
        // The data is taken as the timeline ID; null data makes toString throw.
        String timeShaftId = response.getData().toString();
        // The local timeline whose ID equals the returned value is marked as recorded.
        if(!StringUtils.isEmpty(timeShaftId)){
            TimeShaftDTO build = new TimeShaftDTO();
            build.setId(timeShaftId);
            build.setIsRecord(true);
            timeShaftResource.updateByTemplateId(build);
        }
        logger.info("创建时间轴云端接口返回："+timeShaftId);
    }

    @SuppressWarnings("Duplicate")
    @Override
    public void syncTimeShaft(TimeShaftDTO timeShaftDTO,String timeShaftId,Boolean normal) {

        //添加等待时间，让录课同步先开始，然后有录课正在同步就等待不执行同步时间轴操作
        try {
            // The 10-second pause gives a recorded-video sync the chance to mark its node SYNCING
            // before the check below. An interrupt is only printed and the method carries on.
            Thread.sleep(10000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        //1、查询是否有类型为录课的时间轴节点
        Map<String, Integer> isSyncMap = MemoryData.getInstance().isSyncMap;
        Iterator<String> nodeIds = isSyncMap.keySet().iterator();
        while (nodeIds.hasNext()){
            String nodeId = nodeIds.next();
            TimeShaftNodeDTO node = timeShaftNodeResource.findById(nodeId);
            if(node.getType().equals(NodeTypeEnum.RECORD_VIDEO.value) && isSyncMap.get(nodeId).equals(SyncStateEnum.SYNCING.value)){
                logger.info("当前时间轴ID：{} 有录课正在同步，稍后重试",timeShaftId);
                return;
            }
        }

        // On a normal end the local end time is stamped before the timeline is loaded, so a
        // timeline read from the store picks it up.
        if(normal){
            timeShaftResource.updateEndTime(timeShaftId);
        }
        //1、根据id查询要同步的时间轴
        if(timeShaftDTO == null){
            timeShaftDTO = timeShaftResource.findById(timeShaftId);
            if(timeShaftDTO == null){
                logger.info("没有在数据库找到时间轴："+timeShaftId);
                return;
            }
        }

        // Timelines that have failed shaftSyncRetryTime times are skipped. A null retryTime counts
        // as no failures.
        if(timeShaftDTO.getRetryTime() != null && timeShaftDTO.getRetryTime() >= shaftSyncRetryTime){
            logger.info("时间轴保存存在问题："+timeShaftId);
            return;
        }

        //2、查询时间轴下的所有时间轴节点
        List<TimeShaftNodeDTO> timeShaftNodeDTOS = timeShaftNodeResource.findByShaftId(timeShaftId);

        //3、组装时间轴所需属性
        boolean flag = false;
        LocalDateTime endTime;
        // A timeline with no nodes is marked synced locally at once but is still posted below.
        // With no end time it gets start plus 45 minutes, so 08:00 becomes 08:45.
        if(CollectionUtils.isEmpty(timeShaftNodeDTOS)){
            //时间轴下无节点时，直接更新时间轴为已同步
            timeShaftResource.updateTimeshaftSyncById(timeShaftId);
            if(timeShaftDTO.getEndTime() == null){
                endTime = timeShaftDTO.getStartTime().plusMinutes(45);
            }else {
                endTime = timeShaftDTO.getEndTime();
            }
        }else {
            //查找时间轴下最后一个节点的开始时间+片段时长（毫秒）
            List<Long> timestampList = timeShaftNodeDTOS.stream().map(a -> {
                return Timestamp.valueOf(a.getStartTime()).getTime() + (a.getTotalTime() == null ? 0 : Long.valueOf(a.getTotalTime()) * 1000);
            }).collect(Collectors.toList());
            Long maxEndTime = timestampList.stream().max(Long::compareTo).orElse(0L);
            // A missing end time takes the latest node end. An existing end time is pushed later
            // only when a node ends after it, and an earlier node end never shortens it. flag
            // records that the end time must be saved.
            if(timeShaftDTO.getEndTime() == null && !CollectionUtils.isEmpty(timestampList)){
                //当时间轴无结束时间时，设置时间轴最后一个节点时间为结束时间
                endTime = Timestamp.from(Instant.ofEpochMilli(maxEndTime)).toLocalDateTime();
                flag = true;
                logger.info("结束时间为空，设置结束时间为{}",endTime);
            }else {
                endTime = timeShaftDTO.getEndTime();
                if(maxEndTime > Timestamp.valueOf(endTime).getTime()){
                    logger.info("时间轴最后一个节点时间超过当前时间，设置时间轴结束时间为最后一个节点时间 {}",endTime);
                    endTime = Timestamp.from(Instant.ofEpochMilli(maxEndTime)).toLocalDateTime();
                    flag = true;
                }
            }
        }
        // Only the ID and end time are written, so other stored fields are left as they are.
        if(flag){
            TimeShaftDTO updateTimeShaft = new TimeShaftDTO();
            updateTimeShaft.setId(timeShaftDTO.getId());
            updateTimeShaft.setEndTime(endTime);
            timeShaftResource.updateByTemplateId(updateTimeShaft);
        }
        timeShaftDTO.setEndTime(endTime);
        // The payload is built field by field from the local timeline, with isSync true to mark a
        // full sync.
        ParamTimeShaftDTO shaftDTO = new ParamTimeShaftDTO();
        shaftDTO.setClassId(timeShaftDTO.getClassId());
        shaftDTO.setEndTime(timeShaftDTO.getEndTime());
        shaftDTO.setGradeId(timeShaftDTO.getGradeId());
        shaftDTO.setName(timeShaftDTO.getName());
        shaftDTO.setPhaseId(timeShaftDTO.getPhaseId());
        shaftDTO.setSchoolId(timeShaftDTO.getSchoolId());
        shaftDTO.setStartTime(timeShaftDTO.getStartTime());
        shaftDTO.setSubjectId(timeShaftDTO.getSubjectId());
        shaftDTO.setTeacherId(timeShaftDTO.getTeacherId());
        shaftDTO.setTermId(timeShaftDTO.getTermId());
        shaftDTO.setIsSync(true);
        //赋值学生信息
        List<FrameUserDTO> userDTOS = frameUserResource.findByClassId(timeShaftDTO.getClassId());
        if(null != userDTOS && userDTOS.size() > 0){
            List<ParamTimeShaftActorDTO> actors = new ArrayList<>();
            for (FrameUserDTO userDTO : userDTOS) {
                ParamTimeShaftActorDTO obj = new ParamTimeShaftActorDTO();
                obj.setActorId(userDTO.getId());
                obj.setActorName(userDTO.getName());
                actors.add(obj);
            }
            shaftDTO.setActors(actors);
        }
        //赋值时间轴属性
        TimeShaftAttributeDTO attributeParam = new TimeShaftAttributeDTO();
        attributeParam.setTimeShaftId(timeShaftDTO.getId());
        List<TimeShaftAttributeDTO> attributes = timeShaftAttributeResource.findByCondition(attributeParam);
        if(!CollectionUtils.isEmpty(attributes)){
            List<ParamTimeShaftAttributeDTO> buildAttributes = new ArrayList<>();
            attributes.forEach(t->{
                ParamTimeShaftAttributeDTO obj = new ParamTimeShaftAttributeDTO();
                obj.setName(t.getName());
                obj.setLevel(t.getLevel());
                obj.setRelationId(t.getRelationId());
                obj.setType(t.getType());
                buildAttributes.add(obj);
            });
            shaftDTO.setAttributes(buildAttributes);
        }
        //赋值record字段
        RecordInfoDTO recordParam = new RecordInfoDTO();
        recordParam.setTimeShaftId(timeShaftId);
        List<RecordInfoDTO> records = recordInfoResource.findByCondition(recordParam);
        if(!CollectionUtils.isEmpty(records)){
            shaftDTO.setRecords(records.stream().map(r -> {
                return ParamTimeShaftRecordInfoDTO.builder().count(r.getCount()).type(r.getType()).userId(r.getUserId()).build();
            }).collect(Collectors.toList()));
        }
        assembleTimeShaft(shaftDTO,timeShaftNodeDTOS,timeShaftDTO);
    }

    /**
     * 组装时间轴
     * @param main
     */
    @SuppressWarnings("Duplicates")
    private void assembleTimeShaft(ParamTimeShaftDTO main, List<TimeShaftNodeDTO> timeShaftNodeDTOS, TimeShaftDTO timeShaftDTO) {
        // Nodes that fail or are skipped are simply left out, and the timeline is still posted
        // with whatever nodes were built.
        String timeShaftId = timeShaftDTO.getId();
        main.setTimeShaftId(timeShaftId);
        List<ParamTimeShaftNodeDTO> nodeArr = new ArrayList<>();
        Map<String, Integer> isSyncMap = MemoryData.getInstance().isSyncMap;
        // Each node is converted inside its own try block, so an exception is logged with the
        // node's JSON and the loop goes on with the next node.
        for (TimeShaftNodeDTO axisTimeNode : timeShaftNodeDTOS) {
            String resourceLogoAttachmentId = null;
            try {
                String timeNodeId = axisTimeNode.getId();
                logger.info("当前处理节点ID===="+timeNodeId);
                //节点LOGO处理
                if(StringUtils.isNotBlank(axisTimeNode.getLogoUrl())){
                    String ossUrl = uploadOss(axisTimeNode.getLogoUrl());
                    if(StringUtils.isNotBlank(ossUrl)){
                        axisTimeNode.setLogoUrl(ossUrl);
                    }
                    resourceLogoAttachmentId = saveAttachment(axisTimeNode.getLogoUrl(), AttachmentTypeEnum.CMS_PICTURE.value(),DocTypeEnum.PICTURE.getValue(),fileInfoMap.get(axisTimeNode.getLogoUrl()) != null ? fileInfoMap.get(axisTimeNode.getLogoUrl()).getSize() : null);
                    if(resourceLogoAttachmentId == null)
                        continue;
                }
                // These base fields are common to all node types; each case below adds its own
                // data and adds the node to the list itself.
                ParamTimeShaftNodeDTO shaftNode = new ParamTimeShaftNodeDTO();
                shaftNode.setAttachmentVisitId(resourceLogoAttachmentId);
                shaftNode.setStartTime(axisTimeNode.getStartTime());
                shaftNode.setTotalTime(axisTimeNode.getTotalTime());
                shaftNode.setType(axisTimeNode.getType());
                shaftNode.setChapterId(axisTimeNode.getChapterId());

                Integer type = axisTimeNode.getType();
                // Types without a case fall to default and are never added to the list.
                NodeTypeEnum nodeTypeEnum = NodeTypeEnum.valueOfValue(type);
                Integer state;
                switch (nodeTypeEnum) {
                    case SCREENBOARD: {
                        // Each board image is uploaded and registered as a picture. A failed
                        // upload keeps the entry with a null attachment ID. The node is added even
                        // when it has no boards.
                        List<NodeScreenBoardDTO> nodeScreenBoardDTOS = nodeScreenBoardResource.findByNodeId(timeNodeId);
                        if (null != nodeScreenBoardDTOS && nodeScreenBoardDTOS.size() > 0) {
                            List<ParamNodeScreeBoardDTO> screeBoardBuilds = new ArrayList<>();
                            for (NodeScreenBoardDTO dto : nodeScreenBoardDTOS) {
                                ParamNodeScreeBoardDTO obj = new ParamNodeScreeBoardDTO();
                                String url = uploadOss(dto.getUrl());
                                if (StringUtils.isNotBlank(url)) {
                                    obj.setAttachmentId(saveAttachment(url, AttachmentTypeEnum.CMS_PICTURE.value(), DocTypeEnum.PICTURE.getValue(), fileInfoMap.get(url) != null ? fileInfoMap.get(url).getSize() : null));
                                }
                                obj.setSort(dto.getSort());
                                obj.setName(dto.getName());
                                screeBoardBuilds.add(obj);
                            }
                            shaftNode.setNodeScreeBoardList(screeBoardBuilds);
                        }
                        nodeArr.add(shaftNode);
                    }break;
                    case TEACHINGRECORD: {
                        NodeTeachingRecordDTO nodeTeachingRecordDTO = nodeTeachingRecordResource.findByNodeId(timeNodeId);
                        ParamNodeTeachingRecordDTO teachingRecordObj = new ParamNodeTeachingRecordDTO();
                        teachingRecordObj.setBeginPage(nodeTeachingRecordDTO.getBeginPage());
                        teachingRecordObj.setEndPage(nodeTeachingRecordDTO.getEndPage());
                        ResourceDTO resourceDTO = null;
                        // A record that already has a cloud resource ID keeps it. Otherwise the
                        // resource library is searched by URL, and a synced entry supplies the
                        // cloud ID and its name. Clearing the URL then stops the upload below.
                        if(nodeTeachingRecordDTO.getResourceId() != null){
                            teachingRecordObj.setResourceId(nodeTeachingRecordDTO.getResourceId());
                        }else {
                            //先查询是否在资源库已存在，存在则直接赋值，不需要重复保存/推送
                            resourceDTO = resourceResource.findByUrl(nodeTeachingRecordDTO.getUrl());
                            if(resourceDTO != null && resourceDTO.getIsSync()
                                    && resourceDTO.getIsSync()){
                                teachingRecordObj.setResourceId(resourceDTO.getCloudResourceId());
                                //设置资源名称，防止使用快捷工具菜单栏的名称
                                nodeTeachingRecordDTO.setUrl(null);
                                nodeTeachingRecordDTO.setResourceName(resourceDTO.getName());
                            }
                        }
                        teachingRecordObj.setResourceName(nodeTeachingRecordDTO.getResourceName());
                        // When a URL is left, the file is uploaded as a PPT document. With no
                        // resource ID yet, a new in-class resource is created and its ID saved on
                        // the matching library entry. If a resource ID already exists, only the
                        // attachment ID is sent.
                        if(nodeTeachingRecordDTO.getUrl() != null) {
                            String url = uploadOss(nodeTeachingRecordDTO.getUrl());
                            if (StringUtils.isNotBlank(url)) {
                                String attachmentId = saveAttachment(url, AttachmentTypeEnum.CMS_DOC.value(), DocTypeEnum.PPT.getValue(), fileInfoMap.get(url) != null ? fileInfoMap.get(url).getSize() : null);
                                if(StringUtils.isEmpty(teachingRecordObj.getResourceId())){
                                    //保存资源
                                    String resourceId = syncTeachingDocResource(attachmentId, ResourceTypeEnum.KJRE.value(), DocTypeEnum.PPT.getValue(), timeShaftId, teachingRecordObj.getResourceName());
                                    teachingRecordObj.setResourceId(resourceId);
                                    if(resourceDTO != null) {
                                        //更新资源对应云端资源ID并保存
                                        resourceResource.updateById(ResourceDTO.builder().id(resourceDTO.getId()).isSync(true).cloudResourceId(resourceId).build());
                                    }
                                }else {
                                    teachingRecordObj.setAttachmentId(attachmentId);
                                }
                            }
                        }
                        shaftNode.setNodeTeachingRecord(teachingRecordObj);
                        nodeArr.add(shaftNode);
                    }break;
                    case RANDOMQUESTIONING: {
                        // Random-question and quick-answer nodes copy each student's comment and
                        // praise flag; they need no upload or remote call.
                        List<NodeRandomQuestionDTO> nodeRandomQuestionDTOs = nodeRandomQuestionResource.findByNodeId(timeNodeId);
                        List<ParamNodeRandomQuestionDTO> nodeRandomQuestionList = nodeRandomQuestionDTOs.stream().map(v->{
                            ParamNodeRandomQuestionDTO randomObj = new ParamNodeRandomQuestionDTO();
                            randomObj.setComment(v.getComment());
                            randomObj.setStudentId(v.getStudentId());
                            randomObj.setStudentName(v.getStudentName());
                            randomObj.setIsPraise(v.getIsPraise());
                            return randomObj;
                        }).collect(Collectors.toList());
                        shaftNode.setNodeRandomQuestionList(nodeRandomQuestionList);
                        nodeArr.add(shaftNode);
                    }break;
                    case SPEEDILYANSWER: {
                        List<NodeSpeedilyAnswerDTO> nodeSpeedilyAnswerDTOs = nodeSpeedilyAnswerResource.findByNodeId(timeNodeId);
                        List<ParamNodeSpeedilyAnswerDTO> nodeSpeedilyAnswerDTOList = nodeSpeedilyAnswerDTOs.stream().map(v->{
                            ParamNodeSpeedilyAnswerDTO speedilyObj = new ParamNodeSpeedilyAnswerDTO();
                            speedilyObj.setComment(v.getComment());
                            speedilyObj.setStudentId(v.getStudentId());
                            speedilyObj.setStudentName(v.getStudentName());
                            speedilyObj.setIsPraise(v.getIsPraise());
                            return speedilyObj;
                        }).collect(Collectors.toList());
                        shaftNode.setNodeSpeedilyAnswerList(nodeSpeedilyAnswerDTOList);
                        nodeArr.add(shaftNode);
                    }break;
                    case QUIZ: {
                        // A quiz node with no local quiz is skipped.
                        ClassPractiseDTO classPractiseDTO = classPractiseResource.findByNodeId(timeNodeId);
                        if(classPractiseDTO == null){
                           continue;
                        }
                        // A quiz that is still SYNCING is polled every 3 seconds, at most 60 times
                        // (about 180 seconds). The quiz is then reloaded and included only if it
                        // now has an activity ID.
                        state = isSyncMap.get(timeNodeId);
                        //如果为null，表示前一个时间轴已经成功提交
                        if (null != state && state == SyncStateEnum.SYNCING.value) {
                            logger.debug("班级测验节点存在内存，等待同步");
                            int i = 0;
                            do {
                                logger.debug("时间轴节点("+timeNodeId+")对应的班级测验("+classPractiseDTO.getId()+")同步中，请等待");
                                if(i == 60){
                                    logger.info("180秒班级测验仍未保存成功，停止循环。");
                                    logger.info("该次测验保存失败！舍弃测验强制保存，时间轴ID:"+timeShaftId+"节点ID:"+timeNodeId+"测验ID:"+classPractiseDTO.getId());
                                    logger.info("查询到班级测验信息->"+JSON.toJSONString(classPractiseDTO));
                                    logger.info("请根据测验信息手动调试错误数据!");
                                    break;
                                }
                                try {
                                    Thread.sleep(3000);
                                } catch (InterruptedException e1) {
                                    e1.printStackTrace();
                                }
                                i++;
                                state = isSyncMap.get(timeNodeId);
                            } while (state == SyncStateEnum.SYNCING.value);
                            //重新获取班级测验对象
                            classPractiseDTO = classPractiseResource.findByNodeId(timeNodeId);
                            //如果班级测验没有同步到云端，则跳过该班级测验
                            if(StringUtils.isNotBlank(classPractiseDTO.getActivityId())){
                                assemblePractise(shaftNode, classPractiseDTO,nodeArr);
                            }
                        }else {
                            //如果班级测验没有同步到云端，则将班级测验同步到云端
                            if(StringUtils.isBlank(classPractiseDTO.getActivityId())){
                                String activityId = syncClassPractiseToCloud(classPractiseDTO.getId());
                                if(StringUtils.isNotBlank(activityId)){
                                    classPractiseDTO.setActivityId(activityId);
                                    assemblePractise(shaftNode, classPractiseDTO, nodeArr);
                                }
                            }else {
                                assemblePractise(shaftNode, classPractiseDTO, nodeArr);
                            }
                        }
                    }break;
                    case STUDENTSHOW:{
                        // The student-show node waits in the same way as a quiz, but after the
                        // wait it goes on whatever the state.
                        Integer studentShowState = isSyncMap.get(timeNodeId);
                        logger.info("学生演示节点同步状态："+studentShowState);
                        if (null != studentShowState && studentShowState == SyncStateEnum.SYNCING.value) {
                            logger.info("学生演示节点存在内存，等待同步");
                            int i = 0;
                            do {
                                if(i == 60){
                                    logger.info("180秒学生演示仍未保存成功，停止循环。");
                                    break;
                                }
                                try {
                                    Thread.sleep(3000);
                                } catch (InterruptedException e1) {
                                    e1.printStackTrace();
                                }
                                i++;
                                state = isSyncMap.get(timeNodeId);
                            } while (state == SyncStateEnum.SYNCING.value);
                        }

                        // A node is added only when show rows exist. Each show video is uploaded
                        // and registered as a video attachment, and a failed upload keeps the row
                        // without an attachment.
                        List<NodeStudentShowDTO> nodeStudentShows = nodeStudentShowResource.findByNodeId(timeNodeId);
                        if(!CollectionUtils.isEmpty(nodeStudentShows)){
                            List<ParamNodeStudentShowDTO> studentShowDTOs = new ArrayList<>();
                            nodeStudentShows.forEach(o->{
                                ParamNodeStudentShowDTO studentShowObj = new ParamNodeStudentShowDTO();
                                studentShowObj.setSort(o.getSort());
                                if(StringUtils.isNotBlank(o.getUrl())){
                                    String showUrl = uploadOss(o.getUrl());
                                    if(StringUtils.isNotBlank(showUrl)){
                                        studentShowObj.setAttachmentId(saveAttachment(showUrl, AttachmentTypeEnum.CMS_VIDEO.value(), DocTypeEnum.VIDEO.getValue(), fileInfoMap.get(showUrl) != null ? fileInfoMap.get(showUrl).getSize() : null));
                                    }
                                }
                                studentShowObj.setStudentId(o.getStudentId());
                                studentShowObj.setStudentName(o.getStudentName());
                                studentShowObj.setTime(o.getTime());
                                studentShowDTOs.add(studentShowObj);
                            });
                            shaftNode.setNodeStudentShows(studentShowDTOs);
                            nodeArr.add(shaftNode);
                        }
                    }break;
                    case COMMENT_ASSIGNMENT: {
                        NodeCommentAssignmentDTO commentAssignmentDTO = nodeCommentAssignmentResource.findByNodeId(timeNodeId);
                        ParamNodeCommentAssignmentDTO commentObj = new ParamNodeCommentAssignmentDTO();
                        //判断是否选择了云端/ PC端测验
                        if(commentAssignmentDTO.getActivityId() == null) {
                            String pcClassPractiseId = commentAssignmentDTO.getPcClassPractiseId();
                            ClassPractiseDTO practice = classPractiseResource.findById(pcClassPractiseId);
                            if(practice == null){
                                logger.info(pcClassPractiseId+"测验不存在");
                                continue;
                            }
                            //判断是否是云端的测验
                            if (practice.getActivityId() == null) {
                                //同步到云端并更新返回的活动ID到点评
                                String activityId = syncClassPractiseToCloud(commentAssignmentDTO.getPcClassPractiseId());
                                // syncClassPractiseToCloud returns "" when the paper upload fails.
                                // The comment node is then left out, as a quiz node is, and no
                                // activity ID is stored on the assignment.
                                if(StringUtils.isBlank(activityId)){
                                    continue;
                                }
                                commentObj.setActivityId(activityId);
                            }else {
                                commentObj.setActivityId(practice.getActivityId());
                            }
                            NodeCommentAssignmentDTO param = new NodeCommentAssignmentDTO();
                            param.setActivityId(commentObj.getActivityId());
                            param.setId(commentAssignmentDTO.getId());
                            nodeCommentAssignmentResource.updateTemplateById(param);
                        }else {
                            commentObj.setActivityId(commentAssignmentDTO.getActivityId());
                        }
                        commentObj.setName(commentAssignmentDTO.getName());
                        commentObj.setAssignmentType(commentAssignmentDTO.getAssignmentType());
                        // Comment attachments are sent as pictures. An upload that gives a blank
                        // URL leaves that attachment's ID null, but its sort is still sent.
                        List<CommentAttachmentDTO> attachments = commentAttachmentResource.findByAssignmentId(commentAssignmentDTO.getId());
                        if(!CollectionUtils.isEmpty(attachments)){
                            List<ParamCommentAttachmentDTO> commentAttachments = new ArrayList<>();
                            attachments.forEach(o->{
                                ParamCommentAttachmentDTO attachmentDTO = new ParamCommentAttachmentDTO();
                                attachmentDTO.setSort(o.getSort());
                                String attachmentUrl = uploadOss(o.getUrl());
                                if(StringUtils.isNotBlank(attachmentUrl)){
                                    attachmentDTO.setAttachmentId(saveAttachment(attachmentUrl, AttachmentTypeEnum.CMS_PICTURE.value(), DocTypeEnum.PICTURE.getValue(), fileInfoMap.get(attachmentUrl) != null ? fileInfoMap.get(attachmentUrl).getSize() : null));
                                }
                                commentAttachments.add(attachmentDTO);
                            });
                            commentObj.setCommentAttachments(commentAttachments);
                        }
                        shaftNode.setNodeCommentAssignment(commentObj);
                        nodeArr.add(shaftNode);
                    }break;
                    case VIDEO: {
                        NodeVideoDTO nodeVideoDTO = nodeVideoResource.findByNodeId(timeNodeId);
                        ParamNodeVideoDTO videoObj = new ParamNodeVideoDTO();
                        // A synced resource-library entry with the same URL supplies the cloud ID
                        // and name, so the video is not uploaded again.
                        ResourceDTO videoResourceDTO = resourceResource.findByUrl(nodeVideoDTO.getUrl());
                        if(videoResourceDTO != null && videoResourceDTO.getIsSync()){
                            nodeVideoDTO.setResourceId(videoResourceDTO.getCloudResourceId());
                            nodeVideoDTO.setResourceName(videoResourceDTO.getName());
                        }
                        // Without a resource ID, the video is uploaded, registered and wrapped as
                        // a video resource. The ID is then stored on the node and on the library
                        // entry. If the upload fails, the node is still sent without a resource
                        // ID.
                        if (nodeVideoDTO.getResourceId() == null) {
                            if(!StringUtils.isEmpty(nodeVideoDTO.getUrl())){
                                String attachmentUrl = uploadOss(nodeVideoDTO.getUrl());
                                if (StringUtils.isNotBlank(attachmentUrl)) {
                                    String attachmentId = saveAttachment(attachmentUrl, AttachmentTypeEnum.CMS_VIDEO.value(), DocTypeEnum.VIDEO.getValue(), fileInfoMap.get(attachmentUrl) != null ? fileInfoMap.get(attachmentUrl).getSize() : null);
                                    String resourceId = syncTeachingDocResource(attachmentId,ResourceTypeEnum.SPRE.value(), DocTypeEnum.VIDEO.value, timeShaftId,nodeVideoDTO.getResourceName());
                                    videoObj.setResourceId(resourceId);
                                    NodeVideoDTO param = new NodeVideoDTO();
                                    param.setId(nodeVideoDTO.getId());
                                    param.setResourceId(resourceId);
                                    nodeVideoResource.updateNodeVideoById(param);
                                    if(videoResourceDTO != null){
                                        //更新资源对应云端资源ID并保存
                                        resourceResource.updateById(ResourceDTO.builder().id(videoResourceDTO.getId()).cloudResourceId(resourceId).isSync(true).build());
                                    }
                                }
                            }

                        }else {
                            videoObj.setResourceId(nodeVideoDTO.getResourceId());
                        }
                        videoObj.setResourceName(nodeVideoDTO.getResourceName());
                        shaftNode.setNodeVideoDTO(videoObj);
                        nodeArr.add(shaftNode);
                    }break;
                    case MATERIAL: {
                        NodeMaterialDTO nodeMaterialDTO = nodeMaterialResource.findByNodeId(timeNodeId);
                        ParamNodeMaterialDTO materialObj = new ParamNodeMaterialDTO();
                        // Same flow as the video case, but the attachment type is derived from the
                        // material's own docType and the resource is created as a material
                        // resource. A synced library entry's name replaces the node's name.
                        ResourceDTO materialResourceDTO = resourceResource.findByUrl(nodeMaterialDTO.getUrl());
                        materialObj.setResourceName(nodeMaterialDTO.getResourceName());
                        materialObj.setDocType(nodeMaterialDTO.getDocType());
                        materialObj.setResourceType(nodeMaterialDTO.getResourceType());
                        if(materialResourceDTO != null && materialResourceDTO.getIsSync()){
                            nodeMaterialDTO.setResourceId(materialResourceDTO.getCloudResourceId());
                            materialObj.setResourceName(materialResourceDTO.getName());
                        }
                        if (nodeMaterialDTO.getResourceId() == null) {
                            String attachmentUrl = uploadOss(nodeMaterialDTO.getUrl());
                            if (StringUtils.isNotBlank(attachmentUrl)) {
                                String attachmentId = saveAttachment(attachmentUrl, null, nodeMaterialDTO.getDocType(), fileInfoMap.get(attachmentUrl) != null ? fileInfoMap.get(attachmentUrl).getSize() : null);
                                String resourceId = syncTeachingDocResource(attachmentId,ResourceTypeEnum.SCRE.value(), nodeMaterialDTO.getDocType(), timeShaftId,nodeMaterialDTO.getResourceName());
                                materialObj.setResourceId(resourceId);
                                NodeMaterialDTO param = new NodeMaterialDTO();
                                param.setId(nodeMaterialDTO.getId());
                                param.setResourceId(resourceId);
                                nodeMaterialResource.updateNodeMaterialById(param);
                                if(materialResourceDTO != null){
                                    //更新资源对应云端资源ID并保存
                                    resourceResource.updateById(ResourceDTO.builder().id(materialResourceDTO.getId()).cloudResourceId(resourceId).isSync(true).build());
                                }
                            }
                        }else {
                            materialObj.setResourceId(nodeMaterialDTO.getResourceId());
                        }
                        shaftNode.setNodeMaterialDTO(materialObj);
                        nodeArr.add(shaftNode);
                    }break;
                    case WORK_UPLOAD:{
                        List<NodeWorkUploadDTO> works = nodeWorkUploadResource.findByNodeId(timeNodeId);
                        // Attachments for all works are loaded in one query and grouped by work
                        // ID. A work with no attachments gets an empty list through getOrDefault.
                        Map<String, List<WorkAttachmentDTO>> workMap =
                                workAttachmentResource.findWorkAttachmentByWorkIds(works.stream().map(NodeWorkUploadDTO::getId).collect(Collectors.toList()))
                                        .stream().collect(Collectors.groupingBy(WorkAttachmentDTO::getWorkUploadId));
                        List<ParamNodeWorkUploadDTO> workBuilds = new ArrayList<>();
                        works.forEach(w -> {
                            ParamNodeWorkUploadDTO workBuild = ParamNodeWorkUploadDTO.builder().userId(w.getUserId()).userType(w.getUserType()).build();
                            List<WorkAttachmentDTO> workAttachmentDTOs = workMap.getOrDefault(w.getId(), Collections.emptyList());
                            List<ParamWorkAttachmentDTO> workAttachments = new ArrayList<>();
                            workBuild.setWorkAttachments(workAttachments);
                            workAttachmentDTOs.forEach(t -> {
                                ParamWorkAttachmentDTO attachmentBuild = ParamWorkAttachmentDTO.builder().type(t.getType()).sort(t.getSort()).build();

                                String ossUrl = uploadOss(t.getUrl());
                                if (StringUtils.isNotBlank(ossUrl)) {
                                    // The attachment's type is passed as the document type, and
                                    // saveAttachment derives the attachment type from it.
                                    String attachmentId = saveAttachment(ossUrl,null,t.getType(),fileInfoMap.get(ossUrl) != null ? fileInfoMap.get(ossUrl).getSize() : null);
                                    if(attachmentId != null){
                                        attachmentBuild.setAttachmentId(attachmentId);
                                    }
                                }
                                workAttachments.add(attachmentBuild);
                            });
                            workBuilds.add(workBuild);
                        });
                        shaftNode.setNodeWorkUploadList(workBuilds);
                        nodeArr.add(shaftNode);
                    }break;
                    case RESOURCE_PUSH: {
                        NodePushResourceDTO nodePushResourceDTO = nodePushResourceResource.findByNodeId(timeNodeId);
                        ParamNodePushResourceDTO pushResourceObj = new ParamNodePushResourceDTO();
                        // PPT documents become courseware resources and all other types material
                        // resources. The resource is pushed to the timeline's class only when the
                        // node is not yet marked synced, and the push result is stored as its sync
                        // flag. A null docType makes equals throw.
                        if(nodePushResourceDTO.getResourceId() == null){
                            String pushResourceUrl = uploadOss(nodePushResourceDTO.getUrl());
                            if(StringUtils.isNotBlank(pushResourceUrl)){
                                String attachmentId = saveAttachment(pushResourceUrl, null, nodePushResourceDTO.getDocType(), fileInfoMap.get(pushResourceUrl) != null ? fileInfoMap.get(pushResourceUrl).getSize() : null);
                                Integer docType = nodePushResourceDTO.getDocType();
                                int resourceType;
                                if(docType.equals(DocTypeEnum.PPT.getValue())){
                                    resourceType = ResourceTypeEnum.KJRE.value();
                                }else {
                                    resourceType = ResourceTypeEnum.SCRE.value();
                                }
                                String resourceId = syncTeachingDocResource(attachmentId, resourceType, docType, timeShaftId, null);
                                pushResourceObj.setResourceId(resourceId);
                                NodePushResourceDTO param = new NodePushResourceDTO();
                                if(!nodePushResourceDTO.getIsSync()){
                                    param.setIsSync(pushTeachingDocResource(resourceId, Collections.singletonList(timeShaftDTO.getClassId()), null));
                                }
                                param.setId(nodePushResourceDTO.getId());
                                param.setResourceId(resourceId);
                                nodePushResourceResource.updateNodePushResourceById(param);
                            }
                        }else {
                            pushResourceObj.setResourceId(nodePushResourceDTO.getResourceId());
                        }

                        pushResourceObj.setName(nodePushResourceDTO.getResourceName());
                        pushResourceObj.setType(nodePushResourceDTO.getType());
                        pushResourceObj.setDocType(nodePushResourceDTO.getDocType());
                        shaftNode.setNodePushResourceDTO(pushResourceObj);
                        nodeArr.add(shaftNode);
                    }break;
                    case RECORD_VIDEO: {
                        NodeRecordDTO nodeRecordDTO = this.nodeRecordResource.findByNodeId(timeNodeId);
                        ParamNodeRecordDTO recordObj = new ParamNodeRecordDTO();
                        // The recording is saved both as an attachment and as a video resource.
                        // This case's update goes through a bean looked up from the Spring context
                        // by name, held in a local variable that hides the injected field.
                        if (StringUtils.isBlank(nodeRecordDTO.getResourceId())) {
                            String recordUrl = uploadOss(nodeRecordDTO.getUrl());
                            if (StringUtils.isNotBlank(recordUrl)) {
                                String attachmentId = saveAttachment(recordUrl, AttachmentTypeEnum.CMS_VIDEO.value(),DocTypeEnum.VIDEO.getValue(), fileInfoMap.get(recordUrl) != null ? fileInfoMap.get(recordUrl).getSize() : null);
                                String resourceId = syncTeachingDocResource(attachmentId,ResourceTypeEnum.SPRE.value(), DocTypeEnum.VIDEO.value, timeShaftId,null);
                                recordObj.setAttachmentId(attachmentId);
                                NodeRecordDTO param = new NodeRecordDTO();
                                NodeRecordResource nodeRecordResource = SpringContextUtils.getBean("nodeRecordResourceImpl");
                                param.setId(nodeRecordDTO.getId());
                                param.setAttachmentId(attachmentId);
                                param.setResourceId(resourceId);
                                nodeRecordResource.updateById(param);
                            }
                        }else {
                            // An already synced recording sends its stored attachment ID without
                            // uploading again.
                            recordObj.setAttachmentId(nodeRecordDTO.getAttachmentId());
                        }
                        shaftNode.setNodeRecordDTO(recordObj);
                        nodeArr.add(shaftNode);
                    }break;
                    case VOTE: {
                        // A missing vote drops the node.
                        NodeVoteDTO nodeVoteDTO = nodeVoteResource.findByNodeId(timeNodeId);
                        if(nodeVoteDTO != null){
                            List<VoteSolutionDTO> voteSolutions = voteSolutionResource.findByVoteId(nodeVoteDTO.getId());
                            ParamNodeVoteDTO voteObj = new ParamNodeVoteDTO();
                            if (nodeVoteDTO.getActivityId() == null) {
                                // Answers are grouped by chosen option into lists of voter IDs,
                                // the shape syncVoteActivity expects. The activity ID it returns
                                // is saved on the local vote so later syncs skip it.
                                Map<String, List<String>> solutionMap = voteSolutions.stream().collect(Collectors.groupingBy(VoteSolutionDTO::getSolution,Collectors.mapping(VoteSolutionDTO::getStudentId,Collectors.toList())));
                                String activityId = syncVoteActivity(nodeVoteDTO,solutionMap);
                                voteObj.setActivityId(activityId);
                                NodeVoteDTO param = new NodeVoteDTO();
                                param.setId(nodeVoteDTO.getId());
                                param.setActivityId(activityId);
                                nodeVoteResource.updateById(param);
                            }else {
                                voteObj.setActivityId(nodeVoteDTO.getActivityId());
                            }
                            voteObj.setCount(nodeVoteDTO.getCount());
                            voteObj.setVoteSolutions(voteSolutions.stream().map(v -> ParamVoteSolutionDTO.builder().solution(v.getSolution()).studentId(v.getStudentId()).build()).collect(Collectors.toList()));
                            shaftNode.setNodeVoteDTO(voteObj);
                            nodeArr.add(shaftNode);
                        }
                    }break;
                    default:break;
                }
            }catch (Exception e){
                //记录错误数据，继续执行下列操作
                logger.info("组装节点出错,节点的json格式:"+JSON.toJSONString(axisTimeNode));
                logger.info("组装节点异常",e);
            }
        }
        // One request sends the timeline together with every node built above.
        main.setNodes(nodeArr);
        logger.info("开始同步时间轴………………");
        ResponseEntity<ApiResponse> responseEntity = RestFulUtils.getInstance()
                .httpRequest(MemoryData.getInstance().getClassInfo().getClassId(), apiTeachingUrl + timeshaftUrl, JSON.toJSONString(main), null, HttpMethod.POST, ApiResponse.class, null);
        this.validateUrlResponse(responseEntity);
        ApiResponse response = responseEntity.getBody();
        logger.info("同步时间轴云端接口返回："+JSON.toJSONString(response));
        // Success also needs the body's code to equal 200, on top of the success flag that
        // validateUrlResponse checks. Otherwise retryTime goes up by one: null becomes 1 and 2
        // becomes 3.
        if(response.getCode() == HttpStatus.OK.value()){
            logger.info("同步时间轴到云端成功！");
            //更新时间轴同步状态
            timeShaftResource.updateTimeshaftSyncById(timeShaftId);
        }else {
            TimeShaftDTO param = new TimeShaftDTO();
            param.setRetryTime(timeShaftDTO.getRetryTime() != null ? timeShaftDTO.getRetryTime() + 1 : 1);
            param.setId(timeShaftDTO.getId());
            timeShaftResource.updateByTemplateId(param);
            logger.info("同步时间轴到云端失败！");
        }
        // The teacher's current-timeline entry, keyed "timeshaft_" plus the teacher ID, is removed
        // only when it still points at this timeline, so a newer timeline's entry is kept.
        String key = "timeshaft_"+main.getTeacherId();
        String shaftId = MemoryData.getInstance().timeshafMap.get(key);
        if(!StringUtils.isEmpty(shaftId) && shaftId.equals(timeShaftDTO.getId())){
            MemoryData.getInstance().timeshafMap.remove(key);
        }
    }

    /**
     * 组装测验
     * @param nodeDTO   时间轴节点
     * @param classPractiseDTO 测验
     * @param nodeArr 云端时间轴节点
     */
    @SuppressWarnings("Duplicates")
    private void assemblePractise(ParamTimeShaftNodeDTO nodeDTO, ClassPractiseDTO classPractiseDTO, List<ParamTimeShaftNodeDTO> nodeArr){
        // Builds the practice summary for a quiz node and adds the node to the list. Callers call
        // it only once the quiz has an activity ID.
        ParamNodePracticeDTO practiceDTO = new ParamNodePracticeDTO();
        practiceDTO.setActivityId(classPractiseDTO.getActivityId());
        practiceDTO.setActivityName(classPractiseDTO.getName());
        practiceDTO.setQuestionCount(classPractiseDTO.getQuestionCount());
        List<QuestionAnswerDTO> studentAnswers = questionAnswerResource.findStudentAnswerByPractiseId(classPractiseDTO.getId());
        if(CollectionUtils.isEmpty(studentAnswers)){
            practiceDTO.setAnswerStudentCount(0);
        }else {
            //取出solution或者url不为空的数据
            Map<String, List<QuestionAnswerDTO>> actorAnswerMap = studentAnswers.stream().filter(q -> !StringUtils.isEmpty(q.getSolution()) || !StringUtils.isEmpty(q.getUrl())).collect(Collectors.groupingBy(QuestionAnswerDTO::getActorId));
            practiceDTO.setAnswerStudentCount(actorAnswerMap.size());
        }
        // The total is the number of students stored for the quiz's class, whether or not they
        // took part.
        practiceDTO.setTotalStudentCount(frameUserResource.getStudentsByClassId(classPractiseDTO.getClassId()).size());
        practiceDTO.setRate(classPractiseDTO.getClassRate());
        nodeDTO.setNodePractice(practiceDTO);
        nodeArr.add(nodeDTO);
    }

    /**
     * 登录框架
     * @param loginId 登录名
     * @param password 密码
     * @return
     */
    @Override
    public TokenInfo loginFrame(String loginId,String password,Integer accountType){
        JSONObject userObject = new JSONObject();
        userObject.put("account",loginId);
        // When the caller gives no account type, account type 1 is sent.
        if(accountType == null){
            userObject.put("accountType",1);
        }else {
            userObject.put("accountType",accountType);
        }
        userObject.put("app","XWKT");
        try {
            // The password is encrypted with AesUtil before sending. If encryption throws, the
            // error is printed and the request goes out without a password field.
            userObject.put("password", AesUtil.encrypt(password));
        } catch (Exception e) {
            e.printStackTrace();
        }
        userObject.put("platform","PC");
        HttpHeaders headers = new HttpHeaders();
        // The body is sent as UTF-8 JSON through the explicit Content-Type header.
        headers.add(CONTENT_TYPE,"application/json;charset=UTF-8");
        ResponseEntity<ApiResponse> responseEntity = RestFulUtils.getInstance()
                .httpRequest(MemoryData.getInstance().getClassInfo().getClassId(),apiUICUrl + loginUrl, userObject.toJSONString(), headers, HttpMethod.POST, ApiResponse.class, null);
        validateUrlResponse(responseEntity);
        ApiResponse response = responseEntity.getBody();
        try {
            Object data = response.getData();
            ObjectMapper objectMapper = new ObjectMapper();
            String dataString = objectMapper.writeValueAsString(data);
            // The data is converted to TokenInfo through Jackson; a conversion failure is logged
            // and gives null.
            return objectMapper.readValue(dataString, TokenInfo.class);
        }catch (Exception e){
            logger.error("登录失败,异常信息:"+e);
        }

        return null;
    }

    /**
     * 上传oss
     * @param localPath
     * @return
     */
    @SuppressWarnings("Duplicates")
    @Override
    public String uploadOss(String localPath) {
        //将ftp_path_ebag路径转换为FTP_HOME下的路径
        if(localPath.contains(GlobalProperties.EBAG)){
            // Paths that contain the EBAG marker are rebased under FTP_HOME using the text after
            // the first marker, so "x<EBAG>/a/b.png" becomes FTP_HOME + "/a/b.png". split reads
            // the marker as a regular expression, and nothing after the marker makes pathArray[1]
            // throw.
            String[] pathArray = localPath.split(GlobalProperties.EBAG);
            localPath = FtpManager.FTP_HOME + pathArray[1];
        }
        // 如果不是本地地址,则直接返回
        if (!localPath.contains(FtpManager.FTP_HOME)) {
            // Any path outside the FTP home, including an OSS URL from an earlier upload, is
            // returned unchanged. That lets callers pass the same URL through here more than once.
            return localPath;
        }else {
            // Credentials are refreshed before the upload when they are missing or expired. The
            // result is not used here; the cached value in MemoryData is what counts.
            loadOssAttribute();
            String ossPath = "";
            if(StringUtils.isNotBlank(localPath)) {
                try {
                    // An upload failure is printed and gives "". Callers test for a blank result
                    // rather than catching an exception.
                    ossPath = ossResource.uploadFileToOss(localPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return ossPath;
        }

    }

    /**
     * 获取阿里云属性，内存中没有或已过期时向云端重新获取
     * @return
     */
    private OssDTO loadOssAttribute() {
        OssDTO ossAttribute = MemoryData.getInstance().getOssAttribute();
        // The cached credentials are reused until their expiration time has passed. After that,
        // each call fetches a new set and stores it in MemoryData.
        if (ossAttribute == null || ossAttribute.getExpiration().isBefore(LocalDateTime.now())) {
            ResponseEntity<ApiResponse> responseEntity = RestFulUtils.getInstance()
                    .httpRequest(MemoryData.getInstance().getClassInfo().getClassId(),apiUICUrl + ossAuth, null, null, HttpMethod.GET, ApiResponse.class,null);
            validateUrlResponse(responseEntity);
            ApiResponse response = responseEntity.getBody();
            // Empty data leaves the cache as it was, so the method can still return null or
            // expired credentials.
            if (response.getData() == null || "".equals(response.getData().toString())) {
                logger.debug("获取阿里云属性失败");
            } else {
                logger.info("获取阿里云属性返回信息：" + JSON.toJSONString(response));

                ObjectMapper mapper = new ObjectMapper();
                String dataString = null;
                try {
                    dataString = mapper.writeValueAsString(response.getData());
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                }
                // The data is written with Jackson and read back with fastjson into OssDTO, which
                // then replaces the cached credentials.
                OssDTO ossDTO = JSONObject.parseObject(dataString, OssDTO.class);
                MemoryData.getInstance().setOssAttribute(ossDTO);
            }
        }
        return MemoryData.getInstance().getOssAttribute();
    }
}

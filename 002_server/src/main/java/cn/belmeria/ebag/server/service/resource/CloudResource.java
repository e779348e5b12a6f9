package cn.belmeria.ebag.server.service.resource;

import cn.belmeria.ebag.server.common.bean.TokenInfo;
import cn.belmeria.ebag.server.service.dto.ClassDTO;
import cn.belmeria.ebag.server.service.dto.ClassStudentDTO;
import cn.belmeria.ebag.server.service.dto.NodeVoteDTO;
import cn.belmeria.ebag.server.service.dto.TimeShaftDTO;
import cn.belmeria.ebag.server.service.dto.UserDTO;
import cn.belmeria.ebag.server.service.dto.cloud.mdc.AnswerMachineTerminalDTO;
import cn.belmeria.ebag.server.service.dto.cloud.timeshaft.ParamTimeShaftDTO;
import cn.belmeria.ebag.server.service.dto.pushmaterial.MaterialActivityPublishInDTO;

import java.util.List;
import java.util.Map;

/**
 * 对接云平台操作接口
 *
 */
public interface CloudResource {

    /**
     * 获取班级下的学生信息方法
     *
     * @param classId 班级ID
     **/
    List<ClassStudentDTO> getStudentByClassId(String token, String classId);

    /**
     * 获取答题机用户信息接口
     *
     * @param deviceNum 答题机唯一编号
     * @param password  密码
     **/
    List<AnswerMachineTerminalDTO> getStudentAnswerMachine(String deviceNum, String password);

    /**
     * 挂件保存云平台文件接口
     *
     * @param name     文件名称
     * @param fileType 文件类型
     * @param fileSize 文件大小KB
     * @param source   来源
     **/
    String saveAttachment(String name, Integer fileType, Integer fileSize, Long source);

    /**
     * 上传云平台文件转码接口
     *
     * @param taskId 任务id
     * @param fileId 文件id
     * @param type   类型
     **/
    void transcodeFile(String taskId, Integer fileId, String type);

    /**调用iframe登录接口
     *
     * @param grantTypeIframe grant_type_iframe
     **/
    TokenInfo loginFrame(String iframeLoginUsername, String iframeLoginPassword, Integer grantTypeIframe);

    /**
     * 上传oss内容库接口
     *
     * @param timeshaftId 时间轴id
     * @return 内容库id
     **/
    String uploadOss(String timeshaftId);

    /**
     * 同步回放时间轴信息接口
     *
     * @param timeShaft    回放信息
     * @param timeShaftJsonFile 时间轴Json文件
     **/
    void syncTimeShaft(TimeShaftDTO timeShaft, String timeShaftJsonFile, Boolean flag);

    /**
     * 同步练习报告到云平台接口
     *
     * @param classPractiseId 班级堂练id
     **/
    void syncClassPractise(Long classPractiseId) throws Exception;

    /**
     * 同步教学文档信息
     *
     * @param recordId 回放id
     * @param fileType 文件类型
     * @param fileSize 文件大小
     * @param fileName 文件名称
     * @param filePath 文件路径
     **/
    String syncTeachingDocResource(String recordId, Integer fileType, Integer fileSize, String fileName, String filePath) throws Exception;

    /**
     * 推送教学文档信息
     *
     * @param standbyId 云平台标识
     * @param classIds  班级id列表
     * @param classCodes班级编码列表
     **/
    Boolean pushTeachingDocResource(String standbyId, List<String> classIds, List<String> classCodes) throws Exception;

    /**
     * 同步投票信息到云平台
     *
     * @param vote          投票信息
     * @param questionAnswerMap 题目答案信息
     **/
    String syncVoteActivity(NodeVoteDTO vote, Map<String, List<String>> questionAnswerMap) throws Exception;

    /**
     * 获取学生点赞信息
     *
     * @param classCode  班级编码
     * @param studentId  学生id
     * @param onlineCode 课堂号
     **/
    Map<String, Integer> queryStudentPraiseInfo(String classCode, String studentId, String onlineCode);

    /**
     * 点赞清零接口
     *
     * @param onlineCode    课堂号
     * @param classCode     班级编码
     * @param studentId     学生id
     **/
    Boolean emptyStudentPraiseInfo(String onlineCode, String classCode, String studentId);

    /**
     *  根据token获取用户信息
     **/
    UserDTO findAccountByToken(String token);

    /**根据云平台标识获取班级列表
     **/
    List<ClassDTO> getClassItemsByOrgId(String courseTeacherId, String courseStageCode);

    /**
     * 同步原始素材库活动接口
     *
     * @param materialActivityPublishInDTO 发布信息
     **/
    String syncMaterialActivity(MaterialActivityPublishInDTO materialActivityPublishInDTO);

    /**
     * 检查更新版本接口
     **/
    Integer checkUpdateState()throws Exception;

    /**
     * 上传时间轴接口
     **/
    void createTimeShaft(ParamTimeShaftDTO timeShaftReportDTO) throws Exception;
}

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
    List<ClassStudentDTO> getStudentByClassId(String classId, String token);

    /**
     * 获取答题机用户信息接口
     *
     * @param classId  班级ID
     * @param schoolId 学校ID
     **/
    List<AnswerMachineTerminalDTO> getStudentAnswerMachine(String classId, String schoolId);

    /**
     * 挂件保存云平台文件接口
     *
     * @param url            文件地址
     * @param attachmentType 附件类型
     * @param docType        文档类型
     * @param fileSize       文件大小
     **/
    String saveAttachment(String url, Integer attachmentType, Integer docType, Long fileSize);

    /**
     * 上传云平台文件转码接口
     *
     * @param attachmentId 附件id
     * @param docType      文档类型
     * @param ossObject    oss对象路径
     **/
    void transcodeFile(String attachmentId, Integer docType, String ossObject);

    /**调用iframe登录接口
     *
     * @param accountType 账号类型
     **/
    TokenInfo loginFrame(String loginId, String password, Integer accountType);

    /**
     * 上传oss内容库接口
     *
     * @param localPath 本地文件路径
     * @return oss地址
     **/
    String uploadOss(String localPath);

    /**
     * 同步回放时间轴信息接口
     *
     * @param timeShaft    回放信息
     * @param timeShaftId  时间轴id
     * @param normal       为true时更新结束时间
     **/
    void syncTimeShaft(TimeShaftDTO timeShaft, String timeShaftId, Boolean normal);

    /**
     * 同步练习报告到云平台接口
     *
     * @param timeStamp 堂练时间戳
     **/
    void syncClassPractise(Long timeStamp) throws Exception;

    /**
     * 同步教学文档信息
     *
     * @param attachmentId 附件id
     * @param resourceType 资源类型
     * @param docType      文档类型
     * @param shaftId      时间轴id
     * @param resourceName 资源名称
     **/
    String syncTeachingDocResource(String attachmentId, Integer resourceType, Integer docType, String shaftId, String resourceName) throws Exception;

    /**
     * 推送教学文档信息
     *
     * @param resourceId 资源id
     * @param classIds   班级id列表
     * @param studentIds 学生id列表
     **/
    Boolean pushTeachingDocResource(String resourceId, List<String> classIds, List<String> studentIds) throws Exception;

    /**
     * 同步投票信息到云平台
     *
     * @param vote          投票信息
     * @param solutionMap   投票选项对应的学生id列表
     **/
    String syncVoteActivity(NodeVoteDTO vote, Map<String, List<String>> solutionMap) throws Exception;

    /**
     * 获取学生点赞信息
     *
     * @param classId   班级id
     * @param subjectId 学科id
     * @param termId    学期id
     **/
    Map<String, Integer> queryStudentPraiseInfo(String classId, String subjectId, String termId);

    /**
     * 点赞清零接口
     *
     * @param studentId     学生id
     * @param subjectId     学科id
     * @param termId        学期id
     **/
    Boolean emptyStudentPraiseInfo(String studentId, String subjectId, String termId);

    /**
     *  根据token获取用户信息
     **/
    UserDTO findAccountByToken(String token);

    /**根据云平台标识获取班级列表
     **/
    List<ClassDTO> getClassItemsByOrgId(String orgId, String token);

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
    void createTimeShaft(ParamTimeShaftDTO timeShaftDTO) throws Exception;
}

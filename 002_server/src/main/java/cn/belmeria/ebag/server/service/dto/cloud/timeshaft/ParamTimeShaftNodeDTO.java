/*
 * Holds the input for one node on a timeline: its timeline and chapter ids, a start time, a
 * duration, and nested DTOs or lists of them for activities such as answer races, random
 * questions, votes and videos. Lombok generates the accessors, a builder and the constructors, and
 * Jackson and Swagger annotations control its JSON form and API docs.
 */
package cn.belmeria.ebag.server.service.dto.cloud.timeshaft;

import cn.belmeria.commons.data.dto.AbstractDTO;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import java.time.LocalDateTime;
import java.util.List;

@Data
@Builder
@EqualsAndHashCode(callSuper = true)
@AllArgsConstructor
@NoArgsConstructor
public class ParamTimeShaftNodeDTO extends AbstractDTO {

    @ApiModelProperty(value = "时间轴id")
    private String timeShaftId;

    @ApiModelProperty(value = "章节id")
    private String chapterId;

    /**
     * Boxed Integer, so the value is null when the request omits it.
     */
    private Integer type;
    /**
     * Parsed and written as date plus time to the second, with no zone or offset.
     */
    @ApiModelProperty(value = "开始时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime startTime;
    @ApiModelProperty(value = "持续时间")
    private Integer totalTime;
    @ApiModelProperty(value = "预览地址id")
    private String attachmentVisitId;


    /**
     * Every list and nested DTO stays null when absent rather than empty.
     */
    @ApiModelProperty(value = "抢答节点")
    private List<ParamNodeSpeedilyAnswerDTO> nodeSpeedilyAnswerList;

    @ApiModelProperty(value = "点评作业")
    private ParamNodeCommentAssignmentDTO nodeCommentAssignment;


    @ApiModelProperty(value = "抽问节点")
    private List<ParamNodeRandomQuestionDTO> nodeRandomQuestionList;
    @ApiModelProperty(value = "学生演示节点")
    private List<ParamNodeStudentShowDTO> nodeStudentShows;

    @ApiModelProperty(value = "教师截屏板书")
    private List<ParamNodeScreeBoardDTO> nodeScreeBoardList;

    @ApiModelProperty(value = "教师授课记录")
    private ParamNodeTeachingRecordDTO nodeTeachingRecord;

    @ApiModelProperty(value = "课堂测验")
    private ParamNodePracticeDTO nodePractice;

    @ApiModelProperty(value = "录微课")
    private ParamNodeRecordDTO nodeRecordDTO;


    @ApiModelProperty(value = "作品上传")
    private List<ParamNodeWorkUploadDTO> nodeWorkUploadList;
    @ApiModelProperty(value = "素材")
    private ParamNodeMaterialDTO nodeMaterialDTO;

    @ApiModelProperty(value = "推送资源")
    private ParamNodePushResourceDTO nodePushResourceDTO;

    @ApiModelProperty(value = "播放视频")
    private ParamNodeVideoDTO nodeVideoDTO;

    @ApiModelProperty(value = "投票")
    private ParamNodeVoteDTO nodeVoteDTO;


}

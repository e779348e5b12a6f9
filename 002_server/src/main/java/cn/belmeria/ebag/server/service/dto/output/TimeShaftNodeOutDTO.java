/*
 * Carries one timeline node to API clients, with a numeric type code, a start time, a duration,
 * attachment addresses and one field for each node kind. Lombok generates its accessors,
 * constructors and builder, and its equality includes the fields of AbstractDTO. Jackson
 * serializes it, and Swagger documents each field.
 */
package cn.belmeria.ebag.server.service.dto.output;

import cn.belmeria.commons.data.dto.AbstractDTO;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

import java.time.LocalDateTime;
import java.util.List;

/**
 * 时间轴节点
 */
@Data
@NoArgsConstructor
@ToString
@AllArgsConstructor
@Builder
@EqualsAndHashCode(callSuper = true)
public class TimeShaftNodeOutDTO extends AbstractDTO {
    @ApiModelProperty("章节id")
    private String chapterId;

    /**
     * The description pairs each code with the field that holds that node's detail. Code 9 is not
     * listed, and code 6's nodePushRecord is kept only for older clients.
     */
    @ApiModelProperty("节点类型(1.教师板书-nodeScreeBoards 2.课件授课记录-nodeTeachingRecord 3.抽问-nodeRandomQuestion 4.抢答-nodeSpeedilyAnswer 5.课堂测验-nodePractice 6.材料推送-nodePushRecord（3.0版本无此对象，兼容老版本）7.学生演示-nodeStudentShows 8.讲评作业-nodeCommentAssignment 10.播放视频-nodeVideo 11.素材-nodeMaterial 12.作品上传-nodeWorkUpload 13.资源推送-nodePushResource 14.录制微课-nodeRecord 15.投票-nodeVote)")
    private Integer type;

    /**
     * Jackson writes this as a date-time string with second precision and no time zone, so any
     * fractional seconds are left out.
     */
    @ApiModelProperty("开始时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime startTime;

    /**
     * No unit is stated here for the duration.
     */
    @ApiModelProperty("持续时间")
    private Integer totalTime;

    @ApiModelProperty("资源地址")
    private String attachmentUrl;

    @ApiModelProperty("预览地址")
    private String attachmentVisitUrl;

    /**
     * The list-typed fields can hold several entries for one node, while the other node-kind
     * fields hold a single object.
     */
    @ApiModelProperty("抢答节点")
    private List<NodeSpeedilyAnswerOutDTO> nodeSpeedilyAnswers;

    @ApiModelProperty("抽问节点")
    private List<NodeRandomQuestionOutDTO> nodeRandomQuestions;

    @ApiModelProperty("学生演示节点")
    private List<NodeStudentShowOutDTO> nodeStudentShows ;

    @ApiModelProperty("教师截屏板书")
    private List<NodeScreeBoardOutDTO> nodeScreeBoards;

    @ApiModelProperty("教师授课记录")
    private NodeTeachingRecordOutDTO nodeTeachingRecord;

    @ApiModelProperty("教师推送记录")
    private NodePushRecordOutDTO nodePushRecord;

    @ApiModelProperty("课堂测验")
    private NodePracticeOutDTO nodePractice;

    @ApiModelProperty("评讲作业")
    private NodeCommentAssignmentOutDTO nodeCommentAssignment;

    @ApiModelProperty("播放视频")
    private NodeVideoOutDTO nodeVideo;

    @ApiModelProperty("素材")
    private NodeMaterialOutDTO nodeMaterial;

    @ApiModelProperty("推送资源")
    private NodePushResourceOutDTO nodePushResource;

    @ApiModelProperty("录屏")
    private NodeRecordOutDTO nodeRecord;

    @ApiModelProperty("作品上传")
    private List<NodeWorkUploadOutDTO> nodeWorkUploads;

    /**
     * Vote nodes, type code 15, carry a single vote object rather than a list.
     */
    @ApiModelProperty("投票")
    private NodeVoteOutDTO nodeVote;

}

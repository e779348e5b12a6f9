/*
 * Request body for pushing a preview or homework, found by id, to targets chosen by type. The
 * targets are class ids, or per-class student selections. Start and end times use a fixed text
 * pattern, and the optional sync fields carry a teacher id and answers.
 */
package cn.belmeria.ebag.server.service.dto.cloud.practice;

import cn.belmeria.commons.data.dto.AbstractDTO;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

import java.time.LocalDateTime;
import java.util.List;

import javax.validation.constraints.NotNull;

/**
 * <p>
 * ParamPushPracticeV3DTO
 * </p>
 *
 */
@ToString
@AllArgsConstructor
@NoArgsConstructor
@Data
@Builder
public class ParamPushPracticeV3DTO extends AbstractDTO {
    @NotNull
    @ApiModelProperty(value = "预习或作业id")
    private String id;
    @ApiModelProperty(value = "下发班级id")
    private List<String> classId;
    @ApiModelProperty(value = "下发学生")
    private List<ParamPracticeStudentDTO> students;
    /**
     * 1 means by class, 2 by group and 3 by student. Nothing here checks the range or that the
     * matching list is filled.
     */
    @NotNull
    @ApiModelProperty(value = "发布对象,1:按班级,2:按小组,3:按学生")
    private Integer type;
    /**
     * Jackson needs exactly "yyyy-MM-dd HH:mm:ss", so text with a T separator or fractional
     * seconds fails to parse.
     */
    @NotNull
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @ApiModelProperty(value = "开始时间")
    private LocalDateTime beginTime;
    @NotNull
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @ApiModelProperty(value = "结束时间")
    private LocalDateTime endTime;
    @ApiModelProperty(value = "是否为同步类型")
    private Boolean isSyncType;
    @ApiModelProperty(value = "同步教师ID")
    private String syncTeacherId;
    @ApiModelProperty(value = "同步答案")
    private List<SyncPracticeAnswersDTO> syncAnswerList;
}

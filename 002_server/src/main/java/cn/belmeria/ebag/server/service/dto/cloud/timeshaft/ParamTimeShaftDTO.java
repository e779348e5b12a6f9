/*
 * Request payload for one time axis: its name and time window, the teacher, class, subject, phase,
 * grade, school and term it belongs to, and nested lists of class records, actors, nodes and
 * attributes. No field carries a validation annotation, so any of them may arrive null. Lombok
 * supplies accessors, a builder, constructors, and equals/hashCode that include the AbstractDTO
 * fields.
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
@EqualsAndHashCode(callSuper = true)
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class ParamTimeShaftDTO extends AbstractDTO {
    @ApiModelProperty("时间轴名称")
    private String name;

    /**
     * Jackson reads and writes this as text in exactly this pattern, with no zone or fraction of a
     * second; text in any other format fails to deserialize.
     */
    @ApiModelProperty("开始时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime startTime;

    @ApiModelProperty("结束时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime endTime;

    @ApiModelProperty("教师Id")
    private String teacherId;

    /**
     * Identifies the time axis itself, apart from the teacher and class IDs that own it.
     */
    @ApiModelProperty("时间轴Id")
    private String timeShaftId;

    @ApiModelProperty("班级Id")
    private String classId;

    @ApiModelProperty("学科Id")
    private String subjectId;

    @ApiModelProperty("学段id")
    private String phaseId;

    @ApiModelProperty("年级id")
    private String gradeId;

    @ApiModelProperty("学校id")
    private String schoolId;

    @ApiModelProperty("学期id")
    private String termId;

    /**
     * A Boolean wrapper, so an absent value stays null instead of defaulting to false.
     */
    @ApiModelProperty("是否同步")
    private Boolean isSync;

    @ApiModelProperty("时间轴上课常规记录")
    private List<ParamTimeShaftRecordInfoDTO> records;

    @ApiModelProperty("时间轴参与者")
    private List<ParamTimeShaftActorDTO> actors;

    @ApiModelProperty("时间轴节点")
    private List<ParamTimeShaftNodeDTO> nodes;

    @ApiModelProperty("时间轴属性")
    private List<ParamTimeShaftAttributeDTO> attributes;

}

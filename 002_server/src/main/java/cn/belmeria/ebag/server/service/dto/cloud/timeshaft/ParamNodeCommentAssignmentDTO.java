/*
 * Describes an assignment or evaluation node on a time line, with its name, type code, activity
 * and comment resources. Lombok generates accessors, a builder and both constructors. Equality
 * also compares the fields of AbstractDTO.
 */
package cn.belmeria.ebag.server.service.dto.cloud.timeshaft;

import cn.belmeria.commons.data.dto.AbstractDTO;

import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import java.util.List;

/**
 * 作业/测评
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode(callSuper = true)
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class ParamNodeCommentAssignmentDTO extends AbstractDTO {

    @ApiModelProperty(value = "作业名称")
    private String name;


    /**
     * No code here limits or checks the values of this code.
     */
    private Integer assignmentType;

    @ApiModelProperty(value = "活动ID")
    private String activityId;

    /**
     * A builder that never sets this field leaves it null rather than empty.
     */
    @ApiModelProperty(value = "讲评资源")
    private List<ParamCommentAttachmentDTO> commentAttachments;

}

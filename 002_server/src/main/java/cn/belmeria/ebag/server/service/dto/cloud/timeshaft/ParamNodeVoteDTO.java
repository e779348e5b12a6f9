/*
 * Holds the parameters of a vote node: the activity, its attachment, a count and the students'
 * answers, with a builder, accessors, constructors and equals/hashCode that includes the
 * superclass fields.
 */
package cn.belmeria.ebag.server.service.dto.cloud.timeshaft;

import cn.belmeria.commons.data.dto.AbstractDTO;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * @Description 投票参数
 */
@Builder
@Data
@AllArgsConstructor
@NoArgsConstructor
@EqualsAndHashCode(callSuper = true)
public class ParamNodeVoteDTO extends AbstractDTO {

    @ApiModelProperty("投票活动ID")
    private String activityId;

    @ApiModelProperty("投票资源附件ID")
    private String attachmentId;

    /**
     * An Integer, so it may be null when unset.
     */
    @ApiModelProperty("投票选项")
    private Integer count;

    /**
     * The list may be null or empty, and equals/hashCode compare it element by element.
     */
    @ApiModelProperty("学生答案")
    private List<ParamVoteSolutionDTO> voteSolutions;
}

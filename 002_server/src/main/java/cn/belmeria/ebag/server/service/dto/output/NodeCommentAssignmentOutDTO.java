/*
 * Carries a node's comment assignment out of the service layer; Lombok generates accessors, a
 * builder and both constructors, and equals and hashCode also call the AbstractDTO superclass's
 * versions.
 */
package cn.belmeria.ebag.server.service.dto.output;

import cn.belmeria.commons.data.dto.AbstractDTO;

import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import java.util.List;

/**
 * 节点评论作业作业数据传输对象
 *
 */

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
@EqualsAndHashCode(callSuper = true)
public class NodeCommentAssignmentOutDTO extends AbstractDTO {

    @ApiModelProperty(value = "作业名称")
    private String name;

    /**
     * The only field with no API description; as a boxed Integer it stays null when not set.
     */
    private Integer assignmentType;

    @ApiModelProperty(value = "活动ID")
    private String activityId;

    @ApiModelProperty(value = "讲评资源")
    private List<String> attachmentUrls;
}

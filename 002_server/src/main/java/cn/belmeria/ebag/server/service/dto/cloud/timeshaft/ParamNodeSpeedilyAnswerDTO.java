/*
 * Holds the parameters of a quick-answer node, with Lombok generating the builder, accessors, both
 * constructors and an equals/hashCode that also compares the AbstractDTO fields.
 */
package cn.belmeria.ebag.server.service.dto.cloud.timeshaft;

import cn.belmeria.commons.data.dto.AbstractDTO;

import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * @Description 抢答参数
 */
@Builder
@Data
@AllArgsConstructor
@NoArgsConstructor
@EqualsAndHashCode(callSuper = true)
public class ParamNodeSpeedilyAnswerDTO extends AbstractDTO {

    /**
     * Unlike the random-question parameters, these carry the node id themselves.
     */
    @ApiModelProperty("节点id")
    private String nodeId;

    @ApiModelProperty("抢答学生id")
    private String studentId;

    @ApiModelProperty("学生姓名")
    private String studentName;

    @ApiModelProperty("教师点评")
    private String comment;

    /**
     * Boolean rather than boolean, so null marks an unset flag; accessors are getIsPraise and
     * setIsPraise.
     */
    @ApiModelProperty("是否被点赞")
    private Boolean isPraise;
}

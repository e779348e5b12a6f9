/*
 * Holds the parameters of a random-question node: the picked student, the teacher's comment and a
 * praise flag, with a builder, accessors, constructors and superclass-aware equals/hashCode
 * generated by Lombok.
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
 * @Description 随机提问参数
 */
@Builder
@Data
@AllArgsConstructor
@NoArgsConstructor
@EqualsAndHashCode(callSuper = true)
public class ParamNodeRandomQuestionDTO extends AbstractDTO {

    @ApiModelProperty("被抽问学生id")
    private String studentId;
    @ApiModelProperty("被抽问学生姓名")
    private String studentName;
    @ApiModelProperty("教师点评")
    private String comment;

    /**
     * As a Boolean wrapper it can be null when unset, and Lombok names its accessors getIsPraise
     * and setIsPraise.
     */
    @ApiModelProperty("是否被点赞")
    private Boolean isPraise;
}

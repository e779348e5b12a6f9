/*
 * Carries a questioned student's identity together with the teacher's feedback on the answer;
 * Lombok generates accessors, a builder and both constructors.
 */
package cn.belmeria.ebag.server.service.dto.output;

import cn.belmeria.commons.data.dto.AbstractDTO;

import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@Data
@EqualsAndHashCode(callSuper = true)
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class NodeRandomQuestionOutDTO extends AbstractDTO {

    @ApiModelProperty("被抽问学生id")
    private String studentId;

    @ApiModelProperty("被抽问学生姓名")
    private String studentName;

    @ApiModelProperty("教师点评")
    private String comment;

    /**
     * Boxed Boolean, so null means unset; Lombok names its getter getIsPraise.
     */
    @ApiModelProperty("是否被点赞")
    private Boolean isPraise;

}

/*
 * Carries the student who answered first plus the teacher's feedback, in the same shape as the
 * random-question output; Lombok supplies accessors, a builder and constructors.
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
public class NodeSpeedilyAnswerOutDTO extends AbstractDTO {

    @ApiModelProperty("抢答学生id")
    private String studentId;

    @ApiModelProperty("学生姓名")
    private String studentName;

    @ApiModelProperty("教师点评")
    private String comment;

    /**
     * Boxed, so it may be null; its accessor is getIsPraise.
     */
    @ApiModelProperty("是否被点赞")
    private Boolean isPraise;

}

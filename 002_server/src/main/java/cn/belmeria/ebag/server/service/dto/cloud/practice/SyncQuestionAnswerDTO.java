/*
 * Holds one question's answer inside a practice submission: the question it answers, the time
 * spent, the grading result, the score and any attached resources. Only questionId is required,
 * and the length and range limits apply only when a value is present, since Bean Validation skips
 * nulls.
 */
package cn.belmeria.ebag.server.service.dto.cloud.practice;

import cn.belmeria.commons.data.dto.AbstractDTO;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.validation.constraints.NotNull;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.experimental.FieldDefaults;

import org.hibernate.validator.constraints.Length;
import org.hibernate.validator.constraints.Range;

/**
 * 题目答案对象
 *
 */
@Data
@FieldDefaults(level = AccessLevel.PRIVATE)
@EqualsAndHashCode(callSuper = true)
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class SyncQuestionAnswerDTO extends AbstractDTO{
    @ApiModelProperty(value = "答案id")
    private String answerId;

    @NotNull
    @ApiModelProperty(value = "题库id")
    private String questionId;

    @Range(min = 0, max = 9999999)
    @ApiModelProperty(value = "单次提交作答用时(秒)")
    private Integer useTime;

    /**
     * No range constraint applies here, so codes outside 0 to 3 still validate.
     */
    @ApiModelProperty(value = "0 未批改 1 全对 2 半对 3 全错")
    private Integer result;

    @Length(max = 256)
    @ApiModelProperty(value = "答案标题")
    private String title;

    /**
     * Length counts characters, so a 1000-character Chinese answer passes, while a 1001-character
     * one fails.
     */
    @Length(max = 1000)
    @ApiModelProperty(value = "答案(选择题：选项；判断题：正确选项为true，错误选项为false；填空题：文本内容；解答题：文本内容)")
    private String solution;

    /**
     * Both score and ratio are unconstrained, and nothing here ties one to the other.
     */
    @ApiModelProperty(value = "题目得分(如果没有分数取得分率)")
    private Float score;

    @ApiModelProperty(value = "题目得分率")
    private Float ratio;

    @ApiModelProperty(value = "答案资源")
    private List<ParamAnswerResourceDTO> answerResources;
}

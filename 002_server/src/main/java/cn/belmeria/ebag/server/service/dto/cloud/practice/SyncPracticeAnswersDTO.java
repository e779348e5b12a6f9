/*
 * Carries one student's batch of practice answers, with its submission state and total time, for
 * Bean Validation before use. Lombok generates the accessors, the constructors and a builder, and
 * equality also includes the AbstractDTO superclass state.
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

import org.hibernate.validator.constraints.Range;

/**
 * 答案提交对象
 *
 */
@Data
@FieldDefaults(level = AccessLevel.PRIVATE)
@EqualsAndHashCode(callSuper = true)
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class SyncPracticeAnswersDTO extends AbstractDTO{
    /**
     * Only presence is checked, so an integer outside the listed states still passes validation.
     */
    @NotNull
    @ApiModelProperty(value = "测验答案提交方式（0.未开始；1.暂存；2.已提交；3.已批改）")
    private Integer submitWay;

    @NotNull
    @ApiModelProperty(value = "学生ID")
    private String studentId;

    @Range(min = 0, max = 9999999)
    @ApiModelProperty(value = "单次提交总作答用时(秒)")
    private Integer allUseTime;

    @NotNull
    @ApiModelProperty(value = "测验任务活动答案集合")
    private List<SyncQuestionAnswerDTO> answerDTOs;
}

/*
 * Reports a practice or homework activity on a time line: its ID and name, a score rate, student
 * counts and the number of questions. Lombok generates accessors, a builder and both constructors.
 * Equality includes AbstractDTO's fields.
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

/**
 * 练习/作业
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode(callSuper = true)
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class ParamNodePracticeDTO extends AbstractDTO {

    @ApiModelProperty(value = "活动ID")
    private String activityId;

    @ApiModelProperty(value = "活动名称")
    private String activityName;

    /**
     * Stored as given; nothing here derives it from the counts or bounds its range.
     */
    @ApiModelProperty(value = "得分率")
    private Float rate;

    @ApiModelProperty(value = "总人数")
    private Integer totalStudentCount;

    /**
     * Nothing here checks that this count stays within totalStudentCount, and either count may be
     * null.
     */
    @ApiModelProperty(value = "作答人数")
    private Integer answerStudentCount;

    @ApiModelProperty(value = "题目数量")
    private Integer questionCount;

}

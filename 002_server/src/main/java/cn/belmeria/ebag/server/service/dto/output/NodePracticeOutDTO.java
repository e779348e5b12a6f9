/*
 * Reports one practice activity on a node together with class-wide and per-student scoring
 * figures; Lombok generates accessors, a builder and both constructors, with equality including
 * the AbstractDTO superclass.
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
 * 节点练习数据传输对象
 *
 */

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
@EqualsAndHashCode(callSuper = true)
public class NodePracticeOutDTO extends AbstractDTO {

    @ApiModelProperty(value = "活动ID")
    private String activityId;

    @ApiModelProperty(value = "活动名称")
    private String activityName;

    @ApiModelProperty(value = "资源ID")
    private List<String> resourceIds;

    /**
     * Both rates are boxed Float, so either may be left null; this class computes neither.
     */
    @ApiModelProperty(value = "班级得分率")
    private Float rate;

    @ApiModelProperty(value = "个人得分率")
    private Float studentRate;

    @ApiModelProperty(value = "总题数")
    private Integer questionCount;

    @ApiModelProperty(value = "总人数")
    private Integer totalStudentCount;

    /**
     * Separate from totalStudentCount; nothing here checks that it stays at or below that total.
     */
    @ApiModelProperty(value = "学生作答人数")
    private Integer answerStudentCount;

}

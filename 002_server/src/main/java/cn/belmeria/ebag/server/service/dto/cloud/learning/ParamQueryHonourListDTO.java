/*
 * Carries the class, subject and term IDs that select an honour list. Lombok generates accessors,
 * a builder and both constructors, and @NotNull makes bean validation reject a request that omits
 * any of the three.
 */
package cn.belmeria.ebag.server.service.dto.cloud.learning;

import cn.belmeria.commons.data.dto.AbstractDTO;

import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * @description 荣誉列表查询参数
 */
@Builder
@Data
@AllArgsConstructor
@NoArgsConstructor
public class ParamQueryHonourListDTO extends AbstractDTO {

    @ApiModelProperty(value = "班级ID")
    @NotNull
    private String classId;

    @ApiModelProperty(value = "科目ID")
    @NotNull
    private String subjectId;

    /**
     * Only null is rejected here, so an empty string still passes validation.
     */
    @ApiModelProperty(value = "学期ID")
    @NotNull
    private String termId;
}

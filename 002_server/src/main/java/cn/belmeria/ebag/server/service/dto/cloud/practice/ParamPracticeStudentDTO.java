/*
 * Names one class and the students in it who receive a practice. Instances sit in the students
 * list of ParamPushPracticeV3DTO.
 */
package cn.belmeria.ebag.server.service.dto.cloud.practice;

import cn.belmeria.commons.data.dto.AbstractDTO;

import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

import java.util.List;

import javax.validation.constraints.NotNull;

/**
 * <p>
 * 下发指定学生
 * </p>
 *
 */
@ToString
@AllArgsConstructor
@NoArgsConstructor
@Data
@Builder
public class ParamPracticeStudentDTO extends AbstractDTO {
    @NotNull
    @ApiModelProperty(value = "班级Id")
    private String classId;
    /**
     * No constraint applies here, so this list may be null or empty.
     */
    @ApiModelProperty(value = "学生Id")
    private List<String> studentIds;
}

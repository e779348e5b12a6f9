/*
 * Holds one student's answer to a vote as a data object whose accessors, constructors and builder
 * are generated by Lombok.
 */
package cn.belmeria.ebag.server.service.dto.cloud.timeshaft;

import cn.belmeria.commons.data.dto.AbstractDTO;

import io.swagger.annotations.ApiModelProperty;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.experimental.FieldDefaults;

/**
 * Equality and hash code also compare the inherited AbstractDTO fields, since callSuper is true.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@FieldDefaults(level = AccessLevel.PRIVATE)
@Builder
@EqualsAndHashCode(callSuper = true)
public class ParamVoteSolutionDTO extends AbstractDTO {

    @ApiModelProperty("投票答案")
    String solution;

    @ApiModelProperty("学生ID")
    String studentId;

}

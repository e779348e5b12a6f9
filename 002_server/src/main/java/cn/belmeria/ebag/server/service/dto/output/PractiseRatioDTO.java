/*
 * Output pair of an in-class practice id and the average score rate of its answers as a Float. The
 * @ApiModelProperty labels only describe the fields in Swagger's API docs.
 */
package cn.belmeria.ebag.server.service.dto.output;

import cn.belmeria.commons.data.dto.AbstractDTO;

import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * 课堂练习得分率
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
@EqualsAndHashCode(callSuper = true)
public class PractiseRatioDTO extends AbstractDTO {
    @ApiModelProperty(value = "课堂练习ID")
    private String practiseId;

    @ApiModelProperty(value = "答案平均得分率")
    private Float ratio;
}

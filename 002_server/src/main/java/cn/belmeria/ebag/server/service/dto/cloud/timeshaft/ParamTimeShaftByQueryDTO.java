/*
 * Query parameters for reading time-axis information page by page, optionally narrowed to one term
 * through termId.
 */
package cn.belmeria.ebag.server.service.dto.cloud.timeshaft;

import cn.belmeria.commons.data.dto.AbstractDTO;
import cn.belmeria.commons.data.page.PageableDto;

import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * 按条件查询时间轴信息DTO
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class ParamTimeShaftByQueryDTO extends AbstractDTO {
    @ApiModelProperty("学期ID")
    @Size(max = 64)
    private String termId;

    /**
     * The only required field; a null page fails validation with the message given in the
     * annotation.
     */
    @ApiModelProperty(value = "分页", required = true)
    @NotNull(message = "分页不能为空")
    private PageableDto page;

}

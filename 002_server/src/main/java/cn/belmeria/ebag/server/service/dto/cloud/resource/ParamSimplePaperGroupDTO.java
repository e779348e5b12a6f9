/*
 * Describes one question group of a simple paper request, giving its order, attachments and
 * questions, and Lombok builds the accessors, constructors and a builder.
 */
package cn.belmeria.ebag.server.service.dto.cloud.resource;

import cn.belmeria.commons.data.dto.AbstractDTO;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
@EqualsAndHashCode(callSuper = true)
public class ParamSimplePaperGroupDTO extends AbstractDTO {


    @ApiModelProperty(value = "无须传值")
    private String id;

    @NotNull
    @ApiModelProperty(value = "组序号")
    private Integer groupSort;

    @Size(min = 1)
    @ApiModelProperty(value = "附件信息")
    private List<ParamTeachingAttachmentDTO> paramTeachingAttachmentDTOs;

    @NotNull
    @ApiModelProperty(value = "试题信息")
    private List<ParamQuestionResourceDTO> paramQuestionResourceDTOS;

}

/*
 * Describes one resource attached to a node for output; Lombok generates accessors, a builder and
 * both constructors, and equals and hashCode include the AbstractDTO superclass's state.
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
 * 节点资源附件
 *
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
@EqualsAndHashCode(callSuper = true)
public class NodeMaterialOutDTO extends AbstractDTO {

    @ApiModelProperty(value = "资源ID")
    private String resourceId;

    @ApiModelProperty(value = "资源名称")
    private String resourceName;

    /**
     * File format code, separate from resourceType below, which codes the teaching use; neither is
     * checked here, so null or out-of-range values pass through unchanged.
     */
    @ApiModelProperty(value = "1=PPT，2=PDF，3=EXCEL，4=DOC，5=PICTURE，6=TXT，7=AUDIO，8=VIDEO")
    private Integer docType;

    @ApiModelProperty(value = "1=教案，2=学案，3=课件，4=视频，5=素材，6=套卷，7=题库")
    private Integer resourceType;

    @ApiModelProperty(value = "附件地址")
    private String attachmentUrl;
}

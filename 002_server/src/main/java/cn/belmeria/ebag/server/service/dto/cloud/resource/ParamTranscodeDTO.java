/*
 * Holds a transcoding request that names the stored cloud object, the attachment it belongs to and
 * its document type. Lombok supplies the accessors, constructors and a builder, and equals
 * includes inherited fields.
 */
package cn.belmeria.ebag.server.service.dto.cloud.resource;

import cn.belmeria.commons.data.dto.AbstractDTO;

import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 *
 * 转码
 *
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
@EqualsAndHashCode(callSuper = true)
public class ParamTranscodeDTO extends AbstractDTO {
    @NotNull
    @ApiModelProperty(value = "阿里云object")
    private String object;
    @ApiModelProperty(value = "附件ID")
    private String attachmentId;
    @NotNull
    @ApiModelProperty(value = "1=PPT，2=PDF，3=EXCEL，4=DOC，5=PICTURE，6=TXT，7=AUDIO，8=VIDEO")
    private Integer docType;



}

/*
 * Describes a material node on a time line: a resource's ID, its name and two numeric codes for
 * its document kind and resource kind. Lombok generates accessors, a builder and both
 * constructors. Equality includes AbstractDTO's fields.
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
 * 素材
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode(callSuper = true)
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class ParamNodeMaterialDTO extends AbstractDTO {

    @ApiModelProperty(value = "资源ID")
    private String resourceId;

    @ApiModelProperty(value = "资源名称")
    private String resourceName;

    /**
     * A boxed Integer, so it may be null, and numbers outside the listed codes are not rejected
     * here.
     */
    @ApiModelProperty(value = "1=PPT，2=PDF，3=EXCEL，4=DOC，5=PICTURE，6=TXT，7=AUDIO，8=VIDEO")
    private Integer docType;

    /**
     * Like docType, this is not checked against the listed codes, so callers must handle null or
     * unknown numbers.
     */
    @ApiModelProperty(value = "1=教案，2=学案，3=课件，4=视频，5=素材，6=套卷，7=题库")
    private Integer resourceType;
}

/*
 * Request payload for saving a teaching-document resource. It carries the attachment, its
 * classification (phase, subject, optional version, material and chapters), source, uploader area
 * and sharing settings. javax.validation NotNull rules mark the required fields. Lombok generates
 * accessors, constructors, a builder, and an equals/hashCode that includes AbstractDTO's fields.
 */
package cn.belmeria.ebag.server.service.dto.cloud.resource;

import cn.belmeria.commons.data.dto.AbstractDTO;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@Data
@EqualsAndHashCode(callSuper = true)
@AllArgsConstructor
@Builder
@NoArgsConstructor
public class ParamSaveTeachingDocResourceDTO extends AbstractDTO {

    /**
     * Optional ID supplied by the front end; nothing here validates it, so it may be null.
     */
    @ApiModelProperty(value = "前端唯一ID")
    private String uid;

    @NotNull(message = "资源类型不能为空")
    private Integer type;

    @NotNull(message = "附件类型不能为空")
    private Integer docType;

    @ApiModelProperty(value = "简介")
    private String intro;

    @ApiModelProperty(value = "附件ID")
    @NotNull(message = "附件ID不能为空")
    private String attachmentId;

    /**
     * NotNull only checks presence, so a code outside 1 to 5 still passes validation.
     */
    @NotNull(message = "资源来源不能为空")
    @ApiModelProperty(value = "资源来源  1课堂、2课外、3档案馆 4成绩分析 5生学堂")
    private Integer source;

    @ApiModelProperty(value = "资源名称 ")
    private String resourceName;

    @NotNull(message = "上传人区域不能为空")
    @ApiModelProperty(value = "上传人所在馆藏区域")
    private String areaId;

    /**
     * 资源所属学段
     */
    @NotNull(message = "学段id不能为空")
    @ApiModelProperty(value = "学段id")
    private String phaseId;

    /**
     * 资源所属学科
     */
    @NotNull(message = "学科id不能为空")
    @ApiModelProperty(value = "学科id")
    private String subjectId;

    /**
     * 资源所属版本（非必输）
     */
    @ApiModelProperty(value = "教材版本id")
    private String versionId;

    /**
     * 资源所属教材（非必输）
     */
    @ApiModelProperty(value = "教材id")
    private String materialId;

    /**
     * 章节信息 能传categoryIdInfo就传categoryIdInfo
     */
    @ApiModelProperty(value = "章节信息 能传categoryIdInfo就传categoryIdInfo")
    private List<String> categoryId;

    /**
     * Optional, like categoryId; categoryId's note says to send this when possible.
     */
    @ApiModelProperty(value = "章节信息")
    private List<ParamAttributeDTO> categoryIdInfo;

    /**
     * 是否私有（false公共 true私有）
     */
    @NotNull
    @ApiModelProperty(value = "共享范围 true、私有  false、共享")
    private Boolean isPrivate;

    /**
     * 共享范围列表
     */
    @ApiModelProperty(value = "共享范围 1 本校馆藏  2本区县馆藏  3 本市馆藏 4 平台收藏")
    private List<Integer> shareRange;

    /**
     * Has no validation constraint or API description, so it may be null.
     */
    private String userId;

}

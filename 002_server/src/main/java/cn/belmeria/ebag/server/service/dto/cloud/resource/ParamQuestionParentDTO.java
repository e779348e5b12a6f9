/*
 * Holds question-lookup filters: phase, subject, textbook version, textbook, and chapter and
 * knowledge-point selections, each given either as structured ParamAttributeDTO lists or as plain
 * ID lists.
 */
package cn.belmeria.ebag.server.service.dto.cloud.resource;

import cn.belmeria.commons.data.dto.AbstractDTO;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * Equality and hash code also include the AbstractDTO fields.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ParamQuestionParentDTO extends AbstractDTO {

    @ApiModelProperty(value = "学段id")
    private String phaseId;

    @ApiModelProperty(value = "学科id")
    private String subjectId;

    @ApiModelProperty(value = "教材版本id")
    private String versionId;

    @ApiModelProperty(value = "教材id")
    private String materialId;

    @ApiModelProperty(value = "章节信息")
    private List<ParamAttributeDTO> categoryIdInfo;

    @ApiModelProperty(value = "知识点信息")
    private List<ParamAttributeDTO> pointIdInfo;

    /**
     * Plain-ID form of the chapter filter; its own description prefers categoryIdInfo when both
     * can be sent.
     */
    @ApiModelProperty(value = "章节信息 能传categoryIdInfo就传categoryIdInfo")
    private List<String> categoryId;

    @ApiModelProperty(value = "知识点ID 能传pointIdInfo就传categoryIdInfo")
    private List<String> pointIds;

}

/*
 * Carries the request data for creating a simple paper. It has paper fields (name, chapters,
 * score, question count, area), then resource classification fields and a list of question groups,
 * each a ParamSimplePaperGroupDTO. Lombok generates the accessors and both constructors, and Bean
 * Validation checks the NotNull fields when the object is validated.
 */
package cn.belmeria.ebag.server.service.dto.cloud.resource;

import cn.belmeria.commons.data.dto.AbstractDTO;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class ParamSimplePaperDTO extends AbstractDTO {

    //----------------------------试卷部分----------------------------------------------------
    @NotNull
    @ApiModelProperty(value = "试卷名称")
    private String paperName;

    @ApiModelProperty(value = "所属章节")
    private List<ParamAttributeDTO> chapters;

    @ApiModelProperty(value = "试卷总分")
    private Float score;

    @ApiModelProperty(value = "试卷题量")
    private Integer count;

    @NotNull
    @ApiModelProperty(value = "所属区域")
    private String areaId;

    //----------------------------资源部分----------------------------------------------------
    @NotNull
    @ApiModelProperty(value = "资源来源：1.课堂、2.课外、3.档案馆 4.成绩分析 5.生学堂")
    private Integer source;

    @ApiModelProperty(value = "附件类型 1.PPT 2.PDF 3.Excel 4.Word 5.图片 6、txt 7.音频 8.视频")
    private Integer docType;

    @NotNull
    @ApiModelProperty(value = "学段id")
    private String phaseId;
    @NotNull
    @ApiModelProperty(value = "学科id")
    private String subjectId;
    @ApiModelProperty(value = "教材版本id")
    private String versionId;
    @ApiModelProperty(value = "教材id")
    private String materialId;
    @ApiModelProperty(value = "标签")
    private Integer tag;
    @ApiModelProperty(value = "教师ID")
    private String teacherId;

    @ApiModelProperty(value = "试题信息")
    private List<ParamSimplePaperGroupDTO> paperGroups;

}

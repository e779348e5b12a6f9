/*
 * Holds the parameters of a teaching-record node: a page range within a resource and an attachment
 * id, with a builder, accessors, constructors and equals/hashCode that includes the superclass
 * fields.
 */
package cn.belmeria.ebag.server.service.dto.cloud.timeshaft;

import cn.belmeria.commons.data.dto.AbstractDTO;

import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * @Description 授课记录参数
 */
@Builder
@Data
@AllArgsConstructor
@NoArgsConstructor
@EqualsAndHashCode(callSuper = true)
public class ParamNodeTeachingRecordDTO extends AbstractDTO {

    /**
     * Integer wrappers let either page bound stay null when it is not given; nothing here checks
     * that beginPage is at most endPage.
     */
    @ApiModelProperty("开始页")
    private Integer beginPage;
    @ApiModelProperty("结束页")
    private Integer endPage;
    @ApiModelProperty("资源id")
    private String resourceId;
    @ApiModelProperty("资源名称")
    private String resourceName;
    /**
     * Separate from resourceId, so a record can point at a changed attachment.
     */
    @ApiModelProperty("修改后的附件资源ID")
    private String attachmentId;
}

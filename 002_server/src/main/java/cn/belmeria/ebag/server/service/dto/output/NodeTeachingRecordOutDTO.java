/*
 * Records a teaching segment: the page range covered and the resource used, with links to its
 * edited attachment and preview.
 */
package cn.belmeria.ebag.server.service.dto.output;

import cn.belmeria.commons.data.dto.AbstractDTO;

import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@Data
@EqualsAndHashCode(callSuper = true)
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class NodeTeachingRecordOutDTO extends AbstractDTO {

    /**
     * Boxed Integers, so either page may be null, and nothing here enforces that beginPage does
     * not exceed endPage.
     */
    @ApiModelProperty("开始页")
    private Integer beginPage;

    @ApiModelProperty("结束页")
    private Integer endPage;

    @ApiModelProperty("资源id")
    private String resourceId;

    @ApiModelProperty("资源名称")
    private String resourceName;

    @ApiModelProperty("修改资源附件地址")
    private String attachmentUrl;

    @ApiModelProperty("预览地址")
    private String mediaUrl;
}

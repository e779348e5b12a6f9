/*
 * Output record of one push, naming the resource by id and name. Because @NoArgsConstructor is
 * present, Lombok's @Builder needs the explicit @AllArgsConstructor, and equality also compares
 * the AbstractDTO part.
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
 * 推送记录
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
@EqualsAndHashCode(callSuper = true)
public class NodePushRecordOutDTO extends AbstractDTO {
    /**
     * These annotations only label the fields in the Swagger API description and change no
     * behaviour.
     */
    @ApiModelProperty(value = "资源ID")
    private String resourceId;

    @ApiModelProperty(value = "名称")
    private String name;
}

/*
 * Carries a request to push one resource to students, chosen by class IDs and by individual
 * student IDs, with a flag for whether a message is also pushed.
 */
package cn.belmeria.ebag.server.service.dto.cloud.resource;

import cn.belmeria.commons.data.dto.AbstractDTO;

import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import java.util.List;

@Getter
@Setter
@Builder
@ToString
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode(callSuper = true)
public class ParamPushResourceDTO extends AbstractDTO {

    @ApiModelProperty("资源ID")
    private String resourceId;

    @ApiModelProperty("班级ID（不为空则取当前班级学生）")
    private List<String> classIds;

    @ApiModelProperty("学生ID列表（不为空则加入选中学生）")
    private List<String> studentIds;

    /**
     * Boxed Boolean, so it can be null as well as true or false.
     */
    @ApiModelProperty("是否推送消息")
    private Boolean isPushMessage;

}

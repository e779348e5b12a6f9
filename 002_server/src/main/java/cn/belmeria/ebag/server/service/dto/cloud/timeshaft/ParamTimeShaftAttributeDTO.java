/*
 * A time shaft attribute sent as a parameter: name, level, relation id and type, the fields of
 * TimeShaftAttributeDomain without id and timeShaftId.
 */
package cn.belmeria.ebag.server.service.dto.cloud.timeshaft;

import cn.belmeria.commons.data.dto.AbstractDTO;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * 时间轴属性
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode(callSuper = true)
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class ParamTimeShaftAttributeDTO extends AbstractDTO {
    private String name;
    private Integer level;
    private String relationId;
    private Integer type;
}

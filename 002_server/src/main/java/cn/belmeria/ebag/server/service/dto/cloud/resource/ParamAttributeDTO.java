/*
 * A chapter attribute sent as a parameter: its id and name, plus allIds as a list and names as one
 * string; equality includes AbstractDTO's equals.
 */
package cn.belmeria.ebag.server.service.dto.cloud.resource;

import cn.belmeria.commons.data.dto.AbstractDTO;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * 章节属性
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode(callSuper = true)
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class ParamAttributeDTO extends AbstractDTO {
    private String name;
    private String id;
    private List<String> allIds;
    private String names;
}

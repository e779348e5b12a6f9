/*
 * Transfer form of TimeShaftAttributeDomain with identical fields; the builder relies on the
 * explicit all-args constructor.
 */
package cn.belmeria.ebag.server.service.dto;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 时间轴自定义属性
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class TimeShaftAttributeDTO implements Serializable {
    private String id;
    private String timeShaftId;
    private String relationId;
    private String name;
    private Integer level;
    private Integer type;
}

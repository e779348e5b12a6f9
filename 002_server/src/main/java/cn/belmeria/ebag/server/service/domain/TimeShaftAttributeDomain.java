/*
 * Maps one row of tb_time_shaft_attribute: a named attribute with level and type that ties a time
 * shaft to the entity held in relationId.
 */
package cn.belmeria.ebag.server.service.domain;

import java.io.Serializable;

import lombok.Data;

import org.beetl.sql.core.annotatoin.AssignID;
import org.beetl.sql.core.annotatoin.Table;

/**
 * 时间轴自定义属性
 */
@Data
@Table(name = "tb_time_shaft_attribute")
public class TimeShaftAttributeDomain implements Serializable {
    @AssignID("uuid")
    private String id;
    private String timeShaftId;
    private String relationId;
    private String name;
    private Integer level;
    private Integer type;
}

package cn.belmeria.ebag.server.service.repository;

import cn.belmeria.ebag.server.service.domain.TimeShaftAttributeDomain;

import org.beetl.sql.core.annotatoin.SqlResource;
import org.beetl.sql.core.mapper.BaseMapper;
import org.springframework.stereotype.Component;

/**
 * <p>
 * 时间轴自定义属性 仓库
 * </p>
 */
@Component
@SqlResource("tb_time_shaft_attribute")
public interface TimeShaftAttributeRepository extends BaseMapper<TimeShaftAttributeDomain> {
}

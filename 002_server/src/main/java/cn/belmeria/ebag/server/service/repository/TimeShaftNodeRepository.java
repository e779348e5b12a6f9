package cn.belmeria.ebag.server.service.repository;

import cn.belmeria.ebag.server.service.domain.TimeShaftNodeDomain;

import org.beetl.sql.core.annotatoin.SqlResource;
import org.beetl.sql.core.mapper.BaseMapper;
import org.springframework.stereotype.Component;

/**
 * <p>
 * 时间轴节点   仓库
 * </p>
 */
@Component
@SqlResource("tb_time_shaft_node")
public interface TimeShaftNodeRepository extends BaseMapper<TimeShaftNodeDomain> {
}

package cn.belmeria.ebag.server.service.repository;

import cn.belmeria.ebag.server.service.domain.NodeRecordDomain;

import org.beetl.sql.core.annotatoin.SqlResource;
import org.beetl.sql.core.mapper.BaseMapper;
import org.springframework.stereotype.Component;

/**
 * <p>
 * 节点录播资源 仓库
 * </p>
 */
@Component
@SqlResource("tb_node_record")
public interface NodeRecordRepository extends BaseMapper<NodeRecordDomain> {
}

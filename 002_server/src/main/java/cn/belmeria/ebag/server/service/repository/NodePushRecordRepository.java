package cn.belmeria.ebag.server.service.repository;

import cn.belmeria.ebag.server.service.domain.NodePushRecordDomain;

import org.beetl.sql.core.annotatoin.SqlResource;
import org.beetl.sql.core.mapper.BaseMapper;
import org.springframework.stereotype.Component;

/**
 * <p>
 * 推送记录 仓库
 * </p>
 */
@Component
@SqlResource("tb_node_push_record")
public interface NodePushRecordRepository extends BaseMapper<NodePushRecordDomain> {
}

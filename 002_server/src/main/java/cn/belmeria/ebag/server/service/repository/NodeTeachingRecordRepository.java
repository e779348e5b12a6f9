package cn.belmeria.ebag.server.service.repository;

import cn.belmeria.ebag.server.service.domain.NodeTeachingRecordDomain;

import org.beetl.sql.core.annotatoin.SqlResource;
import org.beetl.sql.core.mapper.BaseMapper;
import org.springframework.stereotype.Component;

/**
 * <p>
 * 教学实录 仓库
 * </p>
 */
@Component
@SqlResource("tb_node_teaching_record")
public interface NodeTeachingRecordRepository extends BaseMapper<NodeTeachingRecordDomain> {
}

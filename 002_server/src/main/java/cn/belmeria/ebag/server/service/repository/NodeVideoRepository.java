package cn.belmeria.ebag.server.service.repository;

import cn.belmeria.ebag.server.service.domain.NodeVideoDomain;

import org.beetl.sql.core.annotatoin.SqlResource;
import org.beetl.sql.core.mapper.BaseMapper;
import org.springframework.stereotype.Component;

/**
 * <p>
 * 节点微课资料 仓库
 * </p>
 */
@Component
@SqlResource("tb_node_video")
public interface NodeVideoRepository extends BaseMapper<NodeVideoDomain> {
}

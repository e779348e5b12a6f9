package cn.belmeria.ebag.server.service.repository;

import cn.belmeria.ebag.server.service.domain.NodePushResourceDomain;

import org.beetl.sql.core.annotatoin.SqlResource;
import org.beetl.sql.core.mapper.BaseMapper;
import org.springframework.stereotype.Component;

/**
 * <p>
 * 推送内容  仓库
 * </p>
 */
@Component
@SqlResource("tb_node_push_resource")
public interface NodePushResourceRepository extends BaseMapper<NodePushResourceDomain> {
}

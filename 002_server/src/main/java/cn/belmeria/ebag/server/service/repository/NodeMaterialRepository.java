package cn.belmeria.ebag.server.service.repository;

import cn.belmeria.ebag.server.service.domain.NodeMaterialDomain;

import org.beetl.sql.core.annotatoin.SqlResource;
import org.beetl.sql.core.mapper.BaseMapper;
import org.springframework.stereotype.Component;

/**
 * <p>
 * 材料 仓库
 * </p>
 */
@Component
@SqlResource("tb_node_material")
public interface NodeMaterialRepository extends BaseMapper<NodeMaterialDomain> {
}

package cn.belmeria.ebag.server.service.repository;

import cn.belmeria.ebag.server.service.domain.NodeScreenBoardDomain;

import org.beetl.sql.core.annotatoin.SqlResource;
import org.beetl.sql.core.mapper.BaseMapper;
import org.springframework.stereotype.Component;

/**
 * <p>
 * 节点推屏板书 仓库
 * </p>
 */
@Component
@SqlResource("tb_node_screen_board")
public interface NodeScreenBoardRepository extends BaseMapper<NodeScreenBoardDomain> {
}

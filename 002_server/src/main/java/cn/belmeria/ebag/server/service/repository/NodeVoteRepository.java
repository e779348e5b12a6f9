package cn.belmeria.ebag.server.service.repository;

import cn.belmeria.ebag.server.service.domain.NodeVoteDomain;

import org.beetl.sql.core.annotatoin.SqlResource;
import org.beetl.sql.core.mapper.BaseMapper;
import org.springframework.stereotype.Component;

/**
 * <p>
 * 投票节点 仓库
 * </p>
 */
@Component
@SqlResource("tb_node_vote")
public interface NodeVoteRepository extends BaseMapper<NodeVoteDomain> {
}

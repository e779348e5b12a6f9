package cn.belmeria.ebag.server.service.repository;

import cn.belmeria.ebag.server.service.domain.NodeSpeedilyAnswerDomain;

import org.beetl.sql.core.annotatoin.SqlResource;
import org.beetl.sql.core.mapper.BaseMapper;
import org.springframework.stereotype.Component;

/**
 * <p>
 * 即时抢答节点 仓库
 * </p>
 */
@Component
@SqlResource("tb_node_speedily_answer")
public interface NodeSpeedilyAnswerRepository extends BaseMapper<NodeSpeedilyAnswerDomain> {
}

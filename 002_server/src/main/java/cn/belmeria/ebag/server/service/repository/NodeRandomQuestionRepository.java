package cn.belmeria.ebag.server.service.repository;

import cn.belmeria.ebag.server.service.domain.NodeRandomQuestionDomain;

import org.beetl.sql.core.annotatoin.SqlResource;
import org.beetl.sql.core.mapper.BaseMapper;
import org.springframework.stereotype.Component;

/**
 * <p>
 * 课堂随堂练节点 仓库
 * </p>
 */
@Component
@SqlResource("tb_node_random_question")
public interface NodeRandomQuestionRepository extends BaseMapper<NodeRandomQuestionDomain> {
}

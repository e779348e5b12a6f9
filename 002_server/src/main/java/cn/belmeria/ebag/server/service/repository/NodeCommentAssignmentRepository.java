package cn.belmeria.ebag.server.service.repository;

import cn.belmeria.ebag.server.service.domain.NodeCommentAssignmentDomain;

import org.beetl.sql.core.annotatoin.SqlResource;
import org.beetl.sql.core.mapper.BaseMapper;
import org.springframework.stereotype.Component;

/**
 * <p>
 * 批改作业节点 仓库
 * </p>
 */
@Component
@SqlResource("tb_node_comment_assignment")
public interface NodeCommentAssignmentRepository extends BaseMapper<NodeCommentAssignmentDomain> {
}

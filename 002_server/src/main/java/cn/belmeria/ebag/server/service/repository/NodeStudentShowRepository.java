package cn.belmeria.ebag.server.service.repository;

import cn.belmeria.ebag.server.service.domain.NodeStudentShowDomain;

import org.beetl.sql.core.annotatoin.SqlResource;
import org.beetl.sql.core.mapper.BaseMapper;
import org.springframework.stereotype.Component;

/**
 * <p>
 * 节点学生展示资源 仓库
 * </p>
 */
@Component
@SqlResource("tb_node_student_show")
public interface NodeStudentShowRepository extends BaseMapper<NodeStudentShowDomain> {
}

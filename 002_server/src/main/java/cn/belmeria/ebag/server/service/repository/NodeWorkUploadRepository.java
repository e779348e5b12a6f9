package cn.belmeria.ebag.server.service.repository;

import cn.belmeria.ebag.server.service.domain.NodeWorkUploadDomain;

import org.beetl.sql.core.annotatoin.SqlResource;
import org.beetl.sql.core.mapper.BaseMapper;
import org.springframework.stereotype.Component;

/**
 * <p>
 * 学生上传节点 仓库
 * </p>
 */
@Component
@SqlResource("tb_node_work_upload")
public interface NodeWorkUploadRepository extends BaseMapper<NodeWorkUploadDomain> {
}

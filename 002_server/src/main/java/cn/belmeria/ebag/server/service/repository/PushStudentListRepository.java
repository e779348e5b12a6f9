package cn.belmeria.ebag.server.service.repository;

import cn.belmeria.ebag.server.service.domain.PushStudentListDomain;

import org.beetl.sql.core.annotatoin.SqlResource;
import org.beetl.sql.core.mapper.BaseMapper;
import org.springframework.stereotype.Component;

/**
 * <p>
 * 推送学生列表 仓库
 * </p>
 */
@Component
@SqlResource("tb_push_student_list")
public interface PushStudentListRepository extends BaseMapper<PushStudentListDomain> {
}

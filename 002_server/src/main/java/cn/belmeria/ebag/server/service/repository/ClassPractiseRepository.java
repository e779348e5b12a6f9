package cn.belmeria.ebag.server.service.repository;

import cn.belmeria.ebag.server.service.domain.ClassPractiseDomain;

import org.beetl.sql.core.annotatoin.SqlResource;
import org.beetl.sql.core.mapper.BaseMapper;
import org.springframework.stereotype.Component;

/**
 * <p>
 * 班级练习活动 仓库
 * </p>
 */
@Component
@SqlResource("tb_class_practise")
public interface ClassPractiseRepository extends BaseMapper<ClassPractiseDomain> {
}

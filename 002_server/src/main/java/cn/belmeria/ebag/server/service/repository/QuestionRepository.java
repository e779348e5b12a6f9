package cn.belmeria.ebag.server.service.repository;

import cn.belmeria.ebag.server.service.domain.QuestionDomain;

import org.beetl.sql.core.annotatoin.SqlResource;
import org.beetl.sql.core.mapper.BaseMapper;
import org.springframework.stereotype.Component;

/**
 * <p>
 * 选择题问题 仓库
 * </p>
 */
@Component
@SqlResource("tb_question")
public interface QuestionRepository extends BaseMapper<QuestionDomain> {
}

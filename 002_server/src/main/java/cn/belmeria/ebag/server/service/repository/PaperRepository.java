package cn.belmeria.ebag.server.service.repository;

import cn.belmeria.ebag.server.service.domain.PaperDomain;

import org.beetl.sql.core.annotatoin.SqlResource;
import org.beetl.sql.core.mapper.BaseMapper;
import org.springframework.stereotype.Component;

/**
 * <p>
 * 试卷表 仓库
 * </p>
 */
@Component
@SqlResource("tb_paper")
public interface PaperRepository extends BaseMapper<PaperDomain> {
}

package cn.belmeria.ebag.server.service.repository;

import cn.belmeria.ebag.server.service.domain.VoteSolutionDomain;

import org.beetl.sql.core.annotatoin.SqlResource;
import org.beetl.sql.core.mapper.BaseMapper;
import org.springframework.stereotype.Component;

/**
 * <p>
 * 投票选项 仓库
 * </p>
 */
@Component
@SqlResource("tb_vote_solution")
public interface VoteSolutionRepository extends BaseMapper<VoteSolutionDomain> {
}

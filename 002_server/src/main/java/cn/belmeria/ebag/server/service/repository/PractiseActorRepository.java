package cn.belmeria.ebag.server.service.repository;

import cn.belmeria.ebag.server.service.domain.PractiseActorDomain;

import org.beetl.sql.core.annotatoin.SqlResource;
import org.beetl.sql.core.mapper.BaseMapper;
import org.springframework.stereotype.Component;

/**
 * <p>
 * 课堂练习活动和参与者对应关系 仓库
 * </p>
 */
@Component
@SqlResource("tb_practise_actor")
public interface PractiseActorRepository extends BaseMapper<PractiseActorDomain> {
}

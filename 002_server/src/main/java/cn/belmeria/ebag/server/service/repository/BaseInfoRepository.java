/*
 * Exposes BaseInfoDomain records through BeetlSQL's inherited BaseMapper operations, declaring no
 * queries of its own.
 */
package cn.belmeria.ebag.server.service.repository;

import cn.belmeria.ebag.server.service.domain.BaseInfoDomain;

import org.beetl.sql.core.annotatoin.SqlResource;
import org.beetl.sql.core.mapper.BaseMapper;
import org.springframework.stereotype.Component;

/**
 * Registered as a Spring component so services can inject this mapper.
 */
@Component
@SqlResource("tb_base_info")
public interface BaseInfoRepository extends BaseMapper<BaseInfoDomain> {
}

package cn.belmeria.ebag.server.service.repository;

import cn.belmeria.ebag.server.service.domain.ResourceDomain;
import cn.belmeria.ebag.server.service.dto.ResourceDTO;

import org.beetl.sql.core.annotatoin.Param;
import org.beetl.sql.core.annotatoin.SqlResource;
import org.beetl.sql.core.mapper.BaseMapper;
import org.springframework.stereotype.Component;

/**
 * <p>
 * 资源信息表 仓库
 * </p>
 */
@Component
@SqlResource("tb_resource")
public interface ResourceRepository extends BaseMapper<ResourceDomain> {

    /**
     * 根据url查询文件信息
     *
     * @param url 文件地址
     * @return 查询出的信息
     */
    ResourceDTO findByUrl(@Param("url") String url);
}

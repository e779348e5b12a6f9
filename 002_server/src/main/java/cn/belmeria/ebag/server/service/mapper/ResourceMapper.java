/*
 * Declares two-way conversions between ResourceDomain and ResourceDTO, for single objects and for
 * lists. The implementation is exposed as a Spring bean.
 */
package cn.belmeria.ebag.server.service.mapper;

import cn.belmeria.ebag.server.service.domain.ResourceDomain;
import cn.belmeria.ebag.server.service.dto.ResourceDTO;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

/**
 * 资源实体类映射器
 */
@Mapper(componentModel = "spring")
public interface ResourceMapper {

    /**
     * A static instance that MapStruct's Mappers loads by reflection, for callers outside Spring
     * injection.
     */
    ResourceMapper INSTANCE = Mappers.getMapper( ResourceMapper.class );

    ResourceDTO toDTO(ResourceDomain domain);

    List<ResourceDTO> toDTOs(List<ResourceDomain> domains);

    ResourceDomain toDomain(ResourceDTO dto);

    List<ResourceDomain> toDomains(List<ResourceDTO> dtos);
}

/*
 * Declares two-way conversions between PractiseActorDomain and PractiseActorDTO, for single
 * objects and for lists. componentModel "spring" makes the implementation an injectable Spring
 * bean.
 */
package cn.belmeria.ebag.server.service.mapper;

import cn.belmeria.ebag.server.service.domain.PractiseActorDomain;
import cn.belmeria.ebag.server.service.dto.PractiseActorDTO;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

/**
 * 学生练习记录实体类映射器
 */
@Mapper(componentModel = "spring")
public interface PractiseActorMapper {

    /**
     * MapStruct's Mappers finds this instance by reflection. Code that runs outside Spring
     * injection can use it.
     */
    PractiseActorMapper INSTANCE = Mappers.getMapper( PractiseActorMapper.class );

    PractiseActorDTO toDTO(PractiseActorDomain domain);

    List<PractiseActorDTO> toDTOs(List<PractiseActorDomain> domains);

    PractiseActorDomain toDomain(PractiseActorDTO dto);

    List<PractiseActorDomain> toDomains(List<PractiseActorDTO> dtos);
}

/*
 * Declares conversions between time-shaft attribute domain objects and DTOs, singly or in lists,
 * as a Spring-injectable mapper with a static fallback instance.
 */
package cn.belmeria.ebag.server.service.mapper;

import cn.belmeria.ebag.server.service.domain.TimeShaftAttributeDomain;
import cn.belmeria.ebag.server.service.dto.TimeShaftAttributeDTO;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

@Mapper(
        componentModel = "spring"
)
public interface TimeShaftAttributeMapper {
    /**
     * Mappers.getMapper loads the class named after this interface plus "Impl", so code outside
     * Spring can still convert.
     */
    TimeShaftAttributeMapper INSTANCE = Mappers.getMapper(TimeShaftAttributeMapper.class);

    TimeShaftAttributeDTO toDTO(TimeShaftAttributeDomain domain);

    List<TimeShaftAttributeDTO> toDTOs(List<TimeShaftAttributeDomain> domains);

    TimeShaftAttributeDomain toDomain(TimeShaftAttributeDTO dto);

    List<TimeShaftAttributeDomain> toDomains(List<TimeShaftAttributeDTO> dtos);
}

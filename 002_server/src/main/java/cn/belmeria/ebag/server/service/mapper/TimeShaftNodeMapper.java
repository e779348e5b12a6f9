/*
 * Declares conversions between time-shaft node domain objects and DTOs, for single objects and
 * lists, backed by a Spring-managed implementation and a static INSTANCE.
 */
package cn.belmeria.ebag.server.service.mapper;

import cn.belmeria.ebag.server.service.domain.TimeShaftNodeDomain;
import cn.belmeria.ebag.server.service.dto.TimeShaftNodeDTO;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

@Mapper(
        componentModel = "spring"
)
public interface TimeShaftNodeMapper {
    /**
     * Mappers.getMapper instantiates the "Impl" class by name, so this works without a Spring
     * context.
     */
    TimeShaftNodeMapper INSTANCE = Mappers.getMapper(TimeShaftNodeMapper.class);

    TimeShaftNodeDTO toDTO(TimeShaftNodeDomain domain);

    List<TimeShaftNodeDTO> toDTOs(List<TimeShaftNodeDomain> domains);

    TimeShaftNodeDomain toDomain(TimeShaftNodeDTO dto);

    List<TimeShaftNodeDomain> toDomains(List<TimeShaftNodeDTO> dtos);
}

/*
 * Declares conversions between time-shaft domain objects and DTOs, singly or in lists, exposed
 * both as a Spring bean and as a static INSTANCE.
 */
package cn.belmeria.ebag.server.service.mapper;

import cn.belmeria.ebag.server.service.domain.TimeShaftDomain;
import cn.belmeria.ebag.server.service.dto.TimeShaftDTO;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

@Mapper(
        componentModel = "spring"
)
public interface TimeShaftMapper {
    /**
     * A static handle for code outside Spring injection, and a different object from the Spring
     * bean.
     */
    TimeShaftMapper INSTANCE = Mappers.getMapper(TimeShaftMapper.class);

    TimeShaftDTO toDTO(TimeShaftDomain domain);

    List<TimeShaftDTO> toDTOs(List<TimeShaftDomain> domains);

    TimeShaftDomain toDomain(TimeShaftDTO dto);

    List<TimeShaftDomain> toDomains(List<TimeShaftDTO> dtos);
}

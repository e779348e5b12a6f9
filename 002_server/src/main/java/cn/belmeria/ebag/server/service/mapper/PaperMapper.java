/*
 * Declares the conversions between PaperDomain and PaperDTO, for single objects and lists. The
 * spring component model makes the implementation available as a bean.
 */
package cn.belmeria.ebag.server.service.mapper;

import cn.belmeria.ebag.server.service.domain.PaperDomain;
import cn.belmeria.ebag.server.service.dto.PaperDTO;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

@Mapper(componentModel = "spring")
public interface PaperMapper {
    /**
     * Provides a mapper through Mappers.getMapper for code that is not wired by Spring.
     */
    PaperMapper INSTANCE = Mappers.getMapper(PaperMapper.class);

    PaperDTO toDTO(PaperDomain domain);
    List<PaperDTO> toDTOs(List<PaperDomain> domains);
    PaperDomain toDomain(PaperDTO dto);
    List<PaperDomain> toDomains(List<PaperDTO> dtos);
}

/*
 * Declares conversions between vote solution domain objects and DTOs, singly or in lists,
 * reachable as a Spring bean or through the static INSTANCE.
 */
package cn.belmeria.ebag.server.service.mapper;

import cn.belmeria.ebag.server.service.domain.VoteSolutionDomain;
import cn.belmeria.ebag.server.service.dto.VoteSolutionDTO;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

@Mapper(
        componentModel = "spring"
)
public interface VoteSolutionMapper {
    /**
     * Mappers.getMapper creates its own instance of the "Impl" class, separate from the Spring
     * bean.
     */
    VoteSolutionMapper INSTANCE = Mappers.getMapper(VoteSolutionMapper.class);

    VoteSolutionDTO toDTO(VoteSolutionDomain domain);

    List<VoteSolutionDTO> toDTOs(List<VoteSolutionDomain> domains);

    VoteSolutionDomain toDomain(VoteSolutionDTO dto);

    List<VoteSolutionDomain> toDomains(List<VoteSolutionDTO> dtos);
}

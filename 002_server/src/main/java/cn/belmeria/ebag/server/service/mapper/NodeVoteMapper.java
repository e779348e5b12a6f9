/*
 * Declares the two-way mapping between vote domain objects and DTOs, singly and as lists. The
 * spring component model makes the implementation injectable.
 */
package cn.belmeria.ebag.server.service.mapper;

import cn.belmeria.ebag.server.service.domain.NodeVoteDomain;
import cn.belmeria.ebag.server.service.dto.NodeVoteDTO;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

@Mapper(componentModel = "spring")
public interface NodeVoteMapper {
    /**
     * A mapper for callers that are not wired by Spring, obtained through Mappers.getMapper.
     */
    NodeVoteMapper INSTANCE = Mappers.getMapper(NodeVoteMapper.class);
     NodeVoteDTO toDTO(NodeVoteDomain domain);
     List<NodeVoteDTO> toDTOs(List<NodeVoteDomain> domains);
     NodeVoteDomain toDomain(NodeVoteDTO dto);
     List<NodeVoteDomain> toDomains(List<NodeVoteDTO> dtos);
}

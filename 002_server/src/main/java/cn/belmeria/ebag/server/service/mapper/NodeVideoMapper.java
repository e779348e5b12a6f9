/*
 * Declares the domain-to-DTO and DTO-to-domain conversions for node video records. The spring
 * component model lets the implementation be injected.
 */
package cn.belmeria.ebag.server.service.mapper;

import cn.belmeria.ebag.server.service.domain.NodeVideoDomain;
import cn.belmeria.ebag.server.service.dto.NodeVideoDTO;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

@Mapper(componentModel = "spring")
public interface NodeVideoMapper {
    /**
     * Gives non-injected code a mapper instance through Mappers.getMapper.
     */
    NodeVideoMapper INSTANCE = Mappers.getMapper(NodeVideoMapper.class);
    NodeVideoDTO toDTO(NodeVideoDomain domain);
    List<NodeVideoDTO> toDTOs(List<NodeVideoDomain> domains);
    NodeVideoDomain toDomain(NodeVideoDTO dto);
    List<NodeVideoDomain> toDomains(List<NodeVideoDTO> dtos);
}

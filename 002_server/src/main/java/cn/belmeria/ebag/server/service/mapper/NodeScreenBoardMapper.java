/*
 * Declares node screen board conversions between domain objects and DTOs, singly and in lists,
 * with a Spring-injectable implementation.
 */
package cn.belmeria.ebag.server.service.mapper;

import cn.belmeria.ebag.server.service.domain.NodeScreenBoardDomain;
import cn.belmeria.ebag.server.service.dto.NodeScreenBoardDTO;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

@Mapper(componentModel = "spring")
public interface NodeScreenBoardMapper {

    /**
     * MapStruct's factory creates this static instance for code without injection. It is not the
     * same object Spring injects.
     */
    NodeScreenBoardMapper INSTANCE = Mappers.getMapper(NodeScreenBoardMapper.class);

    NodeScreenBoardDTO toDTO(NodeScreenBoardDomain domain);

    List<NodeScreenBoardDTO> toDTOs(List<NodeScreenBoardDomain> domains);

    NodeScreenBoardDomain toDomain(NodeScreenBoardDTO dto);

    List<NodeScreenBoardDomain> toDomains(List<NodeScreenBoardDTO> dtos);
}

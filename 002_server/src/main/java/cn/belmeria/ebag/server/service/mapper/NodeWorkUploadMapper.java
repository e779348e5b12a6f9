/*
 * Declares the conversions between work-upload domain objects and DTOs, singly and as lists. The
 * spring component model allows the implementation to be injected.
 */
package cn.belmeria.ebag.server.service.mapper;

import cn.belmeria.ebag.server.service.domain.NodeWorkUploadDomain;
import cn.belmeria.ebag.server.service.dto.NodeWorkUploadDTO;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

@Mapper(componentModel = "spring")
public interface NodeWorkUploadMapper {
    /**
     * Lets code without Spring injection obtain a mapper through Mappers.getMapper.
     */
    NodeWorkUploadMapper INSTANCE = Mappers.getMapper(NodeWorkUploadMapper.class);

    NodeWorkUploadDTO toDTO(NodeWorkUploadDomain domain);
    List<NodeWorkUploadDTO> toDTOs(List<NodeWorkUploadDomain> domains);
    NodeWorkUploadDomain toDomain(NodeWorkUploadDTO dto);
    List<NodeWorkUploadDomain> toDomains(List<NodeWorkUploadDTO> dtos);
}

/*
 * Declares the MapStruct contract for comment assignment units, converting between
 * NodeCommentAssignmentDomain and NodeCommentAssignmentDTO in both directions, as single objects
 * or lists. componentModel spring makes the implementation an injectable bean, and INSTANCE gives
 * static access to the same conversions without Spring.
 */
package cn.belmeria.ebag.server.service.mapper;

import cn.belmeria.ebag.server.service.domain.NodeCommentAssignmentDomain;
import cn.belmeria.ebag.server.service.dto.NodeCommentAssignmentDTO;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

/**
 *点评单元
 */
@Mapper(componentModel = "spring")
public interface NodeCommentAssignmentMapper {
    /**
     * Mappers.getMapper instantiates NodeCommentAssignmentMapperImpl by reflection, from this
     * interface's name plus Impl, as an object separate from the Spring bean.
     */
    NodeCommentAssignmentMapper INSTANCE = Mappers.getMapper(NodeCommentAssignmentMapper.class);

    /**
     * 将NodeCommentAssignmentDomain转换为NodeCommentAssignmentDTO
     */
    NodeCommentAssignmentDTO toDTO(NodeCommentAssignmentDomain nodeCommentAssignmentDomain);

    /**
     * 将NodeCommentAssignmentDomain List转换为NodeCommentAssignmentDTO List
     */
    List<NodeCommentAssignmentDTO> toDTOs(List<NodeCommentAssignmentDomain> nodeCommentAssignmentDomains);

    /**
     * 将NodeCommentAssignmentDTO转换为NodeCommentAssignmentDomain
     */
    NodeCommentAssignmentDomain toDomain(NodeCommentAssignmentDTO nodeCommentAssignmentDTO);

    /**
     * 将NodeCommentAssignmentDTO List转换为NodeCommentAssignmentDomain List
     */
    List<NodeCommentAssignmentDomain> toDomains(List<NodeCommentAssignmentDTO> nodeCommentAssignmentDTOs);
}

/*
 * Declares the two-way mapping between student-show domain objects and DTOs, both singly and as
 * lists. The spring component model lets its implementation be injected as a bean.
 */
package cn.belmeria.ebag.server.service.mapper;

import cn.belmeria.ebag.server.service.domain.NodeStudentShowDomain;
import cn.belmeria.ebag.server.service.dto.NodeStudentShowDTO;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

@Mapper(componentModel = "spring")
public interface NodeStudentShowMapper {
    /**
     * Looks up an implementation through Mappers.getMapper for code that does not use Spring
     * injection.
     */
    NodeStudentShowMapper INSTANCE = Mappers.getMapper(NodeStudentShowMapper.class);
    NodeStudentShowDTO toDTO(NodeStudentShowDomain domain);
    List<NodeStudentShowDTO> toDTOs(List<NodeStudentShowDomain> domains);
    NodeStudentShowDomain toDomain(NodeStudentShowDTO dto);
    List<NodeStudentShowDomain> toDomains(List<NodeStudentShowDTO> dtos);
}

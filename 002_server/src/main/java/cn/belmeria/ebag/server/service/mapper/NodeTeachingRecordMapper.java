/*
 * Declares the conversions between teaching-record domain objects and DTOs, for single objects and
 * for lists. The spring component model makes the implementation available for injection.
 */
package cn.belmeria.ebag.server.service.mapper;

import cn.belmeria.ebag.server.service.domain.NodeTeachingRecordDomain;
import cn.belmeria.ebag.server.service.dto.NodeTeachingRecordDTO;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

@Mapper(componentModel = "spring")
public interface NodeTeachingRecordMapper {
    /**
     * Lets code outside the Spring context get a mapper through Mappers.getMapper.
     */
    NodeTeachingRecordMapper INSTANCE = Mappers.getMapper(NodeTeachingRecordMapper.class);
    NodeTeachingRecordDTO toDTO(NodeTeachingRecordDomain domain);
    List<NodeTeachingRecordDTO> toDTOs(List<NodeTeachingRecordDomain> domains);
    NodeTeachingRecordDomain toDomain(NodeTeachingRecordDTO dto);
    List<NodeTeachingRecordDomain> toDomains(List<NodeTeachingRecordDTO> dtos);
}

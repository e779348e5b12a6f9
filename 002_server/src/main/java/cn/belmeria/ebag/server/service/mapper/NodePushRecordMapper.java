/*
 * Declares conversions between node push record domain objects and their DTOs, for single records
 * and lists, with an implementation Spring can inject.
 */
package cn.belmeria.ebag.server.service.mapper;

import cn.belmeria.ebag.server.service.domain.NodePushRecordDomain;
import cn.belmeria.ebag.server.service.dto.NodePushRecordDTO;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

@Mapper(componentModel = "spring")
public interface NodePushRecordMapper {

    /**
     * A static handle for callers without injection; it is created apart from the Spring bean.
     */
    NodePushRecordMapper INSTANCE = Mappers.getMapper(NodePushRecordMapper.class);

    NodePushRecordDTO toDTO(NodePushRecordDomain domain);

    List<NodePushRecordDTO> toDTOs(List<NodePushRecordDomain> domains);

    NodePushRecordDomain toDomain(NodePushRecordDTO dto);

    List<NodePushRecordDomain> toDomains(List<NodePushRecordDTO> dtos);
}

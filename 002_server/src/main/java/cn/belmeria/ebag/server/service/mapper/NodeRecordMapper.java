/*
 * Declares node record conversions between domain and DTO forms, for one object or a list,
 * injectable through Spring.
 */
package cn.belmeria.ebag.server.service.mapper;

import cn.belmeria.ebag.server.service.domain.NodeRecordDomain;
import cn.belmeria.ebag.server.service.dto.NodeRecordDTO;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

@Mapper(componentModel = "spring")
public interface NodeRecordMapper {

    /**
     * A static instance resolved by MapStruct by class name. It is separate from the
     * Spring-managed bean.
     */
    NodeRecordMapper INSTANCE = Mappers.getMapper(NodeRecordMapper.class);

    NodeRecordDTO toDTO(NodeRecordDomain domain);

    List<NodeRecordDTO> toDTOs(List<NodeRecordDomain> domains);

    NodeRecordDomain toDomain(NodeRecordDTO dto);

    List<NodeRecordDomain> toDomains(List<NodeRecordDTO> dtos);
}

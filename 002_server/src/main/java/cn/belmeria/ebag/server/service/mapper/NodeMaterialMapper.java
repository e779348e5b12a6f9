/*
 * Converts node material records between the service domain type and its DTO, one at a time or as
 * lists.
 */
package cn.belmeria.ebag.server.service.mapper;

import cn.belmeria.ebag.server.service.domain.NodeMaterialDomain;
import cn.belmeria.ebag.server.service.dto.NodeMaterialDTO;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

@Mapper(componentModel = "spring")
public interface NodeMaterialMapper {

    /**
     * MapStruct loads this instance by reflection for code outside Spring injection, so it is a
     * separate object from the Spring-managed bean.
     */
    NodeMaterialMapper INSTANCE = Mappers.getMapper(NodeMaterialMapper.class);

    NodeMaterialDTO toDTO(NodeMaterialDomain domain);

    List<NodeMaterialDTO> toDTOs(List<NodeMaterialDomain> domains);

    NodeMaterialDomain toDomain(NodeMaterialDTO dto);

    List<NodeMaterialDomain> toDomains(List<NodeMaterialDTO> dtos);
}

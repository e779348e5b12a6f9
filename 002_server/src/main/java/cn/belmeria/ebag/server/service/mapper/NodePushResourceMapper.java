/*
 * Defines how node push resources convert between the service domain type and its DTO, both singly
 * and in bulk.
 */
package cn.belmeria.ebag.server.service.mapper;

import cn.belmeria.ebag.server.service.domain.NodePushResourceDomain;
import cn.belmeria.ebag.server.service.dto.NodePushResourceDTO;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

/**
 * 节点推送资源 Service Mapper
 */
@Mapper(componentModel = "spring")
public interface NodePushResourceMapper {

    /**
     * Obtained through MapStruct's factory, which finds the implementing class by name. It exists
     * alongside, not instead of, the Spring-managed bean.
     */
    NodePushResourceMapper INSTANCE = Mappers.getMapper(NodePushResourceMapper.class);

    NodePushResourceDTO toDTO(NodePushResourceDomain domain);

    List<NodePushResourceDTO> toDTOs(List<NodePushResourceDomain> domains);

    NodePushResourceDomain toDomain(NodePushResourceDTO dto);

    List<NodePushResourceDomain> toDomains(List<NodePushResourceDTO> dtos);
}

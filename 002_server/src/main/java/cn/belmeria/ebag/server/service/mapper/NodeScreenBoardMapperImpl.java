/*
 * Copies node screen board entries between NodeScreenBoardDomain and NodeScreenBoardDTO for
 * NodeScreenBoardMapper. Each single conversion builds a new target from five getters. Each list
 * conversion maps elements one by one and keeps their positions. The mapper has no fields of its
 * own.
 */
package cn.belmeria.ebag.server.service.mapper;

import cn.belmeria.ebag.server.service.domain.NodeScreenBoardDomain;
import cn.belmeria.ebag.server.service.dto.NodeScreenBoardDTO;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class NodeScreenBoardMapperImpl implements NodeScreenBoardMapper {

    @Override
    public NodeScreenBoardDTO toDTO(NodeScreenBoardDomain domain) {
        // Null in yields null out, with no object created.
        if ( domain == null ) {
            return null;
        }

        NodeScreenBoardDTO nodeScreenBoardDTO = new NodeScreenBoardDTO();

        nodeScreenBoardDTO.setId( domain.getId() );
        nodeScreenBoardDTO.setName( domain.getName() );
        nodeScreenBoardDTO.setUrl( domain.getUrl() );
        // Sort is copied as a plain value, and neither list method reorders entries by it. A list
        // comes back in its input order whatever the sort values are.
        nodeScreenBoardDTO.setSort( domain.getSort() );
        nodeScreenBoardDTO.setNodeId( domain.getNodeId() );

        return nodeScreenBoardDTO;
    }

    @Override
    public List<NodeScreenBoardDTO> toDTOs(List<NodeScreenBoardDomain> domains) {
        if ( domains == null ) {
            return null;
        }

        // The capacity equals the input size, and an empty input gives an empty list rather than
        // null.
        List<NodeScreenBoardDTO> list = new ArrayList<NodeScreenBoardDTO>( domains.size() );
        for ( NodeScreenBoardDomain nodeScreenBoardDomain : domains ) {
            list.add( toDTO( nodeScreenBoardDomain ) );
        }

        return list;
    }

    @Override
    public NodeScreenBoardDomain toDomain(NodeScreenBoardDTO dto) {
        if ( dto == null ) {
            return null;
        }

        NodeScreenBoardDomain nodeScreenBoardDomain = new NodeScreenBoardDomain();

        nodeScreenBoardDomain.setId( dto.getId() );
        nodeScreenBoardDomain.setName( dto.getName() );
        nodeScreenBoardDomain.setUrl( dto.getUrl() );
        nodeScreenBoardDomain.setSort( dto.getSort() );
        nodeScreenBoardDomain.setNodeId( dto.getNodeId() );

        return nodeScreenBoardDomain;
    }

    @Override
    public List<NodeScreenBoardDomain> toDomains(List<NodeScreenBoardDTO> dtos) {
        if ( dtos == null ) {
            return null;
        }

        List<NodeScreenBoardDomain> list = new ArrayList<NodeScreenBoardDomain>( dtos.size() );
        for ( NodeScreenBoardDTO nodeScreenBoardDTO : dtos ) {
            list.add( toDomain( nodeScreenBoardDTO ) );
        }

        return list;
    }
}

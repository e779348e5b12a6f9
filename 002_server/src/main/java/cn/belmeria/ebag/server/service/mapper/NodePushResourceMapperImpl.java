/*
 * Copies node push resources between NodePushResourceDomain and NodePushResourceDTO as the Spring
 * component behind NodePushResourceMapper. Single-object conversion creates a fresh target and
 * sets each of eight properties from the matching getter. List conversion applies that per element
 * and preserves order and nulls. The methods do not change their inputs.
 */
package cn.belmeria.ebag.server.service.mapper;

import cn.belmeria.ebag.server.service.domain.NodePushResourceDomain;
import cn.belmeria.ebag.server.service.dto.NodePushResourceDTO;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class NodePushResourceMapperImpl implements NodePushResourceMapper {

    @Override
    public NodePushResourceDTO toDTO(NodePushResourceDomain domain) {
        // A missing resource maps to null, so the result must be checked before use.
        if ( domain == null ) {
            return null;
        }

        NodePushResourceDTO nodePushResourceDTO = new NodePushResourceDTO();

        // Eight properties are carried across, including url, type, document type and the sync
        // flag. A property not listed here stays unset on the DTO.
        nodePushResourceDTO.setId( domain.getId() );
        nodePushResourceDTO.setResourceId( domain.getResourceId() );
        nodePushResourceDTO.setResourceName( domain.getResourceName() );
        nodePushResourceDTO.setUrl( domain.getUrl() );
        nodePushResourceDTO.setNodeId( domain.getNodeId() );
        nodePushResourceDTO.setType( domain.getType() );
        nodePushResourceDTO.setDocType( domain.getDocType() );
        nodePushResourceDTO.setIsSync( domain.getIsSync() );

        return nodePushResourceDTO;
    }

    @Override
    public List<NodePushResourceDTO> toDTOs(List<NodePushResourceDomain> domains) {
        if ( domains == null ) {
            return null;
        }

        // Pre-sizing to domains.size() avoids regrowth. A null list returns null, while an empty
        // list returns a new empty list.
        List<NodePushResourceDTO> list = new ArrayList<NodePushResourceDTO>( domains.size() );
        for ( NodePushResourceDomain nodePushResourceDomain : domains ) {
            // A null element is passed to toDTO and stored as null, so the output always has
            // exactly as many entries as the input.
            list.add( toDTO( nodePushResourceDomain ) );
        }

        return list;
    }

    @Override
    public NodePushResourceDomain toDomain(NodePushResourceDTO dto) {
        if ( dto == null ) {
            return null;
        }

        NodePushResourceDomain nodePushResourceDomain = new NodePushResourceDomain();

        nodePushResourceDomain.setId( dto.getId() );
        nodePushResourceDomain.setResourceId( dto.getResourceId() );
        nodePushResourceDomain.setResourceName( dto.getResourceName() );
        nodePushResourceDomain.setUrl( dto.getUrl() );
        // The same eight properties as toDTO are set, only in a different order, so the two
        // directions stay symmetric.
        nodePushResourceDomain.setDocType( dto.getDocType() );
        nodePushResourceDomain.setNodeId( dto.getNodeId() );
        nodePushResourceDomain.setType( dto.getType() );
        nodePushResourceDomain.setIsSync( dto.getIsSync() );

        return nodePushResourceDomain;
    }

    @Override
    public List<NodePushResourceDomain> toDomains(List<NodePushResourceDTO> dtos) {
        if ( dtos == null ) {
            return null;
        }

        List<NodePushResourceDomain> list = new ArrayList<NodePushResourceDomain>( dtos.size() );
        for ( NodePushResourceDTO nodePushResourceDTO : dtos ) {
            list.add( toDomain( nodePushResourceDTO ) );
        }

        return list;
    }
}

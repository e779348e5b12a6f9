/*
 * Maps node video records between NodeVideoDomain and NodeVideoDTO, both ways. The list methods
 * delegate element by element to the single-object methods and keep input order. No state is
 * shared between calls.
 */
package cn.belmeria.ebag.server.service.mapper;

import cn.belmeria.ebag.server.service.domain.NodeVideoDomain;
import cn.belmeria.ebag.server.service.dto.NodeVideoDTO;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class NodeVideoMapperImpl implements NodeVideoMapper {

    @Override
    public NodeVideoDTO toDTO(NodeVideoDomain domain) {
        // Null in gives null out, so callers must handle a null DTO.
        if ( domain == null ) {
            return null;
        }

        NodeVideoDTO nodeVideoDTO = new NodeVideoDTO();

        // Five values are copied as they are: id, resourceId, resourceName, url and nodeId.
        nodeVideoDTO.setId( domain.getId() );
        nodeVideoDTO.setResourceId( domain.getResourceId() );
        nodeVideoDTO.setResourceName( domain.getResourceName() );
        nodeVideoDTO.setUrl( domain.getUrl() );
        nodeVideoDTO.setNodeId( domain.getNodeId() );

        return nodeVideoDTO;
    }

    @Override
    public List<NodeVideoDTO> toDTOs(List<NodeVideoDomain> domains) {
        if ( domains == null ) {
            return null;
        }

        // The result has one entry per input element. For example, a list of four domains, one of
        // them null, gives four entries with a null in that slot.
        List<NodeVideoDTO> list = new ArrayList<NodeVideoDTO>( domains.size() );
        for ( NodeVideoDomain nodeVideoDomain : domains ) {
            list.add( toDTO( nodeVideoDomain ) );
        }

        return list;
    }

    @Override
    public NodeVideoDomain toDomain(NodeVideoDTO dto) {
        // A null DTO gives null, matching toDTO.
        if ( dto == null ) {
            return null;
        }

        NodeVideoDomain nodeVideoDomain = new NodeVideoDomain();

        // These are the same five values toDTO copies, so converting one way and back keeps all of
        // them.
        nodeVideoDomain.setId( dto.getId() );
        nodeVideoDomain.setResourceId( dto.getResourceId() );
        nodeVideoDomain.setResourceName( dto.getResourceName() );
        nodeVideoDomain.setUrl( dto.getUrl() );
        nodeVideoDomain.setNodeId( dto.getNodeId() );

        return nodeVideoDomain;
    }

    @Override
    public List<NodeVideoDomain> toDomains(List<NodeVideoDTO> dtos) {
        if ( dtos == null ) {
            return null;
        }

        List<NodeVideoDomain> list = new ArrayList<NodeVideoDomain>( dtos.size() );
        for ( NodeVideoDTO nodeVideoDTO : dtos ) {
            list.add( toDomain( nodeVideoDTO ) );
        }

        return list;
    }
}

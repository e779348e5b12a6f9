/*
 * Copies node records between NodeRecordDomain and NodeRecordDTO as the Spring bean for
 * NodeRecordMapper. Single conversions create a target and copy five properties. List conversions
 * repeat that per element in the input order. The class keeps no state.
 */
package cn.belmeria.ebag.server.service.mapper;

import cn.belmeria.ebag.server.service.domain.NodeRecordDomain;
import cn.belmeria.ebag.server.service.dto.NodeRecordDTO;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class NodeRecordMapperImpl implements NodeRecordMapper {

    @Override
    public NodeRecordDTO toDTO(NodeRecordDomain domain) {
        // A null record short-circuits to null.
        if ( domain == null ) {
            return null;
        }

        NodeRecordDTO nodeRecordDTO = new NodeRecordDTO();

        // The five copied properties are id, url, node id, resource id and attachment id. Anything
        // else on the DTO is left at its default.
        nodeRecordDTO.setId( domain.getId() );
        nodeRecordDTO.setUrl( domain.getUrl() );
        nodeRecordDTO.setNodeId( domain.getNodeId() );
        nodeRecordDTO.setResourceId( domain.getResourceId() );
        nodeRecordDTO.setAttachmentId( domain.getAttachmentId() );

        return nodeRecordDTO;
    }

    @Override
    public List<NodeRecordDTO> toDTOs(List<NodeRecordDomain> domains) {
        if ( domains == null ) {
            return null;
        }

        // Sized to the input list. A null list returns null, but an empty list returns an empty
        // one.
        List<NodeRecordDTO> list = new ArrayList<NodeRecordDTO>( domains.size() );
        for ( NodeRecordDomain nodeRecordDomain : domains ) {
            // Null elements become null entries, so the output keeps the input's length.
            list.add( toDTO( nodeRecordDomain ) );
        }

        return list;
    }

    @Override
    public NodeRecordDomain toDomain(NodeRecordDTO dto) {
        if ( dto == null ) {
            return null;
        }

        NodeRecordDomain nodeRecordDomain = new NodeRecordDomain();

        nodeRecordDomain.setId( dto.getId() );
        nodeRecordDomain.setUrl( dto.getUrl() );
        nodeRecordDomain.setNodeId( dto.getNodeId() );
        nodeRecordDomain.setResourceId( dto.getResourceId() );
        nodeRecordDomain.setAttachmentId( dto.getAttachmentId() );

        return nodeRecordDomain;
    }

    @Override
    public List<NodeRecordDomain> toDomains(List<NodeRecordDTO> dtos) {
        if ( dtos == null ) {
            return null;
        }

        List<NodeRecordDomain> list = new ArrayList<NodeRecordDomain>( dtos.size() );
        for ( NodeRecordDTO nodeRecordDTO : dtos ) {
            list.add( toDomain( nodeRecordDTO ) );
        }

        return list;
    }
}

package cn.belmeria.ebag.server.service.mapper;

import cn.belmeria.ebag.server.service.domain.NodeTeachingRecordDomain;
import cn.belmeria.ebag.server.service.dto.NodeTeachingRecordDTO;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * Spring component that backs injection of NodeTeachingRecordMapper.
 */
@Component
public class NodeTeachingRecordMapperImpl implements NodeTeachingRecordMapper {

    @Override
    public NodeTeachingRecordDTO toDTO(NodeTeachingRecordDomain domain) {
        // A missing domain maps to null rather than to a blank DTO.
        if ( domain == null ) {
            return null;
        }

        NodeTeachingRecordDTO nodeTeachingRecordDTO = new NodeTeachingRecordDTO();

        // Copies seven values unchanged: id, beginPage, endPage, resourceId, resourceName, url and
        // nodeId. The page bounds pass through as they are, with no comparison between them.
        nodeTeachingRecordDTO.setId( domain.getId() );
        nodeTeachingRecordDTO.setBeginPage( domain.getBeginPage() );
        nodeTeachingRecordDTO.setEndPage( domain.getEndPage() );
        nodeTeachingRecordDTO.setResourceId( domain.getResourceId() );
        nodeTeachingRecordDTO.setResourceName( domain.getResourceName() );
        nodeTeachingRecordDTO.setUrl( domain.getUrl() );
        nodeTeachingRecordDTO.setNodeId( domain.getNodeId() );

        return nodeTeachingRecordDTO;
    }

    @Override
    public List<NodeTeachingRecordDTO> toDTOs(List<NodeTeachingRecordDomain> domains) {
        if ( domains == null ) {
            return null;
        }

        // Allocated at the input size. Each element is converted in order, and a null element
        // stays null in the result.
        List<NodeTeachingRecordDTO> list = new ArrayList<NodeTeachingRecordDTO>( domains.size() );
        for ( NodeTeachingRecordDomain nodeTeachingRecordDomain : domains ) {
            list.add( toDTO( nodeTeachingRecordDomain ) );
        }

        return list;
    }

    @Override
    public NodeTeachingRecordDomain toDomain(NodeTeachingRecordDTO dto) {
        // A null DTO gives null, which keeps both directions symmetric.
        if ( dto == null ) {
            return null;
        }

        NodeTeachingRecordDomain nodeTeachingRecordDomain = new NodeTeachingRecordDomain();

        // Copies the same seven values as toDTO, so a DTO sent back as a domain keeps its page
        // range and resource fields.
        nodeTeachingRecordDomain.setId( dto.getId() );
        nodeTeachingRecordDomain.setBeginPage( dto.getBeginPage() );
        nodeTeachingRecordDomain.setEndPage( dto.getEndPage() );
        nodeTeachingRecordDomain.setResourceId( dto.getResourceId() );
        nodeTeachingRecordDomain.setResourceName( dto.getResourceName() );
        nodeTeachingRecordDomain.setUrl( dto.getUrl() );
        nodeTeachingRecordDomain.setNodeId( dto.getNodeId() );

        return nodeTeachingRecordDomain;
    }

    @Override
    public List<NodeTeachingRecordDomain> toDomains(List<NodeTeachingRecordDTO> dtos) {
        if ( dtos == null ) {
            return null;
        }

        List<NodeTeachingRecordDomain> list = new ArrayList<NodeTeachingRecordDomain>( dtos.size() );
        for ( NodeTeachingRecordDTO nodeTeachingRecordDTO : dtos ) {
            list.add( toDomain( nodeTeachingRecordDTO ) );
        }

        return list;
    }
}

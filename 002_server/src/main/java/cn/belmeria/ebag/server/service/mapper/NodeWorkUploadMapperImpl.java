package cn.belmeria.ebag.server.service.mapper;

import cn.belmeria.ebag.server.service.domain.NodeWorkUploadDomain;
import cn.belmeria.ebag.server.service.dto.NodeWorkUploadDTO;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class NodeWorkUploadMapperImpl implements NodeWorkUploadMapper {

    @Override
    public NodeWorkUploadDTO toDTO(NodeWorkUploadDomain domain) {
        // A null domain gives null, so callers must check the result.
        if ( domain == null ) {
            return null;
        }

        NodeWorkUploadDTO nodeWorkUploadDTO = new NodeWorkUploadDTO();

        // Only four values move across: id, nodeId, userId and userType. Each is copied as it is.
        nodeWorkUploadDTO.setId( domain.getId() );
        nodeWorkUploadDTO.setNodeId( domain.getNodeId() );
        nodeWorkUploadDTO.setUserId( domain.getUserId() );
        nodeWorkUploadDTO.setUserType( domain.getUserType() );

        return nodeWorkUploadDTO;
    }

    @Override
    public List<NodeWorkUploadDTO> toDTOs(List<NodeWorkUploadDomain> domains) {
        if ( domains == null ) {
            return null;
        }

        // One output per input, in the same order. For example, an input of two uploads gives a
        // list of two DTOs.
        List<NodeWorkUploadDTO> list = new ArrayList<NodeWorkUploadDTO>( domains.size() );
        for ( NodeWorkUploadDomain nodeWorkUploadDomain : domains ) {
            list.add( toDTO( nodeWorkUploadDomain ) );
        }

        return list;
    }

    @Override
    public NodeWorkUploadDomain toDomain(NodeWorkUploadDTO dto) {
        // A null DTO gives null, matching toDTO.
        if ( dto == null ) {
            return null;
        }

        NodeWorkUploadDomain nodeWorkUploadDomain = new NodeWorkUploadDomain();

        // These are the same four values toDTO copies, which keeps the two directions symmetric.
        nodeWorkUploadDomain.setId( dto.getId() );
        nodeWorkUploadDomain.setNodeId( dto.getNodeId() );
        nodeWorkUploadDomain.setUserId( dto.getUserId() );
        nodeWorkUploadDomain.setUserType( dto.getUserType() );

        return nodeWorkUploadDomain;
    }

    @Override
    public List<NodeWorkUploadDomain> toDomains(List<NodeWorkUploadDTO> dtos) {
        if ( dtos == null ) {
            return null;
        }

        List<NodeWorkUploadDomain> list = new ArrayList<NodeWorkUploadDomain>( dtos.size() );
        for ( NodeWorkUploadDTO nodeWorkUploadDTO : dtos ) {
            list.add( toDomain( nodeWorkUploadDTO ) );
        }

        return list;
    }
}

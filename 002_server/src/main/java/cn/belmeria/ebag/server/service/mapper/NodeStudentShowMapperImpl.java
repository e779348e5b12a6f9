/*
 * Maps student-show records between NodeStudentShowDomain and NodeStudentShowDTO, both ways. The
 * list methods keep input order and call the single-object methods for each element, so a null
 * input gives null at either level. No fields are kept between calls.
 */
package cn.belmeria.ebag.server.service.mapper;

import cn.belmeria.ebag.server.service.domain.NodeStudentShowDomain;
import cn.belmeria.ebag.server.service.dto.NodeStudentShowDTO;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * Spring component backing NodeStudentShowMapper injection.
 */
@Component
public class NodeStudentShowMapperImpl implements NodeStudentShowMapper {

    @Override
    public NodeStudentShowDTO toDTO(NodeStudentShowDomain domain) {
        // Null in, null out, so the caller never gets an empty DTO for a missing domain.
        if ( domain == null ) {
            return null;
        }

        NodeStudentShowDTO nodeStudentShowDTO = new NodeStudentShowDTO();

        nodeStudentShowDTO.setId( domain.getId() );
        nodeStudentShowDTO.setStudentId( domain.getStudentId() );
        nodeStudentShowDTO.setStudentName( domain.getStudentName() );
        nodeStudentShowDTO.setSort( domain.getSort() );
        nodeStudentShowDTO.setNodeId( domain.getNodeId() );
        nodeStudentShowDTO.setTime( domain.getTime() );
        nodeStudentShowDTO.setUrl( domain.getUrl() );

        return nodeStudentShowDTO;
    }

    @Override
    public List<NodeStudentShowDTO> toDTOs(List<NodeStudentShowDomain> domains) {
        if ( domains == null ) {
            return null;
        }

        // The output has the same size and order as the input. For example, two domains give two
        // DTOs, in the same positions.
        List<NodeStudentShowDTO> list = new ArrayList<NodeStudentShowDTO>( domains.size() );
        for ( NodeStudentShowDomain nodeStudentShowDomain : domains ) {
            list.add( toDTO( nodeStudentShowDomain ) );
        }

        return list;
    }

    @Override
    public NodeStudentShowDomain toDomain(NodeStudentShowDTO dto) {
        // A null DTO gives null, as in toDTO.
        if ( dto == null ) {
            return null;
        }

        NodeStudentShowDomain nodeStudentShowDomain = new NodeStudentShowDomain();

        // These are the same seven values toDTO copies, so a round trip keeps every one of them.
        nodeStudentShowDomain.setId( dto.getId() );
        nodeStudentShowDomain.setStudentId( dto.getStudentId() );
        nodeStudentShowDomain.setStudentName( dto.getStudentName() );
        nodeStudentShowDomain.setSort( dto.getSort() );
        nodeStudentShowDomain.setNodeId( dto.getNodeId() );
        nodeStudentShowDomain.setTime( dto.getTime() );
        nodeStudentShowDomain.setUrl( dto.getUrl() );

        return nodeStudentShowDomain;
    }

    @Override
    public List<NodeStudentShowDomain> toDomains(List<NodeStudentShowDTO> dtos) {
        if ( dtos == null ) {
            return null;
        }

        List<NodeStudentShowDomain> list = new ArrayList<NodeStudentShowDomain>( dtos.size() );
        for ( NodeStudentShowDTO nodeStudentShowDTO : dtos ) {
            list.add( toDomain( nodeStudentShowDTO ) );
        }

        return list;
    }
}

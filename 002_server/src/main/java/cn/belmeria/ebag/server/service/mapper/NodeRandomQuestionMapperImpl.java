/*
 * Copies node random question entries between NodeRandomQuestionDomain and NodeRandomQuestionDTO
 * for callers of NodeRandomQuestionMapper. Each single conversion creates a new object and fills
 * six properties from the source's getters. The bulk conversions loop over the input and delegate
 * to the single ones, keeping order. No state is held between calls.
 */
package cn.belmeria.ebag.server.service.mapper;

import cn.belmeria.ebag.server.service.domain.NodeRandomQuestionDomain;
import cn.belmeria.ebag.server.service.dto.NodeRandomQuestionDTO;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class NodeRandomQuestionMapperImpl implements NodeRandomQuestionMapper {

    @Override
    public NodeRandomQuestionDTO toDTO(NodeRandomQuestionDomain domain) {
        // Returns null for a null entry instead of building an empty DTO.
        if ( domain == null ) {
            return null;
        }

        NodeRandomQuestionDTO nodeRandomQuestionDTO = new NodeRandomQuestionDTO();

        // Six properties move across: the entry id, the student id and name, the comment, the node
        // id and the praise flag.
        nodeRandomQuestionDTO.setId( domain.getId() );
        nodeRandomQuestionDTO.setStudentId( domain.getStudentId() );
        nodeRandomQuestionDTO.setStudentName( domain.getStudentName() );
        nodeRandomQuestionDTO.setComment( domain.getComment() );
        nodeRandomQuestionDTO.setNodeId( domain.getNodeId() );
        nodeRandomQuestionDTO.setIsPraise( domain.getIsPraise() );

        return nodeRandomQuestionDTO;
    }

    @Override
    public List<NodeRandomQuestionDTO> toDTOs(List<NodeRandomQuestionDomain> domains) {
        if ( domains == null ) {
            return null;
        }

        // Capacity matches the input, so the loop fills the list without reallocation. An empty
        // input yields an empty list.
        List<NodeRandomQuestionDTO> list = new ArrayList<NodeRandomQuestionDTO>( domains.size() );
        for ( NodeRandomQuestionDomain nodeRandomQuestionDomain : domains ) {
            // toDTO turns a null element into a null entry, so input and output lists line up
            // index for index.
            list.add( toDTO( nodeRandomQuestionDomain ) );
        }

        return list;
    }

    @Override
    public NodeRandomQuestionDomain toDomain(NodeRandomQuestionDTO dto) {
        if ( dto == null ) {
            return null;
        }

        NodeRandomQuestionDomain nodeRandomQuestionDomain = new NodeRandomQuestionDomain();

        // These are the same six properties as toDTO, so converting to DTO and back gives an entry
        // with equal values.
        nodeRandomQuestionDomain.setId( dto.getId() );
        nodeRandomQuestionDomain.setStudentId( dto.getStudentId() );
        nodeRandomQuestionDomain.setStudentName( dto.getStudentName() );
        nodeRandomQuestionDomain.setComment( dto.getComment() );
        nodeRandomQuestionDomain.setNodeId( dto.getNodeId() );
        nodeRandomQuestionDomain.setIsPraise( dto.getIsPraise() );

        return nodeRandomQuestionDomain;
    }

    @Override
    public List<NodeRandomQuestionDomain> toDomains(List<NodeRandomQuestionDTO> dtos) {
        if ( dtos == null ) {
            return null;
        }

        List<NodeRandomQuestionDomain> list = new ArrayList<NodeRandomQuestionDomain>( dtos.size() );
        for ( NodeRandomQuestionDTO nodeRandomQuestionDTO : dtos ) {
            list.add( toDomain( nodeRandomQuestionDTO ) );
        }

        return list;
    }
}

/*
 * Converts speedily-answer records between NodeSpeedilyAnswerDomain and NodeSpeedilyAnswerDTO, in
 * both directions, one at a time or as lists. Each list method walks its input in order and hands
 * every element to the matching single-object method, so the null rule and the field set live in
 * one place. The class holds no state, so one Spring bean can serve every caller at once.
 */
package cn.belmeria.ebag.server.service.mapper;

import cn.belmeria.ebag.server.service.domain.NodeSpeedilyAnswerDomain;
import cn.belmeria.ebag.server.service.dto.NodeSpeedilyAnswerDTO;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * Registered as a Spring component so it is injected wherever a NodeSpeedilyAnswerMapper is
 * requested.
 */
@Component
public class NodeSpeedilyAnswerMapperImpl implements NodeSpeedilyAnswerMapper {

    @Override
    public NodeSpeedilyAnswerDTO toDTO(NodeSpeedilyAnswerDomain domain) {
        // A null domain gives back null, not an empty DTO, so callers must check the result.
        if ( domain == null ) {
            return null;
        }

        NodeSpeedilyAnswerDTO nodeSpeedilyAnswerDTO = new NodeSpeedilyAnswerDTO();

        // Only six values are carried over: id, studentId, studentName, comment, nodeId and
        // isPraise. Each is passed straight from getter to setter with no conversion.
        nodeSpeedilyAnswerDTO.setId( domain.getId() );
        nodeSpeedilyAnswerDTO.setStudentId( domain.getStudentId() );
        nodeSpeedilyAnswerDTO.setStudentName( domain.getStudentName() );
        nodeSpeedilyAnswerDTO.setComment( domain.getComment() );
        nodeSpeedilyAnswerDTO.setNodeId( domain.getNodeId() );
        nodeSpeedilyAnswerDTO.setIsPraise( domain.getIsPraise() );

        return nodeSpeedilyAnswerDTO;
    }

    @Override
    public List<NodeSpeedilyAnswerDTO> toDTOs(List<NodeSpeedilyAnswerDomain> domains) {
        if ( domains == null ) {
            return null;
        }

        // Capacity is preset to the input size. A null element becomes a null entry, so three
        // inputs with one null give three outputs, one of them null.
        List<NodeSpeedilyAnswerDTO> list = new ArrayList<NodeSpeedilyAnswerDTO>( domains.size() );
        for ( NodeSpeedilyAnswerDomain nodeSpeedilyAnswerDomain : domains ) {
            list.add( toDTO( nodeSpeedilyAnswerDomain ) );
        }

        return list;
    }

    @Override
    public NodeSpeedilyAnswerDomain toDomain(NodeSpeedilyAnswerDTO dto) {
        // A null DTO gives back null, which mirrors toDTO.
        if ( dto == null ) {
            return null;
        }

        NodeSpeedilyAnswerDomain nodeSpeedilyAnswerDomain = new NodeSpeedilyAnswerDomain();

        nodeSpeedilyAnswerDomain.setId( dto.getId() );
        nodeSpeedilyAnswerDomain.setStudentId( dto.getStudentId() );
        nodeSpeedilyAnswerDomain.setStudentName( dto.getStudentName() );
        nodeSpeedilyAnswerDomain.setNodeId( dto.getNodeId() );
        nodeSpeedilyAnswerDomain.setComment( dto.getComment() );
        nodeSpeedilyAnswerDomain.setIsPraise( dto.getIsPraise() );

        return nodeSpeedilyAnswerDomain;
    }

    @Override
    public List<NodeSpeedilyAnswerDomain> toDomains(List<NodeSpeedilyAnswerDTO> dtos) {
        if ( dtos == null ) {
            return null;
        }

        List<NodeSpeedilyAnswerDomain> list = new ArrayList<NodeSpeedilyAnswerDomain>( dtos.size() );
        for ( NodeSpeedilyAnswerDTO nodeSpeedilyAnswerDTO : dtos ) {
            list.add( toDomain( nodeSpeedilyAnswerDTO ) );
        }

        return list;
    }
}

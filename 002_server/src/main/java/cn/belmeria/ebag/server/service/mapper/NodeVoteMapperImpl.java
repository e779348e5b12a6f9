/*
 * Converts node vote records between NodeVoteDomain and NodeVoteDTO in either direction. Each list
 * method iterates in order and relies on the single-object method for every element, including its
 * null rule. The class holds no state.
 */
package cn.belmeria.ebag.server.service.mapper;

import cn.belmeria.ebag.server.service.domain.NodeVoteDomain;
import cn.belmeria.ebag.server.service.dto.NodeVoteDTO;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * Spring component behind NodeVoteMapper injection.
 */
@Component
public class NodeVoteMapperImpl implements NodeVoteMapper {

    @Override
    public NodeVoteDTO toDTO(NodeVoteDomain domain) {
        // A null domain gives null, not an empty DTO.
        if ( domain == null ) {
            return null;
        }

        NodeVoteDTO nodeVoteDTO = new NodeVoteDTO();

        // Seven values are copied unchanged: id, count, url, isAnonymous, activityId, nodeId and
        // showType. Each setter is independent of the others, so their order does not matter.
        nodeVoteDTO.setId( domain.getId() );
        nodeVoteDTO.setCount( domain.getCount() );
        nodeVoteDTO.setUrl( domain.getUrl() );
        nodeVoteDTO.setIsAnonymous( domain.getIsAnonymous() );
        nodeVoteDTO.setActivityId( domain.getActivityId() );
        nodeVoteDTO.setNodeId( domain.getNodeId() );
        nodeVoteDTO.setShowType( domain.getShowType() );

        return nodeVoteDTO;
    }

    @Override
    public List<NodeVoteDTO> toDTOs(List<NodeVoteDomain> domains) {
        if ( domains == null ) {
            return null;
        }

        // Presized to the input. Elements are converted in order, and a null element becomes a
        // null entry.
        List<NodeVoteDTO> list = new ArrayList<NodeVoteDTO>( domains.size() );
        for ( NodeVoteDomain nodeVoteDomain : domains ) {
            list.add( toDTO( nodeVoteDomain ) );
        }

        return list;
    }

    @Override
    public NodeVoteDomain toDomain(NodeVoteDTO dto) {
        if ( dto == null ) {
            return null;
        }

        NodeVoteDomain nodeVoteDomain = new NodeVoteDomain();

        // Sets the same seven values as toDTO, here with activityId before isAnonymous. The order
        // has no effect on the result.
        nodeVoteDomain.setId( dto.getId() );
        nodeVoteDomain.setCount( dto.getCount() );
        nodeVoteDomain.setUrl( dto.getUrl() );
        nodeVoteDomain.setActivityId( dto.getActivityId() );
        nodeVoteDomain.setIsAnonymous( dto.getIsAnonymous() );
        nodeVoteDomain.setNodeId( dto.getNodeId() );
        nodeVoteDomain.setShowType( dto.getShowType() );

        return nodeVoteDomain;
    }

    @Override
    public List<NodeVoteDomain> toDomains(List<NodeVoteDTO> dtos) {
        if ( dtos == null ) {
            return null;
        }

        List<NodeVoteDomain> list = new ArrayList<NodeVoteDomain>( dtos.size() );
        for ( NodeVoteDTO nodeVoteDTO : dtos ) {
            list.add( toDomain( nodeVoteDTO ) );
        }

        return list;
    }
}

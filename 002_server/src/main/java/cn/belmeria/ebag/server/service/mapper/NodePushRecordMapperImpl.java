/*
 * Copies node push records between NodePushRecordDomain and NodePushRecordDTO for injection
 * wherever NodePushRecordMapper is needed. The two single-object methods build a new target and
 * fill it from the source's getters. The two list methods reuse them per element and keep the
 * input order. Nothing is cached between calls.
 */
package cn.belmeria.ebag.server.service.mapper;

import cn.belmeria.ebag.server.service.domain.NodePushRecordDomain;
import cn.belmeria.ebag.server.service.dto.NodePushRecordDTO;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class NodePushRecordMapperImpl implements NodePushRecordMapper {

    @Override
    public NodePushRecordDTO toDTO(NodePushRecordDomain domain) {
        // Null in gives null out, and no DTO is created.
        if ( domain == null ) {
            return null;
        }

        NodePushRecordDTO nodePushRecordDTO = new NodePushRecordDTO();

        // These seven assignments are the full mapping: id, resource, node, activity and subject
        // ids, name and the sync flag. Any other property of the DTO keeps its default.
        nodePushRecordDTO.setId( domain.getId() );
        nodePushRecordDTO.setResourceId( domain.getResourceId() );
        nodePushRecordDTO.setNodeId( domain.getNodeId() );
        nodePushRecordDTO.setActivityId( domain.getActivityId() );
        nodePushRecordDTO.setSubjectId( domain.getSubjectId() );
        nodePushRecordDTO.setName( domain.getName() );
        nodePushRecordDTO.setIsSync( domain.getIsSync() );

        return nodePushRecordDTO;
    }

    @Override
    public List<NodePushRecordDTO> toDTOs(List<NodePushRecordDomain> domains) {
        if ( domains == null ) {
            return null;
        }

        // The capacity equals the input size, so three records give a three-slot list that never
        // resizes. An empty input returns an empty list.
        List<NodePushRecordDTO> list = new ArrayList<NodePushRecordDTO>( domains.size() );
        for ( NodePushRecordDomain nodePushRecordDomain : domains ) {
            // Each element goes through toDTO, so a null record becomes a null entry instead of an
            // error.
            list.add( toDTO( nodePushRecordDomain ) );
        }

        return list;
    }

    @Override
    public NodePushRecordDomain toDomain(NodePushRecordDTO dto) {
        if ( dto == null ) {
            return null;
        }

        NodePushRecordDomain nodePushRecordDomain = new NodePushRecordDomain();

        // This mirrors toDTO field for field, so a domain-to-DTO-to-domain round trip keeps all
        // seven values.
        nodePushRecordDomain.setId( dto.getId() );
        nodePushRecordDomain.setResourceId( dto.getResourceId() );
        nodePushRecordDomain.setNodeId( dto.getNodeId() );
        nodePushRecordDomain.setActivityId( dto.getActivityId() );
        nodePushRecordDomain.setSubjectId( dto.getSubjectId() );
        nodePushRecordDomain.setName( dto.getName() );
        nodePushRecordDomain.setIsSync( dto.getIsSync() );

        return nodePushRecordDomain;
    }

    @Override
    public List<NodePushRecordDomain> toDomains(List<NodePushRecordDTO> dtos) {
        if ( dtos == null ) {
            return null;
        }

        List<NodePushRecordDomain> list = new ArrayList<NodePushRecordDomain>( dtos.size() );
        for ( NodePushRecordDTO nodePushRecordDTO : dtos ) {
            list.add( toDomain( nodePushRecordDTO ) );
        }

        return list;
    }
}

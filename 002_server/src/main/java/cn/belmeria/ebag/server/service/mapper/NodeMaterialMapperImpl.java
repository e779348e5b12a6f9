/*
 * Copies node material records field by field between NodeMaterialDomain and NodeMaterialDTO, and
 * serves as the Spring bean for NodeMaterialMapper. Each single-object method reads every getter
 * on the source and passes the result straight to the matching setter on a new target. The list
 * methods call those methods once per element, in order. The class has no fields, so calls share
 * nothing but their arguments.
 */
package cn.belmeria.ebag.server.service.mapper;

import cn.belmeria.ebag.server.service.domain.NodeMaterialDomain;
import cn.belmeria.ebag.server.service.dto.NodeMaterialDTO;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class NodeMaterialMapperImpl implements NodeMaterialMapper {

    @Override
    public NodeMaterialDTO toDTO(NodeMaterialDomain domain) {
        // A null source yields null rather than an empty DTO, so callers must check the result
        // before using it.
        if ( domain == null ) {
            return null;
        }

        NodeMaterialDTO nodeMaterialDTO = new NodeMaterialDTO();

        nodeMaterialDTO.setId( domain.getId() );
        nodeMaterialDTO.setResourceId( domain.getResourceId() );
        nodeMaterialDTO.setNodeId( domain.getNodeId() );
        nodeMaterialDTO.setUrl( domain.getUrl() );
        nodeMaterialDTO.setDocType( domain.getDocType() );
        nodeMaterialDTO.setResourceName( domain.getResourceName() );
        nodeMaterialDTO.setResourceType( domain.getResourceType() );

        return nodeMaterialDTO;
    }

    @Override
    public List<NodeMaterialDTO> toDTOs(List<NodeMaterialDomain> domains) {
        if ( domains == null ) {
            return null;
        }

        // The list is sized to the input so it does not need to grow. An empty input gives an
        // empty list, not null.
        List<NodeMaterialDTO> list = new ArrayList<NodeMaterialDTO>( domains.size() );
        for ( NodeMaterialDomain nodeMaterialDomain : domains ) {
            // A null element maps to a null entry, so positions stay aligned with the input list.
            list.add( toDTO( nodeMaterialDomain ) );
        }

        return list;
    }

    @Override
    public NodeMaterialDomain toDomain(NodeMaterialDTO dto) {
        if ( dto == null ) {
            return null;
        }

        NodeMaterialDomain nodeMaterialDomain = new NodeMaterialDomain();

        nodeMaterialDomain.setId( dto.getId() );
        nodeMaterialDomain.setResourceId( dto.getResourceId() );
        nodeMaterialDomain.setNodeId( dto.getNodeId() );
        nodeMaterialDomain.setUrl( dto.getUrl() );
        nodeMaterialDomain.setDocType( dto.getDocType() );
        nodeMaterialDomain.setResourceName( dto.getResourceName() );
        nodeMaterialDomain.setResourceType( dto.getResourceType() );

        return nodeMaterialDomain;
    }

    @Override
    public List<NodeMaterialDomain> toDomains(List<NodeMaterialDTO> dtos) {
        if ( dtos == null ) {
            return null;
        }

        List<NodeMaterialDomain> list = new ArrayList<NodeMaterialDomain>( dtos.size() );
        for ( NodeMaterialDTO nodeMaterialDTO : dtos ) {
            list.add( toDomain( nodeMaterialDTO ) );
        }

        return list;
    }
}

/*
 * Copies resource records between ResourceDomain and ResourceDTO, always into a new target.
 * attachmentType and docType are numeric text on the domain side and integers on the DTO side, so
 * each direction converts them. Every other field passes through unchanged. The list methods map
 * element by element through the single-object methods.
 */
package cn.belmeria.ebag.server.service.mapper;

import cn.belmeria.ebag.server.service.domain.ResourceDomain;
import cn.belmeria.ebag.server.service.dto.ResourceDTO;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * 资源实体类映射器
 */
@Component
public class ResourceMapperImpl implements ResourceMapper {

    @Override
    public ResourceDTO toDTO(ResourceDomain entity) {
        // A null source gives null rather than an empty DTO.
        if ( entity == null ) {
            return null;
        }

        ResourceDTO resourceDTO = new ResourceDTO();

        resourceDTO.setId( entity.getId() );
        resourceDTO.setName( entity.getName() );
        resourceDTO.setUrl( entity.getUrl() );
        if ( entity.getAttachmentType() != null ) {
            // Integer.parseInt turns "3" into 3. It does not trim, so text such as " 3" or ""
            // throws NumberFormatException. Inside toDTOs that exception ends the whole list. A
            // null value skips the setter.
            resourceDTO.setAttachmentType( Integer.parseInt( entity.getAttachmentType() ) );
        }
        if ( entity.getDocType() != null ) {
            // docType follows the same parsing rules as attachmentType: numeric text becomes an
            // integer, any other text throws, and null is skipped.
            resourceDTO.setDocType( Integer.parseInt( entity.getDocType() ) );
        }
        resourceDTO.setCloudResourceId( entity.getCloudResourceId() );
        resourceDTO.setIsSync( entity.getIsSync() );

        return resourceDTO;
    }

    @Override
    public List<ResourceDTO> toDTOs(List<ResourceDomain> entities) {
        if ( entities == null ) {
            return null;
        }

        // A null list gives null and an empty list gives an empty list. Order is kept, and a null
        // element becomes a null entry.
        List<ResourceDTO> list = new ArrayList<ResourceDTO>( entities.size() );
        for ( ResourceDomain resourceDomain : entities ) {
            list.add( toDTO( resourceDomain ) );
        }

        return list;
    }

    @Override
    public ResourceDomain toDomain(ResourceDTO dto) {
        // Mirrors toDTO: a null DTO gives null.
        if ( dto == null ) {
            return null;
        }

        ResourceDomain resourceDomain = new ResourceDomain();

        resourceDomain.setId( dto.getId() );
        resourceDomain.setName( dto.getName() );
        resourceDomain.setUrl( dto.getUrl() );
        if ( dto.getAttachmentType() != null ) {
            // Writes the integer back as decimal text, so 3 becomes "3". A domain value of "03"
            // therefore returns as "3" after a round trip. A null value skips the setter.
            resourceDomain.setAttachmentType( String.valueOf( dto.getAttachmentType() ) );
        }
        if ( dto.getDocType() != null ) {
            // docType is converted the same way, and a null value is left unset.
            resourceDomain.setDocType( String.valueOf( dto.getDocType() ) );
        }
        resourceDomain.setCloudResourceId( dto.getCloudResourceId() );
        resourceDomain.setIsSync( dto.getIsSync() );

        return resourceDomain;
    }

    @Override
    public List<ResourceDomain> toDomains(List<ResourceDTO> dtos) {
        if ( dtos == null ) {
            return null;
        }

        List<ResourceDomain> list = new ArrayList<ResourceDomain>( dtos.size() );
        for ( ResourceDTO resourceDTO : dtos ) {
            list.add( toDomain( resourceDTO ) );
        }

        return list;
    }
}

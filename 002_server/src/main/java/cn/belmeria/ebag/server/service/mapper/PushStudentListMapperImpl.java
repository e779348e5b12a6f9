/*
 * Implements PushStudentListMapper by copying each field straight across into a new target object.
 * The list methods run every element through the single-object methods, so a null element becomes
 * a null entry and order is kept. None of the fields needs type or time conversion.
 */
package cn.belmeria.ebag.server.service.mapper;

import cn.belmeria.ebag.server.service.domain.PushStudentListDomain;
import cn.belmeria.ebag.server.service.dto.PushStudentListDTO;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * 推送学生列表实体类映射器
 */
@Component
public class PushStudentListMapperImpl implements PushStudentListMapper {

    @Override
    public PushStudentListDTO toDTO(PushStudentListDomain entity) {
        // A null source gives null, so callers must check the result before using it.
        if ( entity == null ) {
            return null;
        }

        PushStudentListDTO pushStudentListDTO = new PushStudentListDTO();

        // Each field is copied as is, including nulls. A missing recordId stays missing on the
        // DTO.
        pushStudentListDTO.setId( entity.getId() );
        pushStudentListDTO.setStudentId( entity.getStudentId() );
        pushStudentListDTO.setRecordId( entity.getRecordId() );

        return pushStudentListDTO;
    }

    @Override
    public List<PushStudentListDTO> toDTOs(List<PushStudentListDomain> entities) {
        if ( entities == null ) {
            return null;
        }

        // A null list gives null and an empty list gives an empty list. The new list is presized
        // to the source size.
        List<PushStudentListDTO> list = new ArrayList<PushStudentListDTO>( entities.size() );
        for ( PushStudentListDomain pushStudentListDomain : entities ) {
            list.add( toDTO( pushStudentListDomain ) );
        }

        return list;
    }

    @Override
    public PushStudentListDomain toDomain(PushStudentListDTO dto) {
        // Mirrors toDTO: a null DTO gives null, and otherwise a new domain object is filled field
        // by field.
        if ( dto == null ) {
            return null;
        }

        PushStudentListDomain pushStudentListDomain = new PushStudentListDomain();

        pushStudentListDomain.setId( dto.getId() );
        pushStudentListDomain.setStudentId( dto.getStudentId() );
        pushStudentListDomain.setRecordId( dto.getRecordId() );

        return pushStudentListDomain;
    }

    @Override
    public List<PushStudentListDomain> toDomains(List<PushStudentListDTO> dtos) {
        if ( dtos == null ) {
            return null;
        }

        List<PushStudentListDomain> list = new ArrayList<PushStudentListDomain>( dtos.size() );
        for ( PushStudentListDTO pushStudentListDTO : dtos ) {
            list.add( toDomain( pushStudentListDTO ) );
        }

        return list;
    }
}

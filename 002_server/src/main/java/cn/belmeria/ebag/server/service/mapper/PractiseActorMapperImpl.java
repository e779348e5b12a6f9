/*
 * Implements PractiseActorMapper by copying each field one to one into a newly built target, so
 * the source object is never changed. The list methods send every element through the
 * single-object method in order, so both directions handle null the same way.
 */
package cn.belmeria.ebag.server.service.mapper;

import cn.belmeria.ebag.server.service.domain.PractiseActorDomain;
import cn.belmeria.ebag.server.service.dto.PractiseActorDTO;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * 学生练习记录实体类映射器
 */
@Component
public class PractiseActorMapperImpl implements PractiseActorMapper {

    @Override
    public PractiseActorDTO toDTO(PractiseActorDomain entity) {
        // A null source gives null rather than an empty DTO.
        if ( entity == null ) {
            return null;
        }

        PractiseActorDTO practiseActorDTO = new PractiseActorDTO();

        practiseActorDTO.setId( entity.getId() );
        practiseActorDTO.setStudentId( entity.getStudentId() );
        // Unlike the createAt mappers here, examTime is handed over with no conversion. Both sides
        // share the same value.
        practiseActorDTO.setExamTime( entity.getExamTime() );
        practiseActorDTO.setPractiseId( entity.getPractiseId() );

        return practiseActorDTO;
    }

    @Override
    public List<PractiseActorDTO> toDTOs(List<PractiseActorDomain> entities) {
        if ( entities == null ) {
            return null;
        }

        // A null list gives null, and an empty list gives an empty list. A null element becomes a
        // null entry because toDTO returns null for it, and the order of elements is kept.
        List<PractiseActorDTO> list = new ArrayList<PractiseActorDTO>( entities.size() );
        for ( PractiseActorDomain practiseActorDomain : entities ) {
            list.add( toDTO( practiseActorDomain ) );
        }

        return list;
    }

    @Override
    public PractiseActorDomain toDomain(PractiseActorDTO dto) {
        if ( dto == null ) {
            return null;
        }

        PractiseActorDomain practiseActorDomain = new PractiseActorDomain();

        // No field is checked or defaulted, so null values copy across unchanged.
        practiseActorDomain.setId( dto.getId() );
        practiseActorDomain.setStudentId( dto.getStudentId() );
        practiseActorDomain.setExamTime( dto.getExamTime() );
        practiseActorDomain.setPractiseId( dto.getPractiseId() );

        return practiseActorDomain;
    }

    @Override
    public List<PractiseActorDomain> toDomains(List<PractiseActorDTO> dtos) {
        if ( dtos == null ) {
            return null;
        }

        // This mirrors toDTOs: a null list gives null, the list is presized, order is kept and a
        // null element becomes a null entry.
        List<PractiseActorDomain> list = new ArrayList<PractiseActorDomain>( dtos.size() );
        for ( PractiseActorDTO practiseActorDTO : dtos ) {
            list.add( toDomain( practiseActorDTO ) );
        }

        return list;
    }
}

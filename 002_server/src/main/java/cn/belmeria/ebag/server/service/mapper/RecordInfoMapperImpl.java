/*
 * Implements RecordInfoMapper by copying each field one to one into a newly built target, with no
 * type conversion. The list methods send every element through the single-object methods, so both
 * directions handle null and keep order the same way.
 */
package cn.belmeria.ebag.server.service.mapper;

import cn.belmeria.ebag.server.service.domain.RecordInfoDomain;
import cn.belmeria.ebag.server.service.dto.RecordInfoDTO;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * 记录信息实体对象映射器
 */
@Component
public class RecordInfoMapperImpl implements RecordInfoMapper {

    @Override
    public RecordInfoDTO toDTO(RecordInfoDomain entity) {
        // A null source gives null, so callers must check the result.
        if ( entity == null ) {
            return null;
        }

        RecordInfoDTO recordInfoDTO = new RecordInfoDTO();

        recordInfoDTO.setId( entity.getId() );
        recordInfoDTO.setUserId( entity.getUserId() );
        recordInfoDTO.setType( entity.getType() );
        // The count is copied as it stands and is not recomputed or checked.
        recordInfoDTO.setCount( entity.getCount() );
        recordInfoDTO.setTimeShaftId( entity.getTimeShaftId() );

        return recordInfoDTO;
    }

    @Override
    public List<RecordInfoDTO> toDTOs(List<RecordInfoDomain> entities) {
        if ( entities == null ) {
            return null;
        }

        // A null list gives null and an empty list gives an empty list. The list is presized and
        // keeps source order, and null elements become null entries.
        List<RecordInfoDTO> list = new ArrayList<RecordInfoDTO>( entities.size() );
        for ( RecordInfoDomain recordInfoDomain : entities ) {
            list.add( toDTO( recordInfoDomain ) );
        }

        return list;
    }

    @Override
    public RecordInfoDomain toDomain(RecordInfoDTO dto) {
        // Mirrors toDTO: a null DTO gives null.
        if ( dto == null ) {
            return null;
        }

        RecordInfoDomain recordInfoDomain = new RecordInfoDomain();

        recordInfoDomain.setId( dto.getId() );
        recordInfoDomain.setUserId( dto.getUserId() );
        recordInfoDomain.setType( dto.getType() );
        recordInfoDomain.setCount( dto.getCount() );
        recordInfoDomain.setTimeShaftId( dto.getTimeShaftId() );

        return recordInfoDomain;
    }

    @Override
    public List<RecordInfoDomain> toDomains(List<RecordInfoDTO> dtos) {
        if ( dtos == null ) {
            return null;
        }

        List<RecordInfoDomain> list = new ArrayList<RecordInfoDomain>( dtos.size() );
        for ( RecordInfoDTO recordInfoDTO : dtos ) {
            list.add( toDomain( recordInfoDTO ) );
        }

        return list;
    }
}

/*
 * Copies paper records between PaperDomain and PaperDTO in both directions, for single objects and
 * for lists. Each list method passes every element to the matching single-object method, so null
 * handling and time conversion live in one place per direction. createAt is a Date on the domain
 * side and a LocalDateTime on the DTO side, and both directions read it as UTC.
 */
package cn.belmeria.ebag.server.service.mapper;

import cn.belmeria.ebag.server.service.domain.PaperDomain;
import cn.belmeria.ebag.server.service.dto.PaperDTO;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * 试卷实体类映射器
 */
@Component
public class PaperMapperImpl implements PaperMapper {

    @Override
    public PaperDTO toDTO(PaperDomain entity) {
        // A null source gives null, not an empty DTO, so callers must check the result.
        if ( entity == null ) {
            return null;
        }

        PaperDTO paperDTO = new PaperDTO();

        paperDTO.setId( entity.getId() );
        paperDTO.setName( entity.getName() );
        paperDTO.setMediaUrl( entity.getMediaUrl() );
        paperDTO.setCreateBy( entity.getCreateBy() );
        if ( entity.getCreateAt() != null ) {
            // Writes the instant as UTC wall-clock time, whatever the JVM's default zone is. For
            // example, an instant one hour after midnight UTC becomes a LocalDateTime that reads
            // 01:00. When createAt is null the setter is skipped, and the DTO keeps the value it
            // was constructed with.
            paperDTO.setCreateAt( LocalDateTime.ofInstant( entity.getCreateAt().toInstant(), ZoneId.of( "UTC" ) ) );
        }
        paperDTO.setCloudPaperResourceId( entity.getCloudPaperResourceId() );
        paperDTO.setBaseInfoId( entity.getBaseInfoId() );

        return paperDTO;
    }

    @Override
    public List<PaperDTO> toDTOs(List<PaperDomain> entities) {
        if ( entities == null ) {
            return null;
        }

        // The list is presized to the source size and keeps its order. A null list gives null, an
        // empty list gives an empty list, and a null element becomes a null entry.
        List<PaperDTO> list = new ArrayList<PaperDTO>( entities.size() );
        for ( PaperDomain paperDomain : entities ) {
            list.add( toDTO( paperDomain ) );
        }

        return list;
    }

    @Override
    public PaperDomain toDomain(PaperDTO dto) {
        if ( dto == null ) {
            return null;
        }

        PaperDomain paperDomain = new PaperDomain();

        paperDomain.setId( dto.getId() );
        paperDomain.setName( dto.getName() );
        paperDomain.setMediaUrl( dto.getMediaUrl() );
        paperDomain.setCreateBy( dto.getCreateBy() );
        if ( dto.getCreateAt() != null ) {
            // Reads the LocalDateTime as UTC, the reverse of toDTO, so a round trip keeps the same
            // instant. Date.from drops any precision finer than milliseconds.
            paperDomain.setCreateAt( Date.from( dto.getCreateAt().toInstant( ZoneOffset.UTC ) ) );
        }
        paperDomain.setCloudPaperResourceId( dto.getCloudPaperResourceId() );
        paperDomain.setBaseInfoId( dto.getBaseInfoId() );

        return paperDomain;
    }

    @Override
    public List<PaperDomain> toDomains(List<PaperDTO> dtos) {
        if ( dtos == null ) {
            return null;
        }

        List<PaperDomain> list = new ArrayList<PaperDomain>( dtos.size() );
        for ( PaperDTO paperDTO : dtos ) {
            list.add( toDomain( paperDTO ) );
        }

        return list;
    }
}

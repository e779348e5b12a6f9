/*
 * Copies question records between QuestionDomain and QuestionDTO in both directions, always into a
 * new target object. createAt is the only converted field: a Date on the domain side and a
 * LocalDateTime on the DTO side, read as UTC both ways. The list methods delegate element by
 * element, so null handling matches the single-object methods.
 */
package cn.belmeria.ebag.server.service.mapper;

import cn.belmeria.ebag.server.service.domain.QuestionDomain;
import cn.belmeria.ebag.server.service.dto.QuestionDTO;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * 试题实体类映射器
 */
@Component
public class QuestionMapperImpl implements QuestionMapper {

    @Override
    public QuestionDTO toDTO(QuestionDomain entity) {
        // A null source gives null rather than an empty DTO.
        if ( entity == null ) {
            return null;
        }

        QuestionDTO questionDTO = new QuestionDTO();

        questionDTO.setId( entity.getId() );
        questionDTO.setQuestionNo( entity.getQuestionNo() );
        // Sort and type are copied without checks, so any ordering or range rule must be enforced
        // elsewhere.
        questionDTO.setSort( entity.getSort() );
        questionDTO.setType( entity.getType() );
        questionDTO.setAnswer( entity.getAnswer() );
        if ( entity.getCreateAt() != null ) {
            // Writes the instant as UTC wall-clock time. For example, an instant two hours after
            // midnight UTC becomes 02:00 on any server. A null createAt skips the setter.
            questionDTO.setCreateAt( LocalDateTime.ofInstant( entity.getCreateAt().toInstant(), ZoneId.of( "UTC" ) ) );
        }
        questionDTO.setCreateBy( entity.getCreateBy() );
        questionDTO.setOptionCount( entity.getOptionCount() );
        questionDTO.setPaperId( entity.getPaperId() );
        questionDTO.setQuestionResourceId( entity.getQuestionResourceId() );

        return questionDTO;
    }

    @Override
    public List<QuestionDTO> toDTOs(List<QuestionDomain> entities) {
        if ( entities == null ) {
            return null;
        }

        // A null list gives null, and an empty list gives an empty list. Order is kept, and a null
        // element becomes a null entry.
        List<QuestionDTO> list = new ArrayList<QuestionDTO>( entities.size() );
        for ( QuestionDomain questionDomain : entities ) {
            list.add( toDTO( questionDomain ) );
        }

        return list;
    }

    @Override
    public QuestionDomain toDomain(QuestionDTO dto) {
        // Mirrors toDTO: a null DTO gives null.
        if ( dto == null ) {
            return null;
        }

        QuestionDomain questionDomain = new QuestionDomain();

        questionDomain.setId( dto.getId() );
        questionDomain.setQuestionNo( dto.getQuestionNo() );
        questionDomain.setSort( dto.getSort() );
        questionDomain.setType( dto.getType() );
        questionDomain.setAnswer( dto.getAnswer() );
        if ( dto.getCreateAt() != null ) {
            // Reads the LocalDateTime as UTC, the reverse of toDTO, so the instant survives a
            // round trip. Date.from drops any precision finer than milliseconds.
            questionDomain.setCreateAt( Date.from( dto.getCreateAt().toInstant( ZoneOffset.UTC ) ) );
        }
        questionDomain.setCreateBy( dto.getCreateBy() );
        questionDomain.setOptionCount( dto.getOptionCount() );
        questionDomain.setPaperId( dto.getPaperId() );
        questionDomain.setQuestionResourceId( dto.getQuestionResourceId() );

        return questionDomain;
    }

    @Override
    public List<QuestionDomain> toDomains(List<QuestionDTO> dtos) {
        if ( dtos == null ) {
            return null;
        }

        List<QuestionDomain> list = new ArrayList<QuestionDomain>( dtos.size() );
        for ( QuestionDTO questionDTO : dtos ) {
            list.add( toDomain( questionDTO ) );
        }

        return list;
    }
}

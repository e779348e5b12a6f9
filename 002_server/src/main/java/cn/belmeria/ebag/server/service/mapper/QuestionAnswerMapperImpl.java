/*
 * Copies answer records between QuestionAnswerDomain and QuestionAnswerDTO, always into a newly
 * built target. Most fields pass through unchanged. createAt is converted between Date on the
 * domain side and LocalDateTime on the DTO side, and both directions read it as UTC. The list
 * methods send each element through the single-object methods, so every rule here also applies
 * element by element.
 */
package cn.belmeria.ebag.server.service.mapper;

import cn.belmeria.ebag.server.service.domain.QuestionAnswerDomain;
import cn.belmeria.ebag.server.service.dto.QuestionAnswerDTO;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * 答题实体类映射器
 */
@Component
public class QuestionAnswerMapperImpl implements QuestionAnswerMapper {

    @Override
    public QuestionAnswerDTO toDTO(QuestionAnswerDomain entity) {
        // A null source gives null, not an empty DTO.
        if ( entity == null ) {
            return null;
        }

        QuestionAnswerDTO questionAnswerDTO = new QuestionAnswerDTO();

        questionAnswerDTO.setId( entity.getId() );
        questionAnswerDTO.setSolution( entity.getSolution() );
        questionAnswerDTO.setResult( entity.getResult() );
        // Score and ratio are copied with no rounding or rescaling, so the DTO carries exactly the
        // domain's values.
        questionAnswerDTO.setScore( entity.getScore() );
        questionAnswerDTO.setRatio( entity.getRatio() );
        questionAnswerDTO.setUrl( entity.getUrl() );
        questionAnswerDTO.setAttachmentType( entity.getAttachmentType() );
        questionAnswerDTO.setQuestionId( entity.getQuestionId() );
        if ( entity.getCreateAt() != null ) {
            // Writes the instant as UTC wall-clock time, whatever the server's default zone is.
            // For example, an instant ninety minutes after midnight UTC reads 01:30. When createAt
            // is null the setter is skipped, and the DTO keeps the value it was constructed with.
            questionAnswerDTO.setCreateAt( LocalDateTime.ofInstant( entity.getCreateAt().toInstant(), ZoneId.of( "UTC" ) ) );
        }
        // The fields that follow are passed straight through. A null in the source gives a null in
        // the DTO.
        questionAnswerDTO.setCreateBy( entity.getCreateBy() );
        questionAnswerDTO.setPractiseId( entity.getPractiseId() );
        questionAnswerDTO.setUserTime( entity.getUserTime() );
        questionAnswerDTO.setTitle( entity.getTitle() );
        questionAnswerDTO.setActorId( entity.getActorId() );
        questionAnswerDTO.setQuestionResourceId( entity.getQuestionResourceId() );

        return questionAnswerDTO;
    }

    @Override
    public List<QuestionAnswerDTO> toDTOs(List<QuestionAnswerDomain> entities) {
        if ( entities == null ) {
            return null;
        }

        // A null list gives null and an empty list gives an empty list. Order is kept, and a null
        // element becomes a null entry because toDTO returns null for it.
        List<QuestionAnswerDTO> list = new ArrayList<QuestionAnswerDTO>( entities.size() );
        for ( QuestionAnswerDomain questionAnswerDomain : entities ) {
            list.add( toDTO( questionAnswerDomain ) );
        }

        return list;
    }

    @Override
    public QuestionAnswerDomain toDomain(QuestionAnswerDTO dto) {
        // A null DTO gives null, which matches toDTO.
        if ( dto == null ) {
            return null;
        }

        QuestionAnswerDomain questionAnswerDomain = new QuestionAnswerDomain();

        questionAnswerDomain.setId( dto.getId() );
        questionAnswerDomain.setSolution( dto.getSolution() );
        questionAnswerDomain.setResult( dto.getResult() );
        questionAnswerDomain.setScore( dto.getScore() );
        questionAnswerDomain.setRatio( dto.getRatio() );
        questionAnswerDomain.setUrl( dto.getUrl() );
        questionAnswerDomain.setAttachmentType( dto.getAttachmentType() );
        questionAnswerDomain.setQuestionId( dto.getQuestionId() );
        if ( dto.getCreateAt() != null ) {
            // Reads the LocalDateTime as UTC, the reverse of toDTO, so a round trip keeps the same
            // instant. Date.from drops any precision finer than milliseconds.
            questionAnswerDomain.setCreateAt( Date.from( dto.getCreateAt().toInstant( ZoneOffset.UTC ) ) );
        }
        questionAnswerDomain.setCreateBy( dto.getCreateBy() );
        questionAnswerDomain.setPractiseId( dto.getPractiseId() );
        questionAnswerDomain.setUserTime( dto.getUserTime() );
        questionAnswerDomain.setTitle( dto.getTitle() );
        questionAnswerDomain.setActorId( dto.getActorId() );
        questionAnswerDomain.setQuestionResourceId( dto.getQuestionResourceId() );

        return questionAnswerDomain;
    }

    @Override
    public List<QuestionAnswerDomain> toDomains(List<QuestionAnswerDTO> dtos) {
        if ( dtos == null ) {
            return null;
        }

        // Same contract as toDTOs: a null list gives null, the list is presized, source order is
        // kept and null elements stay null.
        List<QuestionAnswerDomain> list = new ArrayList<QuestionAnswerDomain>( dtos.size() );
        for ( QuestionAnswerDTO questionAnswerDTO : dtos ) {
            list.add( toDomain( questionAnswerDTO ) );
        }

        return list;
    }
}

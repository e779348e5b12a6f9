/*
 * Declares two-way conversions between QuestionAnswerDomain and QuestionAnswerDTO, for single
 * objects and for lists. componentModel "spring" makes the implementation available for Spring
 * injection.
 */
package cn.belmeria.ebag.server.service.mapper;

import cn.belmeria.ebag.server.service.domain.QuestionAnswerDomain;
import cn.belmeria.ebag.server.service.dto.QuestionAnswerDTO;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

/**
 * 答题实体类映射器
 */
@Mapper(componentModel = "spring")
public interface QuestionAnswerMapper {

    /**
     * A static instance that MapStruct's Mappers loads by reflection, for callers outside Spring.
     */
    QuestionAnswerMapper INSTANCE = Mappers.getMapper( QuestionAnswerMapper.class );

    QuestionAnswerDTO toDTO(QuestionAnswerDomain domain);

    List<QuestionAnswerDTO> toDTOs(List<QuestionAnswerDomain> domains);

    QuestionAnswerDomain toDomain(QuestionAnswerDTO dto);

    List<QuestionAnswerDomain> toDomains(List<QuestionAnswerDTO> dtos);

}

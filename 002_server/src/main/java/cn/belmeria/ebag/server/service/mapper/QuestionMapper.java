/*
 * Declares two-way conversions between QuestionDomain and QuestionDTO, for single objects and for
 * lists. The implementation is registered as a Spring bean.
 */
package cn.belmeria.ebag.server.service.mapper;

import cn.belmeria.ebag.server.service.domain.QuestionDomain;
import cn.belmeria.ebag.server.service.dto.QuestionDTO;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

/**
 * 试题实体类映射器
 */
@Mapper(componentModel = "spring")
public interface QuestionMapper {

    /**
     * A static instance that MapStruct's Mappers loads by reflection, for use outside Spring
     * injection.
     */
    QuestionMapper INSTANCE = Mappers.getMapper( QuestionMapper.class );

    QuestionDTO toDTO(QuestionDomain domain);

    List<QuestionDTO> toDTOs(List<QuestionDomain> domains);

    QuestionDomain toDomain(QuestionDTO dto);

    List<QuestionDomain> toDomains(List<QuestionDTO> dtos);
}

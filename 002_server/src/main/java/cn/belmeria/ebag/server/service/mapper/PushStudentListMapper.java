/*
 * Declares two-way conversions between PushStudentListDomain and PushStudentListDTO, for single
 * objects and for lists. componentModel "spring" lets the implementation be injected as a Spring
 * bean.
 */
package cn.belmeria.ebag.server.service.mapper;

import cn.belmeria.ebag.server.service.domain.PushStudentListDomain;
import cn.belmeria.ebag.server.service.dto.PushStudentListDTO;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

/**
 * 推送学生列表实体类映射器
 */
@Mapper(componentModel = "spring")
public interface PushStudentListMapper {
    /**
     * MapStruct's Mappers loads this static instance by reflection, for use where Spring injection
     * is not available.
     */
    PushStudentListMapper INSTANCE = Mappers.getMapper( PushStudentListMapper.class );

    PushStudentListDTO toDTO(PushStudentListDomain domain);

    List<PushStudentListDTO> toDTOs(List<PushStudentListDomain> domains);

    PushStudentListDomain toDomain(PushStudentListDTO dto);

    List<PushStudentListDomain> toDomains(List<PushStudentListDTO> dtos);

}

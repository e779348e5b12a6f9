/*
 * Declares two-way conversions between RecordInfoDomain and RecordInfoDTO, for single objects and
 * for lists. componentModel "spring" makes the implementation injectable.
 */
package cn.belmeria.ebag.server.service.mapper;

import cn.belmeria.ebag.server.service.domain.RecordInfoDomain;
import cn.belmeria.ebag.server.service.dto.RecordInfoDTO;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

/**
 * 记录信息实体对象映射器
 */
@Mapper(componentModel = "spring")
public interface RecordInfoMapper {

    /**
     * A static instance that MapStruct's Mappers loads by reflection, for code that cannot rely on
     * Spring injection.
     */
    RecordInfoMapper INSTANCE = Mappers.getMapper( RecordInfoMapper.class );

    RecordInfoDTO toDTO(RecordInfoDomain domain);

    List<RecordInfoDTO> toDTOs(List<RecordInfoDomain> domains);

    RecordInfoDomain toDomain(RecordInfoDTO dto);

    List<RecordInfoDomain> toDomains(List<RecordInfoDTO> dtos);
}

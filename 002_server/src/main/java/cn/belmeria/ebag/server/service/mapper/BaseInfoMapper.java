/*
 * Declares the MapStruct contract that converts between BaseInfoDomain and BaseInfoDTO, singly and
 * as lists, in both directions; componentModel spring makes the implementation an injectable bean.
 */
package cn.belmeria.ebag.server.service.mapper;

import cn.belmeria.ebag.server.service.domain.BaseInfoDomain;
import cn.belmeria.ebag.server.service.dto.BaseInfoDTO;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

/**
 * 班级基础数据映射类
 */
@Mapper(componentModel = "spring")
public interface BaseInfoMapper {
    /**
     * Mappers.getMapper loads and instantiates the class named after this interface plus Impl,
     * here BaseInfoMapperImpl, giving a separate static instance.
     */
    BaseInfoMapper INSTANCE = Mappers.getMapper(BaseInfoMapper.class);

    /**
     * 将BaseInfoDomain转换为BaseInfoDTO
     */
    BaseInfoDTO toDTO(BaseInfoDomain baseInfoDomain);

    /**
     * 将BaseInfoDomain List转换为BaseInfoDTO List
     */
    List<BaseInfoDTO> toDTOs(List<BaseInfoDomain> baseInfoDomains);

    /**
     * 将BaseInfoDTO转换为BaseInfoDomain
     */
    BaseInfoDomain toDomain(BaseInfoDTO baseInfoDTO);

    /**
     * 将BaseInfoDTO List转换为BaseInfoDomain List
     */
    List<BaseInfoDomain> toDomains(List<BaseInfoDTO> baseInfoDTOs);
}

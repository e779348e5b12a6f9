/*
 * Declares the MapStruct contract that converts user records between FrameUserDomain and
 * FrameUserDTO, singly and as lists, in both directions, as a Spring bean or through INSTANCE.
 */
package cn.belmeria.ebag.server.service.mapper;

import cn.belmeria.ebag.server.service.domain.FrameUserDomain;
import cn.belmeria.ebag.server.service.dto.FrameUserDTO;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

/**
 * 用户数据映射类
 */
@Mapper(componentModel = "spring")
public interface FrameUserMapper {
    /**
     * Mappers.getMapper creates FrameUserMapperImpl by reflection from the interface name plus
     * Impl, separate from the Spring bean.
     */
    FrameUserMapper INSTANCE = Mappers.getMapper(FrameUserMapper.class);

    /**
     * 将FrameUserDomain转换为FrameUserDTO
     */
    FrameUserDTO toDTO(FrameUserDomain frameUserDomain);

    /**
     * 将FrameUserDomain List转换为FrameUserDTO List
     */
    List<FrameUserDTO> toDTOs(List<FrameUserDomain> frameUserDomains);

    /**
     * 将FrameUserDTO转换为FrameUserDomain
     */
    FrameUserDomain toDomain(FrameUserDTO frameUserDTO);

    /**
     * 将FrameUserDTO List转换为FrameUserDomain List
     */
    List<FrameUserDomain> toDomains(List<FrameUserDTO> frameUserDTOs);
}

/*
 * Declares the MapStruct contract that converts class practice records between ClassPractiseDomain
 * and ClassPractiseDTO, singly and as lists, in both directions. componentModel spring makes the
 * implementation a Spring bean, while INSTANCE offers static access without injection.
 */
package cn.belmeria.ebag.server.service.mapper;

import cn.belmeria.ebag.server.service.domain.ClassPractiseDomain;
import cn.belmeria.ebag.server.service.dto.ClassPractiseDTO;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

@Mapper(componentModel = "spring")
public interface ClassPractiseMapper {
    /**
     * Mappers.getMapper instantiates ClassPractiseMapperImpl by reflection from this interface's
     * name plus Impl; it is a separate object from the Spring bean.
     */
    ClassPractiseMapper INSTANCE = Mappers.getMapper(ClassPractiseMapper.class);

    /**
     * 将ClassPractiseDomain转换为ClassPractiseDTO
     */
    ClassPractiseDTO toDTO(ClassPractiseDomain classPractiseDomain);

    /**
     * 将ClassPractiseDomain List转换为ClassPractiseDTO List
     */
    List<ClassPractiseDTO> toDTOs(List<ClassPractiseDomain> classPractiseDomains);

    /**
     * 将ClassPractiseDTO转换为ClassPractiseDomain
     */
    ClassPractiseDomain toDomain(ClassPractiseDTO classPractiseDTO);

    /**
     * 将ClassPractiseDTO List转换为ClassPractiseDomain List
     */
    List<ClassPractiseDomain> toDomains(List<ClassPractiseDTO> classPractiseDTOs);
}

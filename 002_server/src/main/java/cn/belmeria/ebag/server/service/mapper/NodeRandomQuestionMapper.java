/*
 * Declares the conversions for node random question entries between their domain and DTO forms,
 * singly and as lists, for use as a Spring bean.
 */
package cn.belmeria.ebag.server.service.mapper;

import cn.belmeria.ebag.server.service.domain.NodeRandomQuestionDomain;
import cn.belmeria.ebag.server.service.dto.NodeRandomQuestionDTO;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

/**
 * 节点随机提问 Service Mapper
 */
@Mapper(componentModel = "spring")
public interface NodeRandomQuestionMapper {

    /**
     * A static instance from MapStruct's factory for use outside dependency injection. It is
     * distinct from the instance Spring manages.
     */
    NodeRandomQuestionMapper INSTANCE = Mappers.getMapper(NodeRandomQuestionMapper.class);

    NodeRandomQuestionDTO toDTO(NodeRandomQuestionDomain domain);

    List<NodeRandomQuestionDTO> toDTOs(List<NodeRandomQuestionDomain> domains);

    NodeRandomQuestionDomain toDomain(NodeRandomQuestionDTO dto);

    List<NodeRandomQuestionDomain> toDomains(List<NodeRandomQuestionDTO> dtos);
}

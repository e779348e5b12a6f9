/*
 * Declares conversions for node quick answer records between the service domain type and its DTO,
 * covering single objects and lists.
 */
package cn.belmeria.ebag.server.service.mapper;

import cn.belmeria.ebag.server.service.domain.NodeSpeedilyAnswerDomain;
import cn.belmeria.ebag.server.service.dto.NodeSpeedilyAnswerDTO;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

/**
 * 节点快速作答 Service Mapper
 */
@Mapper(componentModel = "spring")
public interface NodeSpeedilyAnswerMapper {

    /**
     * A static handle obtained through MapStruct's factory by class name. It is kept apart from
     * the Spring-managed bean.
     */
    NodeSpeedilyAnswerMapper INSTANCE = Mappers.getMapper(NodeSpeedilyAnswerMapper.class);

    NodeSpeedilyAnswerDTO toDTO(NodeSpeedilyAnswerDomain domain);

    List<NodeSpeedilyAnswerDTO> toDTOs(List<NodeSpeedilyAnswerDomain> domains);

    NodeSpeedilyAnswerDomain toDomain(NodeSpeedilyAnswerDTO dto);

    List<NodeSpeedilyAnswerDomain> toDomains(List<NodeSpeedilyAnswerDTO> dtos);
}

/*
 * Declares conversions between work attachment domain objects and DTOs, for one object or a list,
 * injectable through Spring or reachable through INSTANCE.
 */
package cn.belmeria.ebag.server.service.mapper;

import cn.belmeria.ebag.server.service.domain.WorkAttachmentDomain;
import cn.belmeria.ebag.server.service.dto.WorkAttachmentDTO;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

@Mapper(
        componentModel = "spring"
)
public interface WorkAttachmentMapper {
    /**
     * Static access for code outside Spring; Mappers.getMapper loads the class named after this
     * interface plus "Impl".
     */
    WorkAttachmentMapper INSTANCE = Mappers.getMapper(WorkAttachmentMapper.class);

    WorkAttachmentDTO toDTO(WorkAttachmentDomain domain);

    List<WorkAttachmentDTO> toDTOs(List<WorkAttachmentDomain> domains);

    WorkAttachmentDomain toDomain(WorkAttachmentDTO dto);

    List<WorkAttachmentDomain> toDomains(List<WorkAttachmentDTO> dtos);
}

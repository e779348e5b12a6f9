/*
 * Declares the MapStruct contract for attachment records of a comment assignment, converting
 * between CommentAttachmentDomain and CommentAttachmentDTO, one at a time or as lists, both ways.
 * With componentModel spring the implementation is injected as a bean, and INSTANCE gives the same
 * conversions statically.
 */
package cn.belmeria.ebag.server.service.mapper;

import cn.belmeria.ebag.server.service.domain.CommentAttachmentDomain;
import cn.belmeria.ebag.server.service.dto.CommentAttachmentDTO;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

/**
 *点评单元-附件表
 */
@Mapper(componentModel = "spring")
public interface CommentAttachmentMapper {
    /**
     * Mappers.getMapper loads CommentAttachmentMapperImpl by reflection, from this interface's
     * name plus Impl, and creates a new instance separate from the Spring bean.
     */
    CommentAttachmentMapper INSTANCE = Mappers.getMapper(CommentAttachmentMapper.class);

    /**
     * 将CommentAttachmentDomain转换为CommentAttachmentDTO
     */
    CommentAttachmentDTO toDTO(CommentAttachmentDomain commentAttachmentDomain);

    /**
     * 将CommentAttachmentDomain List转换为CommentAttachmentDTO List
     */
    List<CommentAttachmentDTO> toDTOs(List<CommentAttachmentDomain> commentAttachmentDomains);

    /**
     * 将CommentAttachmentDTO转换为CommentAttachmentDomain
     */
    CommentAttachmentDomain toDomain(CommentAttachmentDTO commentAttachmentDTO);

    /**
     * 将CommentAttachmentDTO List转换为CommentAttachmentDomain List
     */
    List<CommentAttachmentDomain> toDomains(List<CommentAttachmentDTO> commentAttachmentDTOs);
}

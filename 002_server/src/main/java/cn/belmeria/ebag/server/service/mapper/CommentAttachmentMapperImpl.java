/*
 * Implements the attachment conversions by hand as a Spring component. Single conversions create a
 * new object and copy four properties: id, the owning comment assignment id, url and sort. List
 * conversions run the single conversion on each element in order, so a null element or list
 * follows the same rule as a single value.
 */
package cn.belmeria.ebag.server.service.mapper;

import cn.belmeria.ebag.server.service.domain.CommentAttachmentDomain;
import cn.belmeria.ebag.server.service.dto.CommentAttachmentDTO;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class CommentAttachmentMapperImpl implements CommentAttachmentMapper {


    /**
     * 将CommentAttachmentDomain转换为CommentAttachmentDTO
     */
    @Override
    public CommentAttachmentDTO toDTO(CommentAttachmentDomain commentAttachmentDomain) {
        // A null domain gives a null DTO.
        if(commentAttachmentDomain == null){
            return null;
        }
        CommentAttachmentDTO commentAttachmentDTO = new CommentAttachmentDTO();
        commentAttachmentDTO.setId(commentAttachmentDomain.getId());
        commentAttachmentDTO.setCommentAssignmentId(commentAttachmentDomain.getCommentAssignmentId());
        commentAttachmentDTO.setUrl(commentAttachmentDomain.getUrl());
        // sort is copied as it is; this mapper does not reorder attachments by it.
        commentAttachmentDTO.setSort(commentAttachmentDomain.getSort());

        return commentAttachmentDTO;
    }

    /**
     * 将CommentAttachmentDomain List转换为CommentAttachmentDTO List
     */
    @Override
    public List<CommentAttachmentDTO> toDTOs(List<CommentAttachmentDomain> commentAttachmentDomains) {
        if(commentAttachmentDomains == null){
            return null;
        }
        // Same size and order as the input; an empty list yields a new empty list.
        List<CommentAttachmentDTO>  commentAttachmentDTOs  = new ArrayList<>(commentAttachmentDomains.size());
        for (CommentAttachmentDomain commentAttachmentDomain : commentAttachmentDomains){
            // toDTO turns a null element into a null entry, so [a, null] becomes [dtoA, null].
            commentAttachmentDTOs.add(toDTO(commentAttachmentDomain));
        }
        return commentAttachmentDTOs;
    }

    /**
     * 将CommentAttachmentDTO转换为CommentAttachmentDomain
     */
    @Override
    public CommentAttachmentDomain toDomain(CommentAttachmentDTO commentAttachmentDTO) {
        if(commentAttachmentDTO == null){
            return null;
        }
        // The same four properties as toDTO, so a round trip keeps id, assignment id, url and
        // sort.
        CommentAttachmentDomain commentAttachmentDomain = new CommentAttachmentDomain();
        commentAttachmentDomain.setId(commentAttachmentDTO.getId());
        commentAttachmentDomain.setCommentAssignmentId(commentAttachmentDTO.getCommentAssignmentId());
        commentAttachmentDomain.setUrl(commentAttachmentDTO.getUrl());
        commentAttachmentDomain.setSort(commentAttachmentDTO.getSort());
        return commentAttachmentDomain;
    }

    /**
     * 将CommentAttachmentDTO List转换为CommentAttachmentDomain List
     */
    @Override
    public List<CommentAttachmentDomain> toDomains(List<CommentAttachmentDTO> commentAttachmentDTOs) {
        if(commentAttachmentDTOs == null){
            return null;
        }
        // A new list, so changes to it leave the input list unchanged.
        List<CommentAttachmentDomain>  commentAttachmentDomains  = new ArrayList<>(commentAttachmentDTOs.size());
        for (CommentAttachmentDTO commentAttachmentDTO : commentAttachmentDTOs){
            commentAttachmentDomains.add(toDomain(commentAttachmentDTO));
        }
        return commentAttachmentDomains;
    }
}

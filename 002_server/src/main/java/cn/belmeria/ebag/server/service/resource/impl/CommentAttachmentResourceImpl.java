/*
 * Persists and reads comment attachments. A batch of DTOs is mapped to domain objects and inserted
 * together. Reads look up attachments by their comment-assignment id and map the whole result list
 * back to DTOs.
 */
package cn.belmeria.ebag.server.service.resource.impl;

import cn.belmeria.ebag.server.service.domain.CommentAttachmentDomain;
import cn.belmeria.ebag.server.service.dto.CommentAttachmentDTO;
import cn.belmeria.ebag.server.service.mapper.CommentAttachmentMapper;
import cn.belmeria.ebag.server.service.repository.CommentAttachmentRepository;
import cn.belmeria.ebag.server.service.resource.CommentAttachmentResource;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class CommentAttachmentResourceImpl implements CommentAttachmentResource {
    @Autowired
    private CommentAttachmentMapper commentAttachmentMapper;
    @Autowired
    private CommentAttachmentRepository commentAttachmentRepository;


    @Override
    public String save(CommentAttachmentDTO commentAttachmentDTO) {
        return null;
    }

    @Override
    public void insertBatch(List<CommentAttachmentDTO> commentAttachmentDTOS) {
        // CollectionUtils.isEmpty is true for both null and empty lists, so such input skips both
        // the mapper and the batch insert.
        if(!CollectionUtils.isEmpty(commentAttachmentDTOS)){
            commentAttachmentRepository.insertBatch(commentAttachmentMapper.toDomains(commentAttachmentDTOS));
        }
    }

    @Override
    public List<CommentAttachmentDTO> findByAssignmentId(String assignmentId) {
        CommentAttachmentDomain commentAttachmentDomain = new CommentAttachmentDomain();
        // The assignment id is stored as commentAssignmentId on the object passed to the template
        // lookup. Every match is returned, not just the first.
        commentAttachmentDomain.setCommentAssignmentId(assignmentId);

        List<CommentAttachmentDomain> commentAttachmentDomains = commentAttachmentRepository.template(commentAttachmentDomain);
        return commentAttachmentMapper.toDTOs(commentAttachmentDomains);
    }
}

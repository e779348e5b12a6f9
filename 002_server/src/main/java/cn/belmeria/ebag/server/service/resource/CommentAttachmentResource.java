/*
 * Declares saving CommentAttachmentDTO records, either one at a time through the shared save or as
 * a batch, and reading back every attachment stored for one assignment id.
 */
package cn.belmeria.ebag.server.service.resource;

import cn.belmeria.ebag.server.service.dto.CommentAttachmentDTO;

import java.util.List;

public interface CommentAttachmentResource extends CommonResource<CommentAttachmentDTO> {
    void insertBatch(List<CommentAttachmentDTO> attachments);
    List<CommentAttachmentDTO> findByAssignmentId(String assignmentId);
}

/*
 * Declares saving WorkAttachmentDTO records one at a time or as a batch, and listing the
 * attachments for several work ids in one call.
 */
package cn.belmeria.ebag.server.service.resource;

import cn.belmeria.ebag.server.service.dto.WorkAttachmentDTO;

import java.util.List;

public interface WorkAttachmentResource extends CommonResource<WorkAttachmentDTO> {
    void insertBatch(List<WorkAttachmentDTO> attachmentDTOS);
    List<WorkAttachmentDTO> findWorkAttachmentByWorkIds(List<String> workIds);
}

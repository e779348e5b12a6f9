/*
 * Declares saving a NodeCommentAssignmentDTO, fetching the single one stored for a node id, and
 * updating its template by id.
 */
package cn.belmeria.ebag.server.service.resource;

import cn.belmeria.ebag.server.service.dto.NodeCommentAssignmentDTO;

public interface NodeCommentAssignmentResource extends CommonResource<NodeCommentAssignmentDTO> {
    NodeCommentAssignmentDTO findByNodeId(String nodeId);

    void updateTemplateById(NodeCommentAssignmentDTO nodeComment);
}

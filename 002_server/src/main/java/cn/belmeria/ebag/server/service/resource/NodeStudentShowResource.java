/*
 * Declares saving NodeStudentShowDTO records, listing those attached to a node id, and updating a
 * single record by id.
 */
package cn.belmeria.ebag.server.service.resource;

import cn.belmeria.ebag.server.service.dto.NodeStudentShowDTO;

import java.util.List;

public interface NodeStudentShowResource extends CommonResource<NodeStudentShowDTO> {
    List<NodeStudentShowDTO> findByNodeId(String nodeId);

    void updateById(NodeStudentShowDTO show);
}

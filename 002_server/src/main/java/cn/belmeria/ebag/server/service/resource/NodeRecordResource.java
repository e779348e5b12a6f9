/*
 * Declares saving a NodeRecordDTO, fetching the single one for a node id, and updating it by id.
 */
package cn.belmeria.ebag.server.service.resource;

import cn.belmeria.ebag.server.service.dto.NodeRecordDTO;

public interface NodeRecordResource extends CommonResource<NodeRecordDTO> {
    NodeRecordDTO findByNodeId(String nodeId);

    void updateById(NodeRecordDTO nodeRecord);
}

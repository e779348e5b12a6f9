/*
 * Declares saving a NodeTeachingRecordDTO and fetching the single one stored for a node id.
 */
package cn.belmeria.ebag.server.service.resource;

import cn.belmeria.ebag.server.service.dto.NodeTeachingRecordDTO;

public interface NodeTeachingRecordResource extends CommonResource<NodeTeachingRecordDTO> {
    NodeTeachingRecordDTO findByNodeId(String nodeId);
}

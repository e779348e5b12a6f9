/*
 * Declares saving NodePushRecordDTO records one at a time or as a batch of boards, fetching one by
 * node id, and updating one.
 */
package cn.belmeria.ebag.server.service.resource;

import cn.belmeria.ebag.server.service.dto.NodePushRecordDTO;

import java.util.List;

public interface NodePushRecordResource extends CommonResource<NodePushRecordDTO> {
    NodePushRecordDTO findByNodeId(String nodeId);
    void batchSaveBoard(List<NodePushRecordDTO> boards);

    void update(NodePushRecordDTO nodePushRecord);
}

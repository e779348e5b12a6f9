/*
 * Declares saving a NodePushResourceDTO, fetching the single record for a node id, and updating
 * one by id.
 */
package cn.belmeria.ebag.server.service.resource;

import cn.belmeria.ebag.server.service.dto.NodePushResourceDTO;

public interface NodePushResourceResource extends CommonResource<NodePushResourceDTO> {
    NodePushResourceDTO findByNodeId(String nodeId);

    void updateNodePushResourceById(NodePushResourceDTO nodePushResource);
}

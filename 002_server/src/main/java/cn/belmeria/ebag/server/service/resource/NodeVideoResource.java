/*
 * Declares saving a NodeVideoDTO, fetching the one stored for a node id, and updating it by id.
 */
package cn.belmeria.ebag.server.service.resource;

import cn.belmeria.ebag.server.service.dto.NodeVideoDTO;

public interface NodeVideoResource extends CommonResource<NodeVideoDTO> {
    NodeVideoDTO findByNodeId(String nodeId);

    void updateNodeVideoById(NodeVideoDTO nodeVideo);
}

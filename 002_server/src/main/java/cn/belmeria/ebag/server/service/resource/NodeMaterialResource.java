/*
 * Declares saving a NodeMaterialDTO, fetching the single one for a node id, and updating one by
 * id.
 */
package cn.belmeria.ebag.server.service.resource;

import cn.belmeria.ebag.server.service.dto.NodeMaterialDTO;

public interface NodeMaterialResource extends CommonResource<NodeMaterialDTO> {
    NodeMaterialDTO findByNodeId(String nodeId);

    void updateNodeMaterialById(NodeMaterialDTO nodeMaterial);
}

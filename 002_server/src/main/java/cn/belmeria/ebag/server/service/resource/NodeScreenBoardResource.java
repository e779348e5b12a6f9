/*
 * Declares saving NodeScreenBoardDTO records and listing every one stored for a given node id.
 */
package cn.belmeria.ebag.server.service.resource;

import cn.belmeria.ebag.server.service.dto.NodeScreenBoardDTO;

import java.util.List;

public interface NodeScreenBoardResource extends CommonResource<NodeScreenBoardDTO> {
    List<NodeScreenBoardDTO> findByNodeId(String nodeId);
}

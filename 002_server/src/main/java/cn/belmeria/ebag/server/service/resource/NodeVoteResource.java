/*
 * Declares saving a NodeVoteDTO, fetching it by node id, and updating it by id.
 */
package cn.belmeria.ebag.server.service.resource;

import cn.belmeria.ebag.server.service.dto.NodeVoteDTO;

public interface NodeVoteResource extends CommonResource<NodeVoteDTO> {

    NodeVoteDTO findByNodeId(String id);

    void updateById(NodeVoteDTO nodeVoteDTO);

}

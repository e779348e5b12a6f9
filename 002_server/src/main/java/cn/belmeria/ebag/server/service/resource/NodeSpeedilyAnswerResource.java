/*
 * Declares saving NodeSpeedilyAnswerDTO records, listing those stored for a node id, and updating
 * one by template; one node can hold several.
 */
package cn.belmeria.ebag.server.service.resource;

import cn.belmeria.ebag.server.service.dto.NodeSpeedilyAnswerDTO;

import java.util.List;

public interface NodeSpeedilyAnswerResource extends CommonResource<NodeSpeedilyAnswerDTO> {
    List<NodeSpeedilyAnswerDTO> findByNodeId(String nodeId);

    void updateByTemplate(NodeSpeedilyAnswerDTO nodeSpeedilyAnswer);
}

/*
 * Saves, lists and updates speedy-answer entries for a node. DTOs are mapped to domain objects
 * before repository writes, and results are mapped back after reads. The node-id lookup returns
 * all matching entries as a list.
 */
package cn.belmeria.ebag.server.service.resource.impl;

import cn.belmeria.ebag.server.service.domain.NodeSpeedilyAnswerDomain;
import cn.belmeria.ebag.server.service.dto.NodeSpeedilyAnswerDTO;
import cn.belmeria.ebag.server.service.mapper.NodeSpeedilyAnswerMapper;
import cn.belmeria.ebag.server.service.repository.NodeSpeedilyAnswerRepository;
import cn.belmeria.ebag.server.service.resource.NodeSpeedilyAnswerResource;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class NodeSpeedilyAnswerResourceImpl implements NodeSpeedilyAnswerResource{
    @Autowired
    private NodeSpeedilyAnswerMapper nodeSpeedilyAnswerMapper;
    @Autowired
    private NodeSpeedilyAnswerRepository nodeSpeedilyAnswerRepository;

    @Override
    public String save(NodeSpeedilyAnswerDTO nodeSpeedilyAnswerDTO) {
        NodeSpeedilyAnswerDomain nodeSpeedilyAnswerDomain = nodeSpeedilyAnswerMapper.toDomain(nodeSpeedilyAnswerDTO);
        nodeSpeedilyAnswerRepository.insert(nodeSpeedilyAnswerDomain);
        // The id is read from the domain instance after the insert returns.
        return nodeSpeedilyAnswerDomain.getId();
    }

    /**
     * 根据节点ID获取节点信息
     * @param nodeId
     */
    @Override
    public List<NodeSpeedilyAnswerDTO> findByNodeId(String nodeId) {
        NodeSpeedilyAnswerDomain nodeSpeedilyAnswerDomain = new NodeSpeedilyAnswerDomain();
        nodeSpeedilyAnswerDomain .setNodeId(nodeId);

        // No null or empty check is made here; the repository result is passed straight to the
        // mapper. The screen-board lookup, by contrast, returns null on no match.
        List<NodeSpeedilyAnswerDomain> nodeSpeedilyAnswerDomains= nodeSpeedilyAnswerRepository.template(nodeSpeedilyAnswerDomain);
        return nodeSpeedilyAnswerMapper.toDTOs(nodeSpeedilyAnswerDomains);
    }

    @Override
    public void updateByTemplate(NodeSpeedilyAnswerDTO nodeSpeedilyAnswerDTO) {
        nodeSpeedilyAnswerRepository.updateTemplateById(nodeSpeedilyAnswerMapper.toDomain(nodeSpeedilyAnswerDTO));
    }
}

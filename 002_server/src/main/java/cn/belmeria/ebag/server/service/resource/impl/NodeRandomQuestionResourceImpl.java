/*
 * Saves, lists and updates random-question entries for a node through the repository, converting
 * each way with the mapper. Unlike the single-result lookups, the node-id lookup hands back every
 * matching entry.
 */
package cn.belmeria.ebag.server.service.resource.impl;

import cn.belmeria.ebag.server.service.domain.NodeRandomQuestionDomain;
import cn.belmeria.ebag.server.service.dto.NodeRandomQuestionDTO;
import cn.belmeria.ebag.server.service.mapper.NodeRandomQuestionMapper;
import cn.belmeria.ebag.server.service.repository.NodeRandomQuestionRepository;
import cn.belmeria.ebag.server.service.resource.NodeRandomQuestionResource;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class NodeRandomQuestionResourceImpl implements NodeRandomQuestionResource{
    @Autowired
    private NodeRandomQuestionMapper nodeRandomQuestionMapper;
    @Autowired
    private NodeRandomQuestionRepository nodeRandomQuestionRepository;

    @Override
    public String save(NodeRandomQuestionDTO nodeRandomQuestionDTO) {
        NodeRandomQuestionDomain nodeRandomQuestionDomain = nodeRandomQuestionMapper.toDomain(nodeRandomQuestionDTO);
        nodeRandomQuestionRepository.insert(nodeRandomQuestionDomain);
        // The id is read from the domain instance after insert, so it reflects whatever id the
        // instance holds when the call returns.
        return nodeRandomQuestionDomain.getId();
    }

    /**
     * 根据节点ID获取节点信息
     * @param nodeId
     */
    @Override
    public List<NodeRandomQuestionDTO> findByNodeId(String nodeId) {
        NodeRandomQuestionDomain nodeRandomQuestionDomain = new NodeRandomQuestionDomain();
        nodeRandomQuestionDomain .setNodeId(nodeId);

        // The lookup object carries only the node id set here. The full result list is passed to
        // the mapper without a null or empty check, so on no match callers receive whatever the
        // mapper makes of the repository result.
        List<NodeRandomQuestionDomain> nodeRandomQuestionDomains=  nodeRandomQuestionRepository.template(nodeRandomQuestionDomain);
        return nodeRandomQuestionMapper.toDTOs(nodeRandomQuestionDomains);
    }

    @Override
    public void updateByTemplate(NodeRandomQuestionDTO nodeRandomQuestionDTO) {
        nodeRandomQuestionRepository.updateTemplateById(nodeRandomQuestionMapper.toDomain(nodeRandomQuestionDTO));
    }
}

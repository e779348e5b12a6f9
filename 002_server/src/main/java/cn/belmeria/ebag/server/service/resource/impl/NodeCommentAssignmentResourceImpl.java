/*
 * Saves, finds and updates the comment-assignment record attached to a node, moving data between
 * DTOs and domain objects through the mapper. The lookup by node id queries with a domain object
 * holding that id and returns one record. Updates pass the mapped domain object to the
 * repository's updateTemplateById.
 */
package cn.belmeria.ebag.server.service.resource.impl;

import cn.belmeria.ebag.server.service.domain.NodeCommentAssignmentDomain;
import cn.belmeria.ebag.server.service.dto.NodeCommentAssignmentDTO;
import cn.belmeria.ebag.server.service.mapper.NodeCommentAssignmentMapper;
import cn.belmeria.ebag.server.service.repository.NodeCommentAssignmentRepository;
import cn.belmeria.ebag.server.service.resource.NodeCommentAssignmentResource;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class NodeCommentAssignmentResourceImpl implements NodeCommentAssignmentResource {

    @Autowired
    private NodeCommentAssignmentMapper nodeCommentAssignmentMapper;
    @Autowired
    private NodeCommentAssignmentRepository nodeCommentAssignmentRepository;


    @Override
    public String save(NodeCommentAssignmentDTO nodeCommentAssignmentDTO) {
        NodeCommentAssignmentDomain nodeCommentAssignmentDomain = nodeCommentAssignmentMapper.toDomain(nodeCommentAssignmentDTO);
        nodeCommentAssignmentRepository.insert(nodeCommentAssignmentDomain);
        // The returned id is read from the domain instance after insert, so it is whatever id that
        // instance holds once the call returns.
        return nodeCommentAssignmentDomain.getId();
    }

    /**
     * 根据节点ID获取批阅相关信息
     * @param nodeId
     * @return
     */
    @Override
    public NodeCommentAssignmentDTO findByNodeId(String nodeId) {
        NodeCommentAssignmentDomain nodeCommentAssignmentDomain = new NodeCommentAssignmentDomain();
        nodeCommentAssignmentDomain.setNodeId(nodeId);
        List<NodeCommentAssignmentDomain> nodeCommentAssignmentDomains = nodeCommentAssignmentRepository.template(nodeCommentAssignmentDomain);

        // The whole list is mapped and then only element zero is kept. With three matching rows,
        // three DTOs are built and the first is returned; an empty or null list gives null.
        if(!CollectionUtils.isEmpty(nodeCommentAssignmentDomains)){
            return nodeCommentAssignmentMapper.toDTOs(nodeCommentAssignmentDomains).get(0);
        }
        return null;
    }

    @Override
    public void updateTemplateById(NodeCommentAssignmentDTO nodeCommentAssignmentDTO) {
        nodeCommentAssignmentRepository.updateTemplateById(nodeCommentAssignmentMapper.toDomain(nodeCommentAssignmentDTO));
    }
}

/*
 * Stores, finds and updates the vote attached to a time node, converting between DTO and domain
 * with the mapper around each repository call. Lookup builds an example domain carrying only the
 * node id and returns the first match or null.
 */
package cn.belmeria.ebag.server.service.resource.impl;

import cn.belmeria.ebag.server.service.domain.NodeVoteDomain;
import cn.belmeria.ebag.server.service.dto.NodeVoteDTO;
import cn.belmeria.ebag.server.service.mapper.NodeVoteMapper;
import cn.belmeria.ebag.server.service.repository.NodeVoteRepository;
import cn.belmeria.ebag.server.service.resource.NodeVoteResource;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * 存储投票节点
 */
@Service
public class NodeVoteResourceImpl implements NodeVoteResource {

    @Autowired
    private NodeVoteMapper nodeVoteMapper;

    @Autowired
    private NodeVoteRepository nodeVoteRepository;

    @Override
    public NodeVoteDTO findByNodeId(String timeNodeId) {

        NodeVoteDomain domain = new NodeVoteDomain();

        domain.setNodeId(timeNodeId);

        List<NodeVoteDomain> template = nodeVoteRepository.template(domain);

        if (!CollectionUtils.isEmpty(template)) {

            // All matches are mapped, then only the first DTO is returned; a null or empty result
            // list returns null instead.
            return nodeVoteMapper.toDTOs(template).get(0);
        }

        return null;
    }

    @Override
    public void updateById(NodeVoteDTO param) {

        nodeVoteRepository.updateTemplateById(nodeVoteMapper.toDomain(param));
    }

    @Override
    public String save(NodeVoteDTO nodeVoteDTO) {

        // The id is read back from this same domain object after insertReturnKey, so any key the
        // insert places on it is what save returns.
        NodeVoteDomain domain = nodeVoteMapper.toDomain(nodeVoteDTO);

        nodeVoteRepository.insertReturnKey(domain);

        return domain.getId();
    }
}

/*
 * Saves, finds and updates the pushed-resource record for a node, mapping DTOs to domain objects
 * for writes and back for reads. The node-id lookup returns the first of the matches as one DTO,
 * or null.
 */
package cn.belmeria.ebag.server.service.resource.impl;

import cn.belmeria.ebag.server.service.domain.NodePushResourceDomain;
import cn.belmeria.ebag.server.service.dto.NodePushResourceDTO;
import cn.belmeria.ebag.server.service.mapper.NodePushResourceMapper;
import cn.belmeria.ebag.server.service.repository.NodePushResourceRepository;
import cn.belmeria.ebag.server.service.resource.NodePushResourceResource;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class NodePushResourceResourceImpl implements NodePushResourceResource {

    @Autowired
    private NodePushResourceMapper nodePushResourceMapper;
    @Autowired
    private NodePushResourceRepository nodePushResourceRepository;


    @Override
    public String save(NodePushResourceDTO nodePushResourceDTO) {
        NodePushResourceDomain nodePushResourceDomain = nodePushResourceMapper.toDomain(nodePushResourceDTO);
        nodePushResourceRepository.insert(nodePushResourceDomain);
        // The id is taken from the domain instance once insert returns, so it reflects whatever id
        // that instance then holds.
        return nodePushResourceDomain.getId();
    }

    @Override
    public NodePushResourceDTO findByNodeId(String nodeId) {
        NodePushResourceDomain nodePushResourceDomain = new NodePushResourceDomain();
        nodePushResourceDomain.setNodeId(nodeId);

        List<NodePushResourceDomain> nodePushResourceDomains = nodePushResourceRepository.template(nodePushResourceDomain);
        // CollectionUtils.isEmpty covers both null and empty lists. Otherwise all matches are
        // mapped and element zero is returned, so for two rows the second is discarded.
        if(!CollectionUtils.isEmpty(nodePushResourceDomains)){
            return nodePushResourceMapper.toDTOs(nodePushResourceDomains).get(0);
        }

        return null;
    }

    @Override
    public void updateNodePushResourceById(NodePushResourceDTO param) {
        nodePushResourceRepository.updateTemplateById(nodePushResourceMapper.toDomain(param));
    }
}

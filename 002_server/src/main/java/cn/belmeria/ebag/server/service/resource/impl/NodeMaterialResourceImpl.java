/*
 * Saves, finds and updates the material record for a node, converting with the mapper on each side
 * of the repository. The lookup passes a domain object holding the node id and returns a single
 * DTO or null.
 */
package cn.belmeria.ebag.server.service.resource.impl;

import cn.belmeria.ebag.server.service.domain.NodeMaterialDomain;
import cn.belmeria.ebag.server.service.dto.NodeMaterialDTO;
import cn.belmeria.ebag.server.service.mapper.NodeMaterialMapper;
import cn.belmeria.ebag.server.service.repository.NodeMaterialRepository;
import cn.belmeria.ebag.server.service.resource.NodeMaterialResource;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class NodeMaterialResourceImpl implements NodeMaterialResource {

    @Autowired
    private NodeMaterialMapper nodeMaterialMapper;
    @Autowired
    private NodeMaterialRepository nodeMaterialRepository;


    @Override
    public String save(NodeMaterialDTO nodeMaterialDTO) {
        NodeMaterialDomain nodeMaterialDomain = nodeMaterialMapper.toDomain(nodeMaterialDTO);
        // insertReturnKey is used here rather than insert, and the id is then read back from the
        // same domain instance.
        nodeMaterialRepository.insertReturnKey(nodeMaterialDomain);
        return nodeMaterialDomain.getId();
    }

    @Override
    public NodeMaterialDTO findByNodeId(String nodeId) {
        NodeMaterialDomain nodeMaterialDomain = new NodeMaterialDomain();
        nodeMaterialDomain.setNodeId(nodeId);

        List<NodeMaterialDomain> nodeMaterialDomains = nodeMaterialRepository.template(nodeMaterialDomain);
        // Null or empty results give null. Otherwise every match is mapped and only the first DTO
        // is returned.
        if(!CollectionUtils.isEmpty(nodeMaterialDomains)){
            return nodeMaterialMapper.toDTOs(nodeMaterialDomains).get(0);
        }

        return null;
    }

    @Override
    public void updateNodeMaterialById(NodeMaterialDTO param) {
        nodeMaterialRepository.updateTemplateById(nodeMaterialMapper.toDomain(param));
    }
}

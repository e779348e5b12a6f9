/*
 * Saves screen-board entries for a node and lists all entries for a node id, converting between
 * DTOs and domain objects with the mapper.
 */
package cn.belmeria.ebag.server.service.resource.impl;

import cn.belmeria.ebag.server.service.domain.NodeScreenBoardDomain;
import cn.belmeria.ebag.server.service.dto.NodeScreenBoardDTO;
import cn.belmeria.ebag.server.service.mapper.NodeScreenBoardMapper;
import cn.belmeria.ebag.server.service.repository.NodeScreenBoardRepository;
import cn.belmeria.ebag.server.service.resource.NodeScreenBoardResource;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class NodeScreenBoardResourceImpl implements NodeScreenBoardResource {

    @Autowired
    private NodeScreenBoardMapper nodeScreenBoardMapper;

    @Autowired
    private NodeScreenBoardRepository nodeScreenBoardRepository;

    @Override
    public String save(NodeScreenBoardDTO screenBoard) {
        NodeScreenBoardDomain nodeScreenBoardDomain = nodeScreenBoardMapper.toDomain(screenBoard);
        nodeScreenBoardRepository.insert(nodeScreenBoardDomain);
        // The id is read from the domain instance after the insert call returns.
        return nodeScreenBoardDomain.getId();
    }

    /**
     * 根据节点id获取大屏专递信息
     *
     * @param nodeId
     * @return
     */
    @Override
    public List<NodeScreenBoardDTO> findByNodeId(String nodeId) {
        NodeScreenBoardDomain nodeScreenBoardDomain = new NodeScreenBoardDomain();
        // Only nodeId is assigned on the fresh domain object before it goes to the template
        // lookup.
        nodeScreenBoardDomain.setNodeId(nodeId);

        List<NodeScreenBoardDomain> nodeScreenBoardDomains = nodeScreenBoardRepository.template(nodeScreenBoardDomain);
        // Returns null rather than an empty list when the repository gives a null or empty result,
        // so callers must check for null before iterating. Otherwise every match is mapped.
        if(null != nodeScreenBoardDomains && nodeScreenBoardDomains.size() > 0){
            return nodeScreenBoardMapper.toDTOs(nodeScreenBoardDomains);
        }
        return null;
    }
}

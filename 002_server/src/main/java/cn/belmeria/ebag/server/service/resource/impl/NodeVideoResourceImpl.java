/*
 * Saves, finds and updates the video attached to a time node, mapping DTOs to domain objects
 * before each repository call. The save path calls insertReturnKey and then reads the id from the
 * same domain object, and lookup returns one DTO.
 */
package cn.belmeria.ebag.server.service.resource.impl;

import cn.belmeria.ebag.server.service.domain.NodeVideoDomain;
import cn.belmeria.ebag.server.service.dto.NodeVideoDTO;
import cn.belmeria.ebag.server.service.mapper.NodeVideoMapper;
import cn.belmeria.ebag.server.service.repository.NodeVideoRepository;
import cn.belmeria.ebag.server.service.resource.NodeVideoResource;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * 存储节点 视频
 */
@Service
public class NodeVideoResourceImpl implements NodeVideoResource {

    @Autowired
    private NodeVideoMapper nodeVideoMapper;

    @Autowired
    private NodeVideoRepository nodeVideoRepository;

    @Override
    public String save(NodeVideoDTO nodeVideoDTO) {

        NodeVideoDomain domain = nodeVideoMapper.toDomain(nodeVideoDTO);

        nodeVideoRepository.insertReturnKey(domain);

        return domain.getId();
    }

    @Override
    public NodeVideoDTO findByNodeId(String timeNodeId) {

        NodeVideoDomain domain = new NodeVideoDomain();

        domain.setNodeId(timeNodeId);

        List<NodeVideoDomain> template = nodeVideoRepository.template(domain);

        // CollectionUtils.isEmpty treats both null and an empty list as no match, which leads to a
        // null return. Otherwise the whole list is mapped and only element 0 is kept, so three
        // matches yield the first one.
        if (!CollectionUtils.isEmpty(template)) {

            return nodeVideoMapper.toDTOs(template).get(0);
        }

        return null;
    }

    @Override
    public void updateNodeVideoById(NodeVideoDTO param) {

        nodeVideoRepository.updateTemplateById(nodeVideoMapper.toDomain(param));
    }
}

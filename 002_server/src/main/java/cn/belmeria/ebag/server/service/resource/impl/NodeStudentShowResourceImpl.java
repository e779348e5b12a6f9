/*
 * Stores and reads student demonstration records for a time node, converting between DTOs and
 * domain objects with the mapper and persisting them with the repository. Saving returns the id
 * held by the domain after insertion. Lookup builds an example domain with only the node id set
 * and returns every match as DTOs.
 */
package cn.belmeria.ebag.server.service.resource.impl;

import cn.belmeria.ebag.server.service.domain.NodeStudentShowDomain;
import cn.belmeria.ebag.server.service.dto.NodeStudentShowDTO;
import cn.belmeria.ebag.server.service.mapper.NodeStudentShowMapper;
import cn.belmeria.ebag.server.service.repository.NodeStudentShowRepository;
import cn.belmeria.ebag.server.service.resource.NodeStudentShowResource;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 实时数据采集 存储学生演示记录
 */
@Service
public class NodeStudentShowResourceImpl implements NodeStudentShowResource {

    @Autowired
    private NodeStudentShowMapper nodeStudentShowMapper;

    @Autowired
    private NodeStudentShowRepository nodeStudentShowRepository;


    @Override
    public String save(NodeStudentShowDTO nodeStudentShowDTO) {

        // The id returned below is read from this converted object, not from the incoming DTO, so
        // it is whatever value the object holds after the repository insert.
        NodeStudentShowDomain domain = nodeStudentShowMapper.toDomain(nodeStudentShowDTO);

        nodeStudentShowRepository.insert(domain);

        return domain.getId();
    }

    @Override
    public List<NodeStudentShowDTO> findByNodeId(String timeNodeId) {

        NodeStudentShowDomain domain = new NodeStudentShowDomain();

        domain.setNodeId(timeNodeId);

        List<NodeStudentShowDomain> template = nodeStudentShowRepository.template(domain);

        // A null or empty result yields null rather than an empty list, so callers must check for
        // null.
        if (null != template && template.size() > 0) {
            return nodeStudentShowMapper.toDTOs(template);
        }
        return null;
    }

    @Override
    public void updateById(NodeStudentShowDTO nodeStudentShowDTO) {

        nodeStudentShowRepository.updateTemplateById(nodeStudentShowMapper.toDomain(nodeStudentShowDTO));
    }
}

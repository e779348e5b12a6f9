/*
 * Records uploaded work for a time node. A single save returns the id, a batch save inserts a
 * whole list in one repository call, and lookup returns every upload for a node id. The mapper
 * converts between DTOs and domain objects in both directions.
 */
package cn.belmeria.ebag.server.service.resource.impl;

import cn.belmeria.ebag.server.service.domain.NodeWorkUploadDomain;
import cn.belmeria.ebag.server.service.dto.NodeWorkUploadDTO;
import cn.belmeria.ebag.server.service.mapper.NodeWorkUploadMapper;
import cn.belmeria.ebag.server.service.repository.NodeWorkUploadRepository;
import cn.belmeria.ebag.server.service.resource.NodeWorkUploadResource;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class NodeWorkUploadResourceImpl implements NodeWorkUploadResource {

    @Autowired
    private NodeWorkUploadMapper nodeWorkUploadMapper;

    @Autowired
    private NodeWorkUploadRepository nodeWorkUploadRepository;


    @Override
    public String save(NodeWorkUploadDTO nodeWorkUploadDTO) {

        NodeWorkUploadDomain nodeWorkUploadDomain = nodeWorkUploadMapper.toDomain(nodeWorkUploadDTO);

        // The id comes back from the same domain object that was inserted.
        nodeWorkUploadRepository.insertReturnKey(nodeWorkUploadDomain);

        return nodeWorkUploadDomain.getId();
    }

    @Override
    public List<NodeWorkUploadDTO> findByNodeId(String timeNodeId) {

        NodeWorkUploadDomain domain = new NodeWorkUploadDomain();

        domain.setNodeId(timeNodeId);

        List<NodeWorkUploadDomain> template = nodeWorkUploadRepository.template(domain);

        // A null or empty match list returns null, not an empty list.
        if (!CollectionUtils.isEmpty(template)) {

            return nodeWorkUploadMapper.toDTOs(template);
        }

        return null;
    }

    @Override
    public void batchSave(List<NodeWorkUploadDTO> nodeWorkUploadDTOs) {


        // A null or empty input list skips both the mapper and the repository, so nothing is
        // inserted.
        if (!CollectionUtils.isEmpty(nodeWorkUploadDTOs)) {

            nodeWorkUploadRepository.insertBatch(nodeWorkUploadMapper.toDomains(nodeWorkUploadDTOs));
        }
    }
}

/*
 * Persists teaching records attached to a time node and looks them up by node id, converting
 * between DTO and domain with the mapper. Lookup returns a single record even though the query can
 * match several.
 */
package cn.belmeria.ebag.server.service.resource.impl;

import cn.belmeria.ebag.server.service.domain.NodeTeachingRecordDomain;
import cn.belmeria.ebag.server.service.dto.NodeTeachingRecordDTO;
import cn.belmeria.ebag.server.service.mapper.NodeTeachingRecordMapper;
import cn.belmeria.ebag.server.service.repository.NodeTeachingRecordRepository;
import cn.belmeria.ebag.server.service.resource.NodeTeachingRecordResource;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class NodeTeachingRecordResourceImpl implements NodeTeachingRecordResource {

    @Autowired
    private NodeTeachingRecordMapper nodeTeachingRecordMapper;

    @Autowired
    private NodeTeachingRecordRepository nodeTeachingRecordRepository;

    @Override
    public String save(NodeTeachingRecordDTO nodeTeachingRecordDTO) {

        // The returned id comes from this domain object after the insert, so any id set during
        // insertion is what the caller sees.
        NodeTeachingRecordDomain domain = nodeTeachingRecordMapper.toDomain(nodeTeachingRecordDTO);

        nodeTeachingRecordRepository.insert(domain);

        return domain.getId();
    }

    @Override
    public NodeTeachingRecordDTO findByNodeId(String timeNodeId) {

        NodeTeachingRecordDomain domain = new NodeTeachingRecordDomain();

        domain.setNodeId(timeNodeId);

        List<NodeTeachingRecordDomain> template = nodeTeachingRecordRepository.template(domain);

        // Only the first match is converted; with no match, or a null list, the method returns
        // null.
        if (null != template && template.size() > 0) {

            return nodeTeachingRecordMapper.toDTO(template.get(0));
        }

        return null;
    }
}

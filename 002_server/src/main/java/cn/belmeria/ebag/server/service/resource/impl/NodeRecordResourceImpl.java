/*
 * Saves, finds and updates the recording record tied to a node, converting DTOs and domain objects
 * through the mapper. The lookup by node id returns the first match or null.
 */
package cn.belmeria.ebag.server.service.resource.impl;

import cn.belmeria.ebag.server.service.domain.NodeRecordDomain;
import cn.belmeria.ebag.server.service.dto.NodeRecordDTO;
import cn.belmeria.ebag.server.service.mapper.NodeRecordMapper;
import cn.belmeria.ebag.server.service.repository.NodeRecordRepository;
import cn.belmeria.ebag.server.service.resource.NodeRecordResource;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class NodeRecordResourceImpl implements NodeRecordResource {

    @Autowired
    private NodeRecordMapper nodeRecordMapper;

    @Autowired
    private NodeRecordRepository nodeRecordRepository;

    @Override
    public String save(NodeRecordDTO nodeRecordDTO) {
        NodeRecordDomain nodeRecordDomain = nodeRecordMapper.toDomain(nodeRecordDTO);
        // Uses insertReturnKey and then reads the id from the same domain instance, so the
        // returned value is whatever id that instance holds after the call.
        nodeRecordRepository.insertReturnKey(nodeRecordDomain);
        return nodeRecordDomain.getId();
    }

    /**
     * 根据节点信息获取录制信息
     * @param nodeId
     * @return
     */
    @Override
    public NodeRecordDTO findByNodeId(String nodeId) {
        NodeRecordDomain nodeRecordDomain = new NodeRecordDomain();
        nodeRecordDomain.setNodeId(nodeId);
        List<NodeRecordDomain> nodeRecordDomains = nodeRecordRepository.template(nodeRecordDomain);
        // A null or empty list gives null. Otherwise all matches are mapped and only the first DTO
        // is returned.
        if(!CollectionUtils.isEmpty(nodeRecordDomains)){
            return nodeRecordMapper.toDTOs(nodeRecordDomains).get(0);
        }
        return  null;
    }

    @Override
    public void updateById(NodeRecordDTO param) {
        nodeRecordRepository.updateTemplateById(nodeRecordMapper.toDomain(param));
    }
}

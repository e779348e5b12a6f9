/*
 * Stores and reads push records for nodes. Single saves, batch saves and template updates map DTOs
 * to domain objects before calling the repository. The lookup by node id maps back only the first
 * match.
 */
package cn.belmeria.ebag.server.service.resource.impl;

import cn.belmeria.ebag.server.service.domain.NodePushRecordDomain;
import cn.belmeria.ebag.server.service.dto.NodePushRecordDTO;
import cn.belmeria.ebag.server.service.mapper.NodePushRecordMapper;
import cn.belmeria.ebag.server.service.repository.NodePushRecordRepository;
import cn.belmeria.ebag.server.service.resource.NodePushRecordResource;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class NodePushRecordResourceImpl implements NodePushRecordResource {
    @Autowired
    private NodePushRecordMapper nodePushRecordMapper;
    @Autowired
    private NodePushRecordRepository nodePushRecordRepository;

    @Override
    public String save(NodePushRecordDTO nodePushRecordDTO) {
        NodePushRecordDomain nodePushRecordDomain = nodePushRecordMapper.toDomain(nodePushRecordDTO);
        nodePushRecordRepository.insert(nodePushRecordDomain);
        // The id is read from the domain instance after the insert returns.
        return nodePushRecordDomain.getId();
    }

    @Override
    public NodePushRecordDTO findByNodeId(String nodeId) {
        NodePushRecordDomain nodePushRecordDomain = new NodePushRecordDomain();
        nodePushRecordDomain.setNodeId(nodeId);

        List<NodePushRecordDomain> nodePushRecordDomains = nodePushRecordRepository.template(nodePushRecordDomain);
        // A null or empty result gives null. If one node has several records, only the first in
        // the returned list is mapped.
        if(null != nodePushRecordDomains && nodePushRecordDomains.size() > 0){
            return nodePushRecordMapper.toDTO(nodePushRecordDomains.get(0));
        }
        return null;
    }

    @Override
    public void batchSaveBoard(List<NodePushRecordDTO> nodePushRecordDTOS) {
        // A null or empty input list is skipped, so no batch insert is issued for it. Otherwise
        // all DTOs are mapped together and inserted in one batch call.
        if(null != nodePushRecordDTOS && nodePushRecordDTOS.size() > 0){
            nodePushRecordRepository.insertBatch(nodePushRecordMapper.toDomains(nodePushRecordDTOS));
        }
    }

    @Override
    public void update(NodePushRecordDTO nodePushRecordDTO) {
        nodePushRecordRepository.updateTemplateById(nodePushRecordMapper.toDomain(nodePushRecordDTO));
    }
}

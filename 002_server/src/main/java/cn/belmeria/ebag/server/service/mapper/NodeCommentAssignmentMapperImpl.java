package cn.belmeria.ebag.server.service.mapper;

import cn.belmeria.ebag.server.service.domain.NodeCommentAssignmentDomain;
import cn.belmeria.ebag.server.service.dto.NodeCommentAssignmentDTO;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class NodeCommentAssignmentMapperImpl implements NodeCommentAssignmentMapper {

    /**
     * 将NodeCommentAssignmentDomain转换为NodeCommentAssignmentDTO
     */
    @Override
    public NodeCommentAssignmentDTO toDTO(NodeCommentAssignmentDomain nodeCommentAssignmentDomain) {
        // A null input returns null; callers must check before using the result.
        if(nodeCommentAssignmentDomain == null){
            return null;
        }
        NodeCommentAssignmentDTO nodeCommentAssignmentDTO = new NodeCommentAssignmentDTO();
        nodeCommentAssignmentDTO.setId(nodeCommentAssignmentDomain.getId());
        nodeCommentAssignmentDTO.setNodeId(nodeCommentAssignmentDomain.getNodeId());
        nodeCommentAssignmentDTO.setName(nodeCommentAssignmentDomain.getName());
        nodeCommentAssignmentDTO.setAssignmentType(nodeCommentAssignmentDomain.getAssignmentType());
        // The linked class practice id and activity id are copied as they are, with no lookup of
        // the records they point to.
        nodeCommentAssignmentDTO.setPcClassPractiseId(nodeCommentAssignmentDomain.getPcClassPractiseId());
        nodeCommentAssignmentDTO.setActivityId(nodeCommentAssignmentDomain.getActivityId());
        return nodeCommentAssignmentDTO;
    }

    /**
     * 将NodeCommentAssignmentDomain List转换为NodeCommentAssignmentDTO List
     */
    @Override
    public List<NodeCommentAssignmentDTO> toDTOs(List<NodeCommentAssignmentDomain> nodeCommentAssignmentDomains) {
        if(nodeCommentAssignmentDomains == null){
            return null;
        }
        // Output size and order match the input; an empty list gives a new empty list.
        List<NodeCommentAssignmentDTO>  nodeCommentAssignmentDTOs  = new ArrayList<>(nodeCommentAssignmentDomains.size());
        for (NodeCommentAssignmentDomain nodeCommentAssignmentDomain : nodeCommentAssignmentDomains){
            // A null element becomes a null entry: [n1, null, n2] maps to [dto1, null, dto2].
            nodeCommentAssignmentDTOs.add(toDTO(nodeCommentAssignmentDomain));
        }
        return nodeCommentAssignmentDTOs;
    }

    /**
     * 将NodeCommentAssignmentDTO转换为NodeCommentAssignmentDomain
     */
    @Override
    public NodeCommentAssignmentDomain toDomain(NodeCommentAssignmentDTO nodeCommentAssignmentDTO) {
        if(nodeCommentAssignmentDTO == null){
            return null;
        }
        // Copies the same six properties as toDTO, with assignmentType set last instead of fourth;
        // the resulting values are the same, so a round trip keeps all six.
        NodeCommentAssignmentDomain nodeCommentAssignmentDomain = new NodeCommentAssignmentDomain();
        nodeCommentAssignmentDomain.setId(nodeCommentAssignmentDTO.getId());
        nodeCommentAssignmentDomain.setNodeId(nodeCommentAssignmentDTO.getNodeId());
        nodeCommentAssignmentDomain.setName(nodeCommentAssignmentDTO.getName());
        nodeCommentAssignmentDomain.setPcClassPractiseId(nodeCommentAssignmentDTO.getPcClassPractiseId());
        nodeCommentAssignmentDomain.setActivityId(nodeCommentAssignmentDTO.getActivityId());
        nodeCommentAssignmentDomain.setAssignmentType(nodeCommentAssignmentDTO.getAssignmentType());
        return nodeCommentAssignmentDomain;
    }

    /**
     * 将NodeCommentAssignmentDTO List转换为NodeCommentAssignmentDomain List
     */
    @Override
    public List<NodeCommentAssignmentDomain> toDomains(List<NodeCommentAssignmentDTO> nodeCommentAssignmentDTOs) {
        if(nodeCommentAssignmentDTOs == null){
            return null;
        }
        // A new list of the input's size, so changes to it do not affect the caller's list.
        List<NodeCommentAssignmentDomain>  nodeCommentAssignmentDomains  = new ArrayList<>(nodeCommentAssignmentDTOs.size());
        for (NodeCommentAssignmentDTO nodeCommentAssignmentDTO : nodeCommentAssignmentDTOs){
            nodeCommentAssignmentDomains.add(toDomain(nodeCommentAssignmentDTO));
        }
        return nodeCommentAssignmentDomains;
    }
}

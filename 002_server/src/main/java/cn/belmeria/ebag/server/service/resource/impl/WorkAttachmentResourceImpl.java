/*
 * Stores work attachments singly or in batches, and finds the attachments for a set of work ids.
 * Saves convert DTOs with WorkAttachmentMapper before calling WorkAttachmentRepository, while the
 * lookup returns DTOs straight from the repository.
 */
package cn.belmeria.ebag.server.service.resource.impl;

import cn.belmeria.ebag.server.service.domain.WorkAttachmentDomain;
import cn.belmeria.ebag.server.service.dto.WorkAttachmentDTO;
import cn.belmeria.ebag.server.service.mapper.WorkAttachmentMapper;
import cn.belmeria.ebag.server.service.repository.WorkAttachmentRepository;
import cn.belmeria.ebag.server.service.resource.WorkAttachmentResource;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Description: 作业附件
 */
@Service
public class WorkAttachmentResourceImpl implements WorkAttachmentResource {

    @Autowired
    private WorkAttachmentMapper workAttachmentMapper;
    @Autowired
	private WorkAttachmentRepository workAttachmentRepository;

    @Override
    public String save(WorkAttachmentDTO workAttachmentDTO) {
    	WorkAttachmentDomain domain = workAttachmentMapper.toDomain(workAttachmentDTO);
    	workAttachmentRepository.insert(domain);
    	// The id is read from the domain object after insert, so the value returned is whatever
    	// that object holds once the insert has run.
    	return domain.getId();
    }

    @Override
    public void insertBatch(List<WorkAttachmentDTO> workAttachmentDTOS) {
    	List<WorkAttachmentDomain> builds = workAttachmentMapper.toDomains(workAttachmentDTOS);
        // The converted list goes to the repository in a single batch insert.
        workAttachmentRepository.insertBatch(builds);
    }

    @Override
    public List<WorkAttachmentDTO> findWorkAttachmentByWorkIds(List<String> workIds) {
		// The repository returns DTOs directly, so no mapper step is applied to the result.
		return workAttachmentRepository.findByWorkIds(workIds);
    }

}

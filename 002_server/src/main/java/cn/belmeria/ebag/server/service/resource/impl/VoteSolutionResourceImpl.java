package cn.belmeria.ebag.server.service.resource.impl;

import cn.belmeria.ebag.server.service.domain.VoteSolutionDomain;
import cn.belmeria.ebag.server.service.dto.VoteSolutionDTO;
import cn.belmeria.ebag.server.service.mapper.VoteSolutionMapper;
import cn.belmeria.ebag.server.service.repository.VoteSolutionRepository;
import cn.belmeria.ebag.server.service.resource.VoteSolutionResource;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 投票方案资源表
 * </p>
 */
@Service
public class VoteSolutionResourceImpl implements VoteSolutionResource {

    @Autowired
    private VoteSolutionMapper voteSolutionMapper;
    @Autowired
	private VoteSolutionRepository voteSolutionRepository;

    @Override
    public String save(VoteSolutionDTO voteSolutionDTO) {
    	VoteSolutionDomain domain = voteSolutionMapper.toDomain(voteSolutionDTO);
    	// After insertReturnKey the id is read from the domain object, so the caller gets the key
    	// assigned on insert.
    	voteSolutionRepository.insertReturnKey(domain);
    	return domain.getId();
    }

    /**
     * Stores vote solutions one by one or in batches, and lists the solutions of one vote. DTOs
     * pass through VoteSolutionMapper before reaching VoteSolutionRepository, and query results
     * are mapped back.
     */
    @Override
    public void insertBatch(List<VoteSolutionDTO> voteSolutionDTOs) {
    	// The whole list is converted first and then inserted in one repository call.
    	List<VoteSolutionDomain> builds = voteSolutionMapper.toDomains(voteSolutionDTOs);
        voteSolutionRepository.insertBatch(builds);
    }

    //投票方案
    @Override
    public List<VoteSolutionDTO> findByVoteId(String voteId) {
    	// Only the vote id is set, so every solution belonging to that vote is returned.
    	VoteSolutionDomain domain  = new VoteSolutionDomain();
    	domain.setVoteId(voteId);
        List<VoteSolutionDomain> template = voteSolutionRepository.template(domain);
        return voteSolutionMapper.toDTOs(template);
    }

}

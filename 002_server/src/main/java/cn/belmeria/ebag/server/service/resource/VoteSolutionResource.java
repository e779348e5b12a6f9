/*
 * Declares saving VoteSolutionDTO records one at a time or as a batch, and listing every solution
 * that belongs to one vote id.
 */
package cn.belmeria.ebag.server.service.resource;

import cn.belmeria.ebag.server.service.dto.VoteSolutionDTO;

import java.util.List;

public interface VoteSolutionResource extends CommonResource<VoteSolutionDTO> {
    void insertBatch(List<VoteSolutionDTO> solutionDTOS);

    List<VoteSolutionDTO> findByVoteId(String voteId);
}

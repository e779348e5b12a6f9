/*
 * Converts vote solutions between domain and DTO form by copying the id, solution, vote id and
 * student id, and the list methods map each element in order. Null objects and null lists map to
 * null.
 */
package cn.belmeria.ebag.server.service.mapper;

import cn.belmeria.ebag.server.service.domain.VoteSolutionDomain;
import cn.belmeria.ebag.server.service.dto.VoteSolutionDTO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * Component scanning makes this class the injected VoteSolutionMapper.
 */
@Component
public class VoteSolutionMapperImpl implements VoteSolutionMapper {

    public VoteSolutionMapperImpl() {
    }

    /**
     * Copies the four fields one to one, and voteId and studentId stay plain values with no
     * lookup.
     */
    public VoteSolutionDTO toDTO(VoteSolutionDomain domain) {
        if (domain == null) {
            return null;
        } else {
            VoteSolutionDTO voteSolutionDTO = new VoteSolutionDTO();
            voteSolutionDTO.setId(domain.getId());
            voteSolutionDTO.setSolution(domain.getSolution());
            voteSolutionDTO.setVoteId(domain.getVoteId());
            voteSolutionDTO.setStudentId(domain.getStudentId());
            return voteSolutionDTO;
        }
    }

    /**
     * Null elements become null entries, so [s1, null] maps to a two-entry list whose second entry
     * is null.
     */
    public List<VoteSolutionDTO> toDTOs(List<VoteSolutionDomain> domains) {
        if (domains == null) {
            return null;
        } else {
            List<VoteSolutionDTO> list = new ArrayList<>(domains.size());
            Iterator<VoteSolutionDomain> iterator = domains.iterator();

            while (iterator.hasNext()) {
                list.add(this.toDTO(iterator.next()));
            }

            return list;
        }
    }

    /**
     * Inverse of toDTO with the same four fields and the same null handling.
     */
    public VoteSolutionDomain toDomain(VoteSolutionDTO dto) {
        if (dto == null) {
            return null;
        } else {
            VoteSolutionDomain voteSolutionDomain = new VoteSolutionDomain();
            voteSolutionDomain.setId(dto.getId());
            voteSolutionDomain.setSolution(dto.getSolution());
            voteSolutionDomain.setVoteId(dto.getVoteId());
            voteSolutionDomain.setStudentId(dto.getStudentId());
            return voteSolutionDomain;
        }
    }

    /**
     * Returns a new list, never the input one, even when dtos is empty.
     */
    public List<VoteSolutionDomain> toDomains(List<VoteSolutionDTO> dtos) {
        if (dtos == null) {
            return null;
        } else {
            List<VoteSolutionDomain> list = new ArrayList<>(dtos.size());
            Iterator<VoteSolutionDTO> iterator = dtos.iterator();

            while (iterator.hasNext()) {
                list.add(this.toDomain(iterator.next()));
            }

            return list;
        }
    }
}

/*
 * Saves, reads by id and updates exam papers, converting between DTO and domain with the mapper
 * around each repository call.
 */
package cn.belmeria.ebag.server.service.resource.impl;

import cn.belmeria.ebag.server.service.domain.PaperDomain;
import cn.belmeria.ebag.server.service.dto.PaperDTO;
import cn.belmeria.ebag.server.service.mapper.PaperMapper;
import cn.belmeria.ebag.server.service.repository.PaperRepository;
import cn.belmeria.ebag.server.service.resource.PaperResource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PaperResourceImpl implements PaperResource {

    @Autowired
    private PaperMapper paperMapper;

    @Autowired
    private PaperRepository paperRepository;

    @Override
    public String save(PaperDTO paperDTO) {

        // save returns the id held by this domain object after the insert.
        PaperDomain paperDomain = paperMapper.toDomain(paperDTO);

        paperRepository.insert(paperDomain);

        return paperDomain.getId();
    }

    @Override
    public PaperDTO findById(String id) {

        return paperMapper.toDTO(paperRepository.single(id));
    }

    @Override
    public Boolean updateById(PaperDTO paperDTO) {

        // The method returns true whenever the update call does not throw; it does not report how
        // many rows changed.
        paperRepository.updateById(paperMapper.toDomain(paperDTO));

        return true;
    }
}

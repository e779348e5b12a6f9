/*
 * Stores practice participants one at a time or in batches and lists those belonging to one
 * practice, converting between DTO and domain with the mapper. Batch insert reports success as a
 * Boolean instead of throwing.
 */
package cn.belmeria.ebag.server.service.resource.impl;

import cn.belmeria.ebag.server.service.domain.PractiseActorDomain;
import cn.belmeria.ebag.server.service.dto.PractiseActorDTO;
import cn.belmeria.ebag.server.service.mapper.PractiseActorMapper;
import cn.belmeria.ebag.server.service.repository.PractiseActorRepository;
import cn.belmeria.ebag.server.service.resource.PractiseActorResource;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PractiseActorResourceImpl implements PractiseActorResource {

    private static final Logger logger = LoggerFactory.getLogger(PractiseActorResourceImpl.class);
    @Autowired
    private PractiseActorMapper practiseActorMapper;

    @Autowired
    private PractiseActorRepository practiseActorRepository;

    @Override
    public String save(PractiseActorDTO practiseActorDTO) {

        PractiseActorDomain domain = practiseActorMapper.toDomain(practiseActorDTO);

        practiseActorRepository.insert(domain);

        return domain.getId();
    }

    @Override
    public Boolean batchInsert(List<PractiseActorDTO> practiseActorDTOS) {

        try {
            // Both the mapping and the insert sit inside the try, so a failure in either one
            // returns false.
            List<PractiseActorDomain> practiseActorDomains = practiseActorMapper.toDomains(practiseActorDTOS);

            practiseActorRepository.insertBatch(practiseActorDomains);

            return true;
        } catch (Exception e) {

            // Only the exception message is logged, at debug level, so with a higher log level a
            // failed batch leaves no log line.
            logger.debug("批量保存异常:" + e.getMessage());

            return false;
        }
    }

    @Override
    public List<PractiseActorDTO> findByPractiseId(String practiseId) {

        // The example domain carries only the practice id, and the result is mapped and returned
        // without a null or empty check.
        PractiseActorDomain domain = new PractiseActorDomain();

        domain.setPractiseId(practiseId);

        return practiseActorMapper.toDTOs(practiseActorRepository.template(domain));
    }
}

/*
 * Stores and queries time shaft attributes. Lists of DTOs are converted with
 * TimeShaftAttributeMapper and inserted in one batch call. Queries turn the given DTO into a
 * domain object used as the match condition and map the matches back to DTOs.
 */
package cn.belmeria.ebag.server.service.resource.impl;

import cn.belmeria.ebag.server.service.domain.TimeShaftAttributeDomain;
import cn.belmeria.ebag.server.service.dto.TimeShaftAttributeDTO;
import cn.belmeria.ebag.server.service.mapper.TimeShaftAttributeMapper;
import cn.belmeria.ebag.server.service.repository.TimeShaftAttributeRepository;
import cn.belmeria.ebag.server.service.resource.TimeShaftAttributeResource;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * <p>
 * 时间轴属性相关
 * </p>
 */
@Service
public class TimeShaftAttributeResourceImpl implements TimeShaftAttributeResource {

    @Autowired
    private TimeShaftAttributeMapper timeShaftAttributeMapper;
    @Autowired
	private TimeShaftAttributeRepository timeShaftAttributeRepository;

    @Override
    public String save(TimeShaftAttributeDTO timeShaftAttributeDTO) {
        return null;
    }

    @Override
    public void batchSave(List<TimeShaftAttributeDTO> dtos) {
        // CollectionUtils.isEmpty is true for both null and an empty list, so either input inserts
        // nothing and never reaches the mapper or repository.
        if(!CollectionUtils.isEmpty(dtos)) {
            timeShaftAttributeRepository.insertBatch(timeShaftAttributeMapper.toDomains(dtos));
        }
    }

    @Override
    public List<TimeShaftAttributeDTO> findByCondition(TimeShaftAttributeDTO dto) {
    	// Whatever fields are set on the incoming DTO become the condition for the template query.
    	List<TimeShaftAttributeDomain> domains = timeShaftAttributeRepository.template(timeShaftAttributeMapper.toDomain(dto));
        return timeShaftAttributeMapper.toDTOs(domains);
    }
}

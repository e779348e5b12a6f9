/*
 * Creates, updates and queries time shafts. Writes go through TimeShaftRepository, either with a
 * DTO mapped by TimeShaftMapper or with a fresh domain object holding only an id and the fields to
 * change. Reads cover a single shaft, the last shaft, and the lists the repository reports as not
 * synced or not recorded.
 */
package cn.belmeria.ebag.server.service.resource.impl;

import cn.belmeria.ebag.server.service.domain.TimeShaftDomain;
import cn.belmeria.ebag.server.service.dto.TimeShaftDTO;
import cn.belmeria.ebag.server.service.mapper.TimeShaftMapper;
import cn.belmeria.ebag.server.service.repository.TimeShaftRepository;
import cn.belmeria.ebag.server.service.resource.TimeShaftResource;

import java.time.LocalDateTime;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 时间轴相关
 * </p>
 */
@Service
public class TimeShaftResourceImpl implements TimeShaftResource {
	
	@Autowired
	private TimeShaftMapper timeShaftMapper;
	@Autowired
	private TimeShaftRepository timeShaftRepository;
	
	/**
	 * Used only to log the sync-state update below.
	 */
	private Logger logger = LoggerFactory.getLogger(TimeShaftResourceImpl.class);

	@Override
	public String save(TimeShaftDTO dto) {
		TimeShaftDomain timeShaftDomain = timeShaftMapper.toDomain(dto);
		timeShaftRepository.insertReturnKey(timeShaftDomain);
		return timeShaftDomain.getId();
	}

	@Override
	public void updateEndTime(String timeShaftId) {
		// The object is built fresh with just the id and the current time, so the row is not
		// loaded before it is updated by id.
		TimeShaftDomain timeShaftDomain = new TimeShaftDomain();
		timeShaftDomain.setId(timeShaftId);
		timeShaftDomain.setEndTime(LocalDateTime.now());
		timeShaftRepository.updateTemplateById(timeShaftDomain);
	}

	@Override
	public TimeShaftDTO findById(String id) {
		TimeShaftDomain domain = timeShaftRepository.single(id);
		// A missing shaft gives null, and the mapper is only called when a row was found.
		if(null != domain) {
			return timeShaftMapper.toDTO(domain);
		}
		return null;
	}

	@Override
	public List<TimeShaftDTO> getNotSyncTimeshaft() {
		List<TimeShaftDomain> timeShaftDomains = timeShaftRepository.getNotSyncTimeshaft();
		return timeShaftMapper.toDTOs(timeShaftDomains);
	}
	@Override
	public List<TimeShaftDTO> getNotRecordTimeshaft() {
		List<TimeShaftDomain> timeShaftDomains = timeShaftRepository.getNotRecordTimeshaft();
		return timeShaftMapper.toDTOs(timeShaftDomains);
	}

	@Override
	public void updateTimeshaftSyncById(String timeShaftId) {
		// One update by id sets both flags: isSync to 1 and isRecord to true.
		TimeShaftDomain domain = new TimeShaftDomain();
		domain.setId(timeShaftId);
		domain.setIsSync(1);
		domain.setIsRecord(true);
		logger.info("更新时间轴 {} 状态",timeShaftId);
		timeShaftRepository.updateTemplateById(domain);
	}

	@Override
	public void updateByTemplateId(TimeShaftDTO timeShaftDTO) {
		timeShaftRepository.updateTemplateById(timeShaftMapper.toDomain(timeShaftDTO));
	}

	@Override
	public TimeShaftDTO getLastTimeShaft() {
		return timeShaftMapper.toDTO(timeShaftRepository.getLastTimeshaft());
	}
}

/*
 * Saves time shaft nodes and reads them back, either by id or as the list belonging to one shaft.
 * DTOs are converted with TimeShaftNodeMapper on the way in and out of TimeShaftNodeRepository.
 */
package cn.belmeria.ebag.server.service.resource.impl;

import cn.belmeria.ebag.server.service.domain.TimeShaftNodeDomain;
import cn.belmeria.ebag.server.service.dto.TimeShaftNodeDTO;
import cn.belmeria.ebag.server.service.mapper.TimeShaftNodeMapper;
import cn.belmeria.ebag.server.service.repository.TimeShaftNodeRepository;
import cn.belmeria.ebag.server.service.resource.TimeShaftNodeResource;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Description: 时间轴节点
 */
@Service
public class TimeShaftNodeResourceImpl implements TimeShaftNodeResource {

    @Autowired
    private TimeShaftNodeMapper timeShaftNodeMapper;
    @Autowired
	private TimeShaftNodeRepository timeShaftNodeRepository;

    @Override
    public String save(TimeShaftNodeDTO axisTimeNode) {
    	TimeShaftNodeDomain timeShaftNodeDomain = timeShaftNodeMapper.toDomain(axisTimeNode);
    	timeShaftNodeRepository.insert(timeShaftNodeDomain);
    	// The returned id is whatever the domain object holds after insert, since it is read from
    	// that object rather than from a query.
    	return timeShaftNodeDomain.getId();
    }

    @Override
    public List<TimeShaftNodeDTO> findByShaftId(String timeShaftId) {
    	// Only the shaft id is set, so every node of that shaft matches.
    	TimeShaftNodeDomain shaftDomain = new TimeShaftNodeDomain();
    	shaftDomain.setShaftId(timeShaftId);
    	List<TimeShaftNodeDomain> template = timeShaftNodeRepository.template(shaftDomain);
    	// A null repository result is passed through as null instead of becoming an empty list.
    	return template == null? null: timeShaftNodeMapper.toDTOs(template);
    }

    @Override
    public TimeShaftNodeDTO findById(String nodeId) {
    	// The node found by unique is handed straight to the mapper with no null check.
    	return timeShaftNodeMapper.toDTO(timeShaftNodeRepository.unique(nodeId));
    }

}

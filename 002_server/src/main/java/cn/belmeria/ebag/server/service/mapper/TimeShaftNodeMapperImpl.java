/*
 * Converts time-shaft nodes between domain and DTO form by copying seven fields, among them the
 * start and total time, the logo URL, and the shaft and chapter ids. The list methods run the
 * single-object methods in input order, and null objects and null lists both map to null.
 */
package cn.belmeria.ebag.server.service.mapper;

import cn.belmeria.ebag.server.service.domain.TimeShaftNodeDomain;
import cn.belmeria.ebag.server.service.dto.TimeShaftNodeDTO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * Spring registers this class as the TimeShaftNodeMapper bean.
 */
@Component
public class TimeShaftNodeMapperImpl implements TimeShaftNodeMapper {

    public TimeShaftNodeMapperImpl() {
    }

    /**
     * Every field is copied one to one, and shaftId and chapterId pass through as plain values
     * with no lookup.
     */
    public TimeShaftNodeDTO toDTO(TimeShaftNodeDomain domain) {
        if (domain == null) {
            return null;
        } else {
            TimeShaftNodeDTO timeShaftNodeDTO = new TimeShaftNodeDTO();
            timeShaftNodeDTO.setId(domain.getId());
            timeShaftNodeDTO.setType(domain.getType());
            timeShaftNodeDTO.setStartTime(domain.getStartTime());
            timeShaftNodeDTO.setTotalTime(domain.getTotalTime());
            timeShaftNodeDTO.setLogoUrl(domain.getLogoUrl());
            timeShaftNodeDTO.setShaftId(domain.getShaftId());
            timeShaftNodeDTO.setChapterId(domain.getChapterId());
            return timeShaftNodeDTO;
        }
    }

    /**
     * An input of n nodes always yields n entries, with null elements kept as null; only a null
     * list itself returns null.
     */
    public List<TimeShaftNodeDTO> toDTOs(List<TimeShaftNodeDomain> domains) {
        if (domains == null) {
            return null;
        } else {
            List<TimeShaftNodeDTO> list = new ArrayList<>(domains.size());
            Iterator<TimeShaftNodeDomain> iterator = domains.iterator();

            while (iterator.hasNext()) {
                list.add(this.toDTO(iterator.next()));
            }

            return list;
        }
    }

    /**
     * Inverse of toDTO over the same seven fields, and null gives null.
     */
    public TimeShaftNodeDomain toDomain(TimeShaftNodeDTO dto) {
        if (dto == null) {
            return null;
        } else {
            TimeShaftNodeDomain timeShaftNodeDomain = new TimeShaftNodeDomain();
            timeShaftNodeDomain.setId(dto.getId());
            timeShaftNodeDomain.setType(dto.getType());
            timeShaftNodeDomain.setStartTime(dto.getStartTime());
            timeShaftNodeDomain.setTotalTime(dto.getTotalTime());
            timeShaftNodeDomain.setLogoUrl(dto.getLogoUrl());
            timeShaftNodeDomain.setShaftId(dto.getShaftId());
            timeShaftNodeDomain.setChapterId(dto.getChapterId());
            return timeShaftNodeDomain;
        }
    }

    /**
     * Builds a new list sized to the input, so the caller may change it without affecting dtos.
     */
    public List<TimeShaftNodeDomain> toDomains(List<TimeShaftNodeDTO> dtos) {
        if (dtos == null) {
            return null;
        } else {
            List<TimeShaftNodeDomain> list = new ArrayList<>(dtos.size());
            Iterator<TimeShaftNodeDTO> iterator = dtos.iterator();

            while (iterator.hasNext()) {
                list.add(this.toDomain(iterator.next()));
            }

            return list;
        }
    }
}

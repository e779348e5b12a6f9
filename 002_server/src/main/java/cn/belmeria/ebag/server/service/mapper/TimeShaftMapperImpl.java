/*
 * Converts time-shaft records between domain and DTO form by copying sixteen fields, covering the
 * name, the time range, term, teacher, class, subject, phase, grade, school, city and region ids,
 * and the sync, record and retry values. The list methods call the single-object methods in input
 * order, and null input gives null output.
 */
package cn.belmeria.ebag.server.service.mapper;

import cn.belmeria.ebag.server.service.domain.TimeShaftDomain;
import cn.belmeria.ebag.server.service.dto.TimeShaftDTO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * A Spring component, so code that injects TimeShaftMapper receives this class.
 */
@Component
public class TimeShaftMapperImpl implements TimeShaftMapper {

    public TimeShaftMapperImpl() {
    }

    /**
     * Each field goes straight from a getter to the matching setter with no conversion, so the
     * field types of the two classes must match. A field added to one class but not listed here is
     * left unset in the copy.
     */
    public TimeShaftDTO toDTO(TimeShaftDomain domain) {
        // Null in, null out: no empty DTO is built.
        if (domain == null) {
            return null;
        } else {
            TimeShaftDTO timeShaftDTO = new TimeShaftDTO();
            timeShaftDTO.setId(domain.getId());
            timeShaftDTO.setName(domain.getName());
            timeShaftDTO.setStartTime(domain.getStartTime());
            timeShaftDTO.setEndTime(domain.getEndTime());
            timeShaftDTO.setTermId(domain.getTermId());
            timeShaftDTO.setTeacherId(domain.getTeacherId());
            timeShaftDTO.setClassId(domain.getClassId());
            timeShaftDTO.setSubjectId(domain.getSubjectId());
            timeShaftDTO.setPhaseId(domain.getPhaseId());
            timeShaftDTO.setGradeId(domain.getGradeId());
            timeShaftDTO.setSchoolId(domain.getSchoolId());
            timeShaftDTO.setCityId(domain.getCityId());
            timeShaftDTO.setRegionId(domain.getRegionId());
            timeShaftDTO.setIsSync(domain.getIsSync());
            timeShaftDTO.setIsRecord(domain.getIsRecord());
            timeShaftDTO.setRetryTime(domain.getRetryTime());
            return timeShaftDTO;
        }
    }

    /**
     * A null list returns null while an empty list returns a new empty list, so callers can tell
     * the two apart; null elements pass through as null entries.
     */
    public List<TimeShaftDTO> toDTOs(List<TimeShaftDomain> domains) {
        if (domains == null) {
            return null;
        } else {
            // Capacity equals the input size, so a list of 20 shafts fills without resizing.
            List<TimeShaftDTO> list = new ArrayList<>(domains.size());
            Iterator<TimeShaftDomain> iterator = domains.iterator();

            while (iterator.hasNext()) {
                list.add(this.toDTO(iterator.next()));
            }

            return list;
        }
    }

    /**
     * Copies the same sixteen fields in the same order as toDTO, so both directions stay matched
     * when a field is added to both classes.
     */
    public TimeShaftDomain toDomain(TimeShaftDTO dto) {
        if (dto == null) {
            return null;
        } else {
            TimeShaftDomain timeShaftDomain = new TimeShaftDomain();
            timeShaftDomain.setId(dto.getId());
            timeShaftDomain.setName(dto.getName());
            timeShaftDomain.setStartTime(dto.getStartTime());
            timeShaftDomain.setEndTime(dto.getEndTime());
            timeShaftDomain.setTermId(dto.getTermId());
            timeShaftDomain.setTeacherId(dto.getTeacherId());
            timeShaftDomain.setClassId(dto.getClassId());
            timeShaftDomain.setSubjectId(dto.getSubjectId());
            timeShaftDomain.setPhaseId(dto.getPhaseId());
            timeShaftDomain.setGradeId(dto.getGradeId());
            timeShaftDomain.setSchoolId(dto.getSchoolId());
            timeShaftDomain.setCityId(dto.getCityId());
            timeShaftDomain.setRegionId(dto.getRegionId());
            timeShaftDomain.setIsSync(dto.getIsSync());
            timeShaftDomain.setIsRecord(dto.getIsRecord());
            timeShaftDomain.setRetryTime(dto.getRetryTime());
            return timeShaftDomain;
        }
    }

    /**
     * Reverse of toDTOs with the same null handling; the input list is only read.
     */
    public List<TimeShaftDomain> toDomains(List<TimeShaftDTO> dtos) {
        if (dtos == null) {
            return null;
        } else {
            List<TimeShaftDomain> list = new ArrayList<>(dtos.size());
            Iterator<TimeShaftDTO> iterator = dtos.iterator();

            while (iterator.hasNext()) {
                list.add(this.toDomain(iterator.next()));
            }

            return list;
        }
    }
}

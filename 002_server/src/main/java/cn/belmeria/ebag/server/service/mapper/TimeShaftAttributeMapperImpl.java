/*
 * Converts time-shaft attribute records between domain and DTO form by copying six fields from
 * getters to setters, and the list methods loop over the single-object methods. Null input gives
 * null at both levels, and element order is kept.
 */
package cn.belmeria.ebag.server.service.mapper;

import cn.belmeria.ebag.server.service.domain.TimeShaftAttributeDomain;
import cn.belmeria.ebag.server.service.dto.TimeShaftAttributeDTO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * Registered as a Spring component, so an injected TimeShaftAttributeMapper resolves to this
 * class; the interface's INSTANCE field is a separate object.
 */
@Component
public class TimeShaftAttributeMapperImpl implements TimeShaftAttributeMapper {

    /**
     * The public no-argument constructor lets both Spring and Mappers.getMapper build the class.
     */
    public TimeShaftAttributeMapperImpl() {
    }

    public TimeShaftAttributeDTO toDTO(TimeShaftAttributeDomain domain) {
        // A null domain maps to null rather than to an empty DTO, so callers must null-check the
        // result.
        if (domain == null) {
            return null;
        } else {
            TimeShaftAttributeDTO timeShaftAttributeDTO = new TimeShaftAttributeDTO();
            timeShaftAttributeDTO.setId(domain.getId());
            timeShaftAttributeDTO.setTimeShaftId(domain.getTimeShaftId());
            timeShaftAttributeDTO.setRelationId(domain.getRelationId());
            timeShaftAttributeDTO.setName(domain.getName());
            timeShaftAttributeDTO.setLevel(domain.getLevel());
            timeShaftAttributeDTO.setType(domain.getType());
            return timeShaftAttributeDTO;
        }
    }

    /**
     * Each element goes through toDTO, so a null element becomes a null entry: a list [a, null, b]
     * gives three entries with the middle one null.
     */
    public List<TimeShaftAttributeDTO> toDTOs(List<TimeShaftAttributeDomain> domains) {
        if (domains == null) {
            return null;
        } else {
            // The result is a new list sized to the input, so changing it does not touch the input
            // list.
            List<TimeShaftAttributeDTO> list = new ArrayList<>(domains.size());
            Iterator<TimeShaftAttributeDomain> iterator = domains.iterator();

            while (iterator.hasNext()) {
                list.add(this.toDTO(iterator.next()));
            }

            return list;
        }
    }

    /**
     * Reverses toDTO over the same six fields, and a null DTO maps to null.
     */
    public TimeShaftAttributeDomain toDomain(TimeShaftAttributeDTO dto) {
        if (dto == null) {
            return null;
        } else {
            TimeShaftAttributeDomain timeShaftAttributeDomain = new TimeShaftAttributeDomain();
            timeShaftAttributeDomain.setId(dto.getId());
            timeShaftAttributeDomain.setTimeShaftId(dto.getTimeShaftId());
            timeShaftAttributeDomain.setRelationId(dto.getRelationId());
            timeShaftAttributeDomain.setLevel(dto.getLevel());
            timeShaftAttributeDomain.setName(dto.getName());
            timeShaftAttributeDomain.setType(dto.getType());
            return timeShaftAttributeDomain;
        }
    }

    /**
     * Same loop as toDTOs in the other direction; a null list returns null, and an empty list
     * returns a new empty list.
     */
    public List<TimeShaftAttributeDomain> toDomains(List<TimeShaftAttributeDTO> dtos) {
        if (dtos == null) {
            return null;
        } else {
            List<TimeShaftAttributeDomain> list = new ArrayList<>(dtos.size());
            Iterator<TimeShaftAttributeDTO> iterator = dtos.iterator();

            while (iterator.hasNext()) {
                list.add(this.toDomain(iterator.next()));
            }

            return list;
        }
    }
}

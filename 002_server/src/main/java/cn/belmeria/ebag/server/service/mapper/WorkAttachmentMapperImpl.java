/*
 * Converts work attachments between domain and DTO form by copying the id, URL, upload id, sort
 * and type. The list methods loop over the single-object methods, keep input order and pass null
 * elements through as null, and a null argument at either level returns null.
 */
package cn.belmeria.ebag.server.service.mapper;

import cn.belmeria.ebag.server.service.domain.WorkAttachmentDomain;
import cn.belmeria.ebag.server.service.dto.WorkAttachmentDTO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * Registered with Spring, so injected WorkAttachmentMapper references resolve to this class.
 */
@Component
public class WorkAttachmentMapperImpl implements WorkAttachmentMapper {

    public WorkAttachmentMapperImpl() {
    }

    /**
     * The sort value is copied as it is and the list methods never reorder, so any ordering by
     * sort is left to the caller.
     */
    public WorkAttachmentDTO toDTO(WorkAttachmentDomain domain) {
        if (domain == null) {
            return null;
        } else {
            WorkAttachmentDTO workAttachmentDTO = new WorkAttachmentDTO();
            workAttachmentDTO.setId(domain.getId());
            workAttachmentDTO.setUrl(domain.getUrl());
            workAttachmentDTO.setWorkUploadId(domain.getWorkUploadId());
            workAttachmentDTO.setSort(domain.getSort());
            workAttachmentDTO.setType(domain.getType());
            return workAttachmentDTO;
        }
    }

    /**
     * A list of three attachments gives a new list of three DTOs in the same positions, and an
     * empty list gives a new empty list.
     */
    public List<WorkAttachmentDTO> toDTOs(List<WorkAttachmentDomain> domains) {
        if (domains == null) {
            return null;
        } else {
            List<WorkAttachmentDTO> list = new ArrayList<>(domains.size());
            Iterator<WorkAttachmentDomain> iterator = domains.iterator();

            while (iterator.hasNext()) {
                list.add(this.toDTO(iterator.next()));
            }

            return list;
        }
    }

    /**
     * Inverse of toDTO over the same five fields, and null yields null.
     */
    public WorkAttachmentDomain toDomain(WorkAttachmentDTO dto) {
        if (dto == null) {
            return null;
        } else {
            WorkAttachmentDomain workAttachmentDomain = new WorkAttachmentDomain();
            workAttachmentDomain.setId(dto.getId());
            workAttachmentDomain.setUrl(dto.getUrl());
            workAttachmentDomain.setWorkUploadId(dto.getWorkUploadId());
            workAttachmentDomain.setSort(dto.getSort());
            workAttachmentDomain.setType(dto.getType());
            return workAttachmentDomain;
        }
    }

    /**
     * Same loop as toDTOs in the other direction; the input list is read and never modified.
     */
    public List<WorkAttachmentDomain> toDomains(List<WorkAttachmentDTO> dtos) {
        if (dtos == null) {
            return null;
        } else {
            List<WorkAttachmentDomain> list = new ArrayList<>(dtos.size());
            Iterator<WorkAttachmentDTO> iterator = dtos.iterator();

            while (iterator.hasNext()) {
                list.add(this.toDomain(iterator.next()));
            }

            return list;
        }
    }
}

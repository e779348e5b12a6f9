/*
 * Declares saving TimeShaftAttributeDTO records one at a time or as a batch, and listing those
 * that match the conditions carried in a TimeShaftAttributeDTO.
 */
package cn.belmeria.ebag.server.service.resource;

import cn.belmeria.ebag.server.service.dto.TimeShaftAttributeDTO;

import java.util.List;

public interface TimeShaftAttributeResource extends CommonResource<TimeShaftAttributeDTO> {
    void batchSave(List<TimeShaftAttributeDTO> timeshaftAttributes);
    List<TimeShaftAttributeDTO> findByCondition(TimeShaftAttributeDTO dto);
}

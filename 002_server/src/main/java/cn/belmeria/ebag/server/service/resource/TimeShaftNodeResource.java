/*
 * Declares saving TimeShaftNodeDTO records, listing the nodes of one time shaft id, and finding a
 * single node by id.
 */
package cn.belmeria.ebag.server.service.resource;

import cn.belmeria.ebag.server.service.dto.TimeShaftNodeDTO;

import java.util.List;

public interface TimeShaftNodeResource extends CommonResource<TimeShaftNodeDTO> {
    List<TimeShaftNodeDTO> findByShaftId(String id);

    TimeShaftNodeDTO findById(String nodeId);
}

/*
 * Declares time-shaft storage. It can save a shaft, look one up by id or fetch the latest one, and
 * list the shafts not yet synced or not yet recorded. It can also mark a shaft as synced, set its
 * end time, and update it by template id.
 */
package cn.belmeria.ebag.server.service.resource;

import cn.belmeria.ebag.server.service.dto.TimeShaftDTO;

import java.util.List;

public interface TimeShaftResource extends CommonResource<TimeShaftDTO> {
    void updateEndTime(String id);

    TimeShaftDTO findById(String id);

    List<TimeShaftDTO> getNotSyncTimeshaft();

    List<TimeShaftDTO> getNotRecordTimeshaft();

    void updateTimeshaftSyncById(String timeShaftId);

    void updateByTemplateId(TimeShaftDTO timeShaft);

    TimeShaftDTO getLastTimeShaft();
}

package cn.belmeria.ebag.server.service.resource;

import cn.belmeria.ebag.server.service.dto.RecordInfoDTO;

import java.util.List;

public interface RecordInfoResource extends CommonResource<RecordInfoDTO> {
    /**
     * Matches on three keys at once: shaft id, user id and an Integer type.
     */
    RecordInfoDTO findByShaftId(String shaftId, String userId, Integer type);
    List<RecordInfoDTO> findByCondition(RecordInfoDTO recordInfoDTO);

    void updateRecordInfoById(RecordInfoDTO recordInfo);
}

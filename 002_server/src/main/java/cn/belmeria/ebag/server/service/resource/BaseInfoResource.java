/*
 * Declares looking up one BaseInfoDTO by its id, on top of the shared save operation.
 */
package cn.belmeria.ebag.server.service.resource;

import cn.belmeria.ebag.server.service.dto.BaseInfoDTO;

public interface BaseInfoResource extends CommonResource<BaseInfoDTO> {
    BaseInfoDTO findById(String baseInfoId);
}

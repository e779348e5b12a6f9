/*
 * Declares saving a PaperDTO, finding one by id, and updating it by id with a Boolean result.
 */
package cn.belmeria.ebag.server.service.resource;

import cn.belmeria.ebag.server.service.dto.PaperDTO;

public interface PaperResource extends CommonResource<PaperDTO> {
    PaperDTO findById(String paperId);

    Boolean updateById(PaperDTO paper);
}

/*
 * Declares saving PractiseActorDTO records one at a time or through a batch insert that returns a
 * Boolean, and listing the actors for a practise id.
 */
package cn.belmeria.ebag.server.service.resource;

import cn.belmeria.ebag.server.service.dto.PractiseActorDTO;

import java.util.List;

public interface PractiseActorResource extends CommonResource<PractiseActorDTO> {
    Boolean batchInsert(List<PractiseActorDTO> actors);

    List<PractiseActorDTO> findByPractiseId(String practiseId);
}

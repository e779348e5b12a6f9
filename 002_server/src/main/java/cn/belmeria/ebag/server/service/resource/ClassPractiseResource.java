/*
 * Declares storage for ClassPractiseDTO records: save one, fetch one by node id or by its own id,
 * and update one by id with a Boolean outcome.
 */
package cn.belmeria.ebag.server.service.resource;

import cn.belmeria.ebag.server.service.dto.ClassPractiseDTO;

public interface ClassPractiseResource extends CommonResource<ClassPractiseDTO> {
    ClassPractiseDTO findByNodeId(String id);

    ClassPractiseDTO findById(String id);

    Boolean updateById(ClassPractiseDTO classPractise);
}

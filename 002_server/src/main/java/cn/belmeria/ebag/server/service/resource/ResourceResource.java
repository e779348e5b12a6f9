/*
 * Declares saving a ResourceDTO, finding one by its file URL, and updating it by id.
 */
package cn.belmeria.ebag.server.service.resource;

import cn.belmeria.ebag.server.service.dto.ResourceDTO;

public interface ResourceResource extends CommonResource<ResourceDTO> {
    ResourceDTO findByUrl(String fileUrl);

    void updateById(ResourceDTO resource);
}

/*
 * Saves, updates and looks up resource entries. Saving and updating map DTOs to domain objects
 * through ResourceMapper before calling ResourceRepository, while the URL lookup returns the
 * repository's DTO unchanged.
 */
package cn.belmeria.ebag.server.service.resource.impl;

import cn.belmeria.ebag.server.service.domain.ResourceDomain;
import cn.belmeria.ebag.server.service.dto.ResourceDTO;
import cn.belmeria.ebag.server.service.mapper.ResourceMapper;
import cn.belmeria.ebag.server.service.repository.ResourceRepository;
import cn.belmeria.ebag.server.service.resource.ResourceResource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Description: 资源相关操作
 */
@Service("resourceResource")
public class ResourceResourceImpl implements ResourceResource {

    @Autowired
    private ResourceMapper resourceMapper;
    @Autowired
	private ResourceRepository resourceRepository;

    @Override
    public String save(ResourceDTO resourceDTO) {
    	ResourceDomain resourceDomain = resourceMapper.toDomain(resourceDTO);
    	resourceRepository.insertReturnKey(resourceDomain);
    	// The id is read back from the domain object after insertReturnKey, so the caller receives
    	// the key the insert assigned.
    	return resourceDomain.getId();
    }

    @Override
    public ResourceDTO findByUrl(String url) {
        // The repository already returns a DTO here, so no mapper step is applied.
        return resourceRepository.findByUrl(url);
    }

    @Override
    public void updateById(ResourceDTO resourceDTO) {
		resourceRepository.updateTemplateById(resourceMapper.toDomain(resourceDTO));
    }
    
}

/*
 * Saves, loads and updates class-practice records. DTOs are converted to domain objects through
 * the mapper before each repository write, and results are converted back after each read. The
 * lookup by node id keeps only the first match.
 */
package cn.belmeria.ebag.server.service.resource.impl;

import cn.belmeria.ebag.server.service.domain.ClassPractiseDomain;
import cn.belmeria.ebag.server.service.dto.ClassPractiseDTO;
import cn.belmeria.ebag.server.service.mapper.ClassPractiseMapper;
import cn.belmeria.ebag.server.service.repository.ClassPractiseRepository;
import cn.belmeria.ebag.server.service.resource.ClassPractiseResource;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ClassPractiseResourceImpl implements ClassPractiseResource {

    @Autowired
    private ClassPractiseMapper classPractiseMapper;

    @Autowired
    private ClassPractiseRepository classPractiseRepository;

    @Override
    public String save(ClassPractiseDTO classPractiseDTO) {
        ClassPractiseDomain classPractiseDomain = classPractiseMapper.toDomain(classPractiseDTO);
        classPractiseRepository.insert(classPractiseDomain);
        // The id comes from the domain instance after the insert call, so it reflects whatever id
        // that instance holds once the repository returns.
        return classPractiseDomain.getId();
    }

    @Override
    public ClassPractiseDTO findByNodeId(String nodeId) {
        ClassPractiseDomain classPractiseDomain = new ClassPractiseDomain();
        // Only nodeId is assigned on the new domain object before it is handed to the template
        // lookup.
        classPractiseDomain.setNodeId(nodeId);

        List<ClassPractiseDomain> classPractiseDomains = classPractiseRepository.template(classPractiseDomain);
        // If two rows match one node, only the first element of the returned list is mapped. A
        // null or empty list yields null.
        if(null != classPractiseDomains && classPractiseDomains.size() > 0){
            return classPractiseMapper.toDTO(classPractiseDomains.get(0));
        }
        return null;
    }

    @Override
    public ClassPractiseDTO findById(String id) {
        return classPractiseMapper.toDTO(classPractiseRepository.single(id));
    }

    @Override
    public Boolean updateById(ClassPractiseDTO classPractiseDTO){
        classPractiseRepository.updateById(classPractiseMapper.toDomain(classPractiseDTO));

        // Returns true whenever the repository update call completes without throwing.
        return true;
    }
}

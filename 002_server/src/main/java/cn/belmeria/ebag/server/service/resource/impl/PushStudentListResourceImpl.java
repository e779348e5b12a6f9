/*
 * Keeps the student lists tied to a recorded broadcast, with single and batch saves and a lookup
 * of every entry for a record id. The mapper converts between DTOs and domain objects before and
 * after each repository call.
 */
package cn.belmeria.ebag.server.service.resource.impl;

import cn.belmeria.ebag.server.service.domain.PushStudentListDomain;
import cn.belmeria.ebag.server.service.dto.PushStudentListDTO;
import cn.belmeria.ebag.server.service.mapper.PushStudentListMapper;
import cn.belmeria.ebag.server.service.repository.PushStudentListRepository;
import cn.belmeria.ebag.server.service.resource.PushStudentListResource;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 存储 录播 学生名单
 */
@Service
public class PushStudentListResourceImpl implements PushStudentListResource {

    @Autowired
    private PushStudentListMapper pushStudentListMapper;

    @Autowired
    private PushStudentListRepository pushStudentListRepository;

    @Override
    public String save(PushStudentListDTO pushStudentListDTO) {

        PushStudentListDomain domain = pushStudentListMapper.toDomain(pushStudentListDTO);

        pushStudentListRepository.insert(domain);

        // The id returned is read from the inserted domain object.
        return domain.getId();
    }

    @Override
    public void insertBatch(List<PushStudentListDTO> pushStudentListDTOS) {

        // No empty check is made here, so a null or empty list goes straight to the mapper and the
        // batch insert.
        List<PushStudentListDomain> pushStudentListDomains = pushStudentListMapper.toDomains(pushStudentListDTOS);

        pushStudentListRepository.insertBatch(pushStudentListDomains);
    }

    @Override
    public List<PushStudentListDTO> findByRecordId(String recordId) {

        PushStudentListDomain domain = new PushStudentListDomain();

        domain.setRecordId(recordId);

        List<PushStudentListDomain> template = pushStudentListRepository.template(domain);

        // A null or empty result gives null rather than an empty list.
        if (null != template && template.size() > 0) {
            return pushStudentListMapper.toDTOs(template);
        }
        return null;
    }
}

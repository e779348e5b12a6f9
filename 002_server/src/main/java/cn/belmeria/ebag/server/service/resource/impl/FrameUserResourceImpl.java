/*
 * Manages frame-system user records, with students marked by the student category value.
 * Refreshing a class deletes that class's student rows and then reinserts the given list. Reads
 * filter by type and/or class through domain objects built for the lookup, and writes map DTOs to
 * domain objects first. The class-level @Transactional makes each public method run inside a
 * Spring transaction.
 */
package cn.belmeria.ebag.server.service.resource.impl;

import cn.belmeria.ebag.message.enums.Category;
import cn.belmeria.ebag.server.service.domain.FrameUserDomain;
import cn.belmeria.ebag.server.service.dto.FrameUserDTO;
import cn.belmeria.ebag.server.service.mapper.FrameUserMapper;
import cn.belmeria.ebag.server.service.repository.FrameUserRepository;
import cn.belmeria.ebag.server.service.resource.FrameUserResource;

import com.alibaba.fastjson.JSON;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("frameUserResource")
@Transactional
public class FrameUserResourceImpl implements FrameUserResource {

    @Autowired
    private FrameUserMapper frameUserMapper;

    @Autowired
    private FrameUserRepository frameUserRepository;

    /**
     * Created from getClass(), so a subclass logs under its own class name.
     */
    protected Logger log = LoggerFactory.getLogger(getClass());

    @Override
    @Transactional(rollbackFor = RuntimeException.class)
    public void reFreshStudentInfo(List<FrameUserDTO> studentList, String classId) {
        log.info("学生ID列表：======" + JSON.toJSONString(studentList));
        log.info("班级ID：======" + classId);
        // Deletion comes before the insert so the rows inserted next are not caught by it. Both
        // steps share one transaction, so a RuntimeException from the batch insert rolls the
        // deletion back as well.
        frameUserRepository.deleteByUserType(Category.CATEGORY_STUDENT.value , classId);

        List<FrameUserDomain> frameUserDomains = frameUserMapper.toDomains(studentList);
        frameUserRepository.insertBatch(frameUserDomains);
    }

    /**
     * 检索所有学生信息
     * @return
     */
    @Override
    public List<FrameUserDTO> getAllStudents() {
        FrameUserDomain frameUserDomain = new FrameUserDomain();
        frameUserDomain.setType(Category.CATEGORY_STUDENT.value);

        return frameUserMapper.toDTOs(frameUserRepository.template(frameUserDomain));
    }

    /**
     * 从框架系统中获取用户信息
     * @param loginName
     * @return
     */
    @Override
    public FrameUserDTO findBy(String loginName , int type){
        // Unlike the other lookups here, the repository already returns DTOs, so no mapper step
        // follows. If several users match one login name and type, only the first is returned; no
        // match gives null.
        List<FrameUserDTO> frameUserDTOS = frameUserRepository.findBy(loginName , type);
        if(null != frameUserDTOS && frameUserDTOS.size() > 0){
            return frameUserDTOS.get(0);
        }

        return null;
    }

    /**
     * 班级成员信息获取
     * @param classId
     * @return
     */
    @Override
    public List<FrameUserDTO> getStudentsByClassId(String classId) {
        FrameUserDomain frameUserDomain = new FrameUserDomain();
        frameUserDomain.setType(Category.CATEGORY_STUDENT.value);
        frameUserDomain.setClassId(classId);
        // Both type and class id are set, so only students of the class come back. findByClassId
        // below sets only the class id and so applies no type filter.
        return frameUserMapper.toDTOs(frameUserRepository.template(frameUserDomain));
    }


    /**
     * 从框架系统中获取班级用户信息列表
     * @param classId
     */
    @Override
    public List<FrameUserDTO> findByClassId(String classId){
        FrameUserDomain frameUserDomain = new FrameUserDomain();
        frameUserDomain.setClassId(classId);
        List<FrameUserDomain> frameUserDomains = frameUserRepository.template(frameUserDomain);

        return frameUserMapper.toDTOs(frameUserDomains);
    }

    @Override
    public FrameUserDTO findById(String id) {
        FrameUserDomain frameUserDomain = frameUserRepository.single(id);
        // A missing row yields null without calling the mapper.
        if(null != frameUserDomain){
            return frameUserMapper.toDTO(frameUserDomain);
        }

        return null;
    }

    @Override
    public FrameUserDTO update(FrameUserDTO teacher) {
        FrameUserDomain frameUserDomain = frameUserMapper.toDomain(teacher);
        frameUserRepository.updateTemplateById(frameUserDomain);
        // Returns the DTO passed in rather than a reloaded copy, so the result shows only what the
        // caller supplied.
        return teacher;
    }

    @Override
    public String save(FrameUserDTO userDTO) {
        FrameUserDomain frameUserDomain = frameUserMapper.toDomain(userDTO);
        frameUserRepository.insert(frameUserDomain);
        return frameUserDomain.getId();
    }
}

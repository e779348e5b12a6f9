package cn.belmeria.ebag.server.service.mapper;

import cn.belmeria.ebag.server.service.domain.ClassPractiseDomain;
import cn.belmeria.ebag.server.service.dto.ClassPractiseDTO;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class ClassPractiseMapperImpl implements ClassPractiseMapper {

    /**
     * 将ClassPractiseDomain转换为ClassPractiseDTO
     */
    @Override
    public ClassPractiseDTO toDTO(ClassPractiseDomain classPractiseDomain) {
        // Null in gives null out, never an empty DTO.
        if (classPractiseDomain == null) {
            return null;
        }

        ClassPractiseDTO classPractiseDTO = new ClassPractiseDTO();
        classPractiseDTO.setId(classPractiseDomain.getId());
        classPractiseDTO.setClassId(classPractiseDomain.getClassId());
        classPractiseDTO.setName(classPractiseDomain.getName());
        // The time fields examTime, timerTime, startTime and endTime are passed through as they
        // are, with no unit or format change.
        classPractiseDTO.setExamTime(classPractiseDomain.getExamTime());
        classPractiseDTO.setTimerTime(classPractiseDomain.getTimerTime());
        // The timer flag and timer time are copied separately, with no check that they agree.
        classPractiseDTO.setIsTimer(classPractiseDomain.getIsTimer());
        classPractiseDTO.setCloudPaperResourceId(classPractiseDomain.getCloudPaperResourceId());
        classPractiseDTO.setQuestionCount(classPractiseDomain.getQuestionCount());
        classPractiseDTO.setClassRate(classPractiseDomain.getClassRate());
        classPractiseDTO.setStartTime(classPractiseDomain.getStartTime());
        classPractiseDTO.setEndTime(classPractiseDomain.getEndTime());
        classPractiseDTO.setCreateBy(classPractiseDomain.getCreateBy());
        classPractiseDTO.setNodeId(classPractiseDomain.getNodeId());
        classPractiseDTO.setActivityId(classPractiseDomain.getActivityId());
        classPractiseDTO.setPcPaperId(classPractiseDomain.getPcPaperId());
        classPractiseDTO.setCloudQuestionId(classPractiseDomain.getCloudQuestionId());
        // Any property outside these seventeen is left at the DTO's default.
        classPractiseDTO.setType(classPractiseDomain.getType());

        return classPractiseDTO;
    }

    /**
     * 将ClassPractiseDomain List转换为ClassPractiseDTO List
     */
    @Override
    public List<ClassPractiseDTO> toDTOs(List<ClassPractiseDomain> classPractiseDomains) {
        if (classPractiseDomains == null) {
            return null;
        }

        // Capacity matches the input size; the result keeps input order, and an empty input gives
        // a new empty list.
        List<ClassPractiseDTO> list = new ArrayList<ClassPractiseDTO>(classPractiseDomains.size());
        for (ClassPractiseDomain classPractiseDomain : classPractiseDomains) {
            // A null element maps to a null entry: [p1, null, p2] becomes [dto1, null, dto2],
            // still three long.
            list.add(toDTO(classPractiseDomain));
        }

        return list;
    }

    /**
     * 将ClassPractiseDTO转换为ClassPractiseDomain
     */
    @Override
    public ClassPractiseDomain toDomain(ClassPractiseDTO classPractiseDTO) {
        if (classPractiseDTO == null) {
            return null;
        }

        // Copies the same seventeen properties as toDTO, so converting to a DTO and back keeps
        // exactly these values.
        ClassPractiseDomain classPractiseDomain = new ClassPractiseDomain();
        classPractiseDomain.setId(classPractiseDTO.getId());
        classPractiseDomain.setClassId(classPractiseDTO.getClassId());
        classPractiseDomain.setName(classPractiseDTO.getName());
        classPractiseDomain.setExamTime(classPractiseDTO.getExamTime());
        classPractiseDomain.setTimerTime(classPractiseDTO.getTimerTime());
        classPractiseDomain.setIsTimer(classPractiseDTO.getIsTimer());
        classPractiseDomain.setCloudPaperResourceId(classPractiseDTO.getCloudPaperResourceId());
        classPractiseDomain.setQuestionCount(classPractiseDTO.getQuestionCount());
        classPractiseDomain.setClassRate(classPractiseDTO.getClassRate());
        classPractiseDomain.setStartTime(classPractiseDTO.getStartTime());
        classPractiseDomain.setEndTime(classPractiseDTO.getEndTime());
        classPractiseDomain.setCreateBy(classPractiseDTO.getCreateBy());
        classPractiseDomain.setNodeId(classPractiseDTO.getNodeId());
        classPractiseDomain.setActivityId(classPractiseDTO.getActivityId());
        classPractiseDomain.setPcPaperId(classPractiseDTO.getPcPaperId());
        classPractiseDomain.setCloudQuestionId(classPractiseDTO.getCloudQuestionId());
        classPractiseDomain.setType(classPractiseDTO.getType());
        return classPractiseDomain;
    }

    /**
     * 将ClassPractiseDTO List转换为ClassPractiseDomain List
     */
    @Override
    public List<ClassPractiseDomain> toDomains(List<ClassPractiseDTO> classPractiseDTOs) {
        if (classPractiseDTOs == null) {
            return null;
        }

        // The list is new, so adding to or removing from it does not change the input list.
        List<ClassPractiseDomain> list = new ArrayList<ClassPractiseDomain>(
                classPractiseDTOs.size());
        for (ClassPractiseDTO classPractiseDTO : classPractiseDTOs) {
            // Each DTO is converted in input order; null DTOs stay null entries.
            list.add(toDomain(classPractiseDTO));
        }

        return list;
    }
}

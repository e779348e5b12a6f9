/*
 * Implements the BaseInfo conversions by hand and registers them as a Spring bean. Each single
 * conversion creates a new target and passes nine properties, from id to chapterId, from getter to
 * setter with no conversion. The list methods call the single ones for each element, so both
 * directions share the same null rules.
 */
package cn.belmeria.ebag.server.service.mapper;

import cn.belmeria.ebag.server.service.domain.BaseInfoDomain;
import cn.belmeria.ebag.server.service.dto.BaseInfoDTO;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class BaseInfoMapperImpl implements BaseInfoMapper {


    /**
     * 将BaseInfoDomain转换为BaseInfoDTO
     */
    @Override
    public BaseInfoDTO toDTO(BaseInfoDomain baseInfoDomain) {
        // A null input returns null instead of an empty object, so callers must check the result.
        if(baseInfoDomain == null){
            return null;
        }
        BaseInfoDTO baseInfoDTO = new BaseInfoDTO();
        // Properties not named here are not carried over to the DTO.
        baseInfoDTO.setId(baseInfoDomain.getId());
        baseInfoDTO.setTeacherId(baseInfoDomain.getTeacherId());
        baseInfoDTO.setClassId(baseInfoDomain.getClassId());
        baseInfoDTO.setSchoolId(baseInfoDomain.getSchoolId());
        baseInfoDTO.setSubjectId(baseInfoDomain.getSubjectId());
        baseInfoDTO.setPhaseId(baseInfoDomain.getPhaseId());
        baseInfoDTO.setVersionId(baseInfoDomain.getVersionId());
        baseInfoDTO.setMaterialId(baseInfoDomain.getMaterialId());
        baseInfoDTO.setChapterId(baseInfoDomain.getChapterId());

        return baseInfoDTO;
    }

    /**
     * 将BaseInfoDomain List转换为BaseInfoDTO List
     */
    @Override
    public List<BaseInfoDTO> toDTOs(List<BaseInfoDomain> baseInfoDomains) {
        if(baseInfoDomains == null){
            return null;
        }
        // Sized to the input, so the output has the same length and order; an empty list gives a
        // new empty list.
        List<BaseInfoDTO>  baseInfoDTOs  = new ArrayList<>(baseInfoDomains.size());
        for (BaseInfoDomain baseInfoDomain : baseInfoDomains){
            // A null element becomes a null entry, since toDTO returns null for it: [a, null] maps
            // to [dtoA, null].
            baseInfoDTOs.add(toDTO(baseInfoDomain));
        }
        return baseInfoDTOs;
    }

    /**
     * 将BaseInfoDTO转换为BaseInfoDomain
     */
    @Override
    public BaseInfoDomain toDomain(BaseInfoDTO baseInfoDTO) {
        if(baseInfoDTO == null){
            return null;
        }
        // The same nine properties as toDTO, so a domain turned into a DTO and back keeps exactly
        // these values.
        BaseInfoDomain baseInfoDomain = new BaseInfoDomain();
        baseInfoDomain.setId(baseInfoDTO.getId());
        baseInfoDomain.setTeacherId(baseInfoDTO.getTeacherId());
        baseInfoDomain.setClassId(baseInfoDTO.getClassId());
        baseInfoDomain.setSchoolId(baseInfoDTO.getSchoolId());
        baseInfoDomain.setSubjectId(baseInfoDTO.getSubjectId());
        baseInfoDomain.setPhaseId(baseInfoDTO.getPhaseId());
        baseInfoDomain.setVersionId(baseInfoDTO.getVersionId());
        baseInfoDomain.setMaterialId(baseInfoDTO.getMaterialId());
        baseInfoDomain.setChapterId(baseInfoDTO.getChapterId());
        return baseInfoDomain;
    }

    /**
     * 将BaseInfoDTO List转换为BaseInfoDomain List
     */
    @Override
    public List<BaseInfoDomain> toDomains(List<BaseInfoDTO> baseInfoDTOs) {
        if(baseInfoDTOs == null){
            return null;
        }
        // Each DTO is converted in order, and a null DTO leaves a null at its place.
        List<BaseInfoDomain>  baseInfoDomains  = new ArrayList<>(baseInfoDTOs.size());
        for (BaseInfoDTO baseInfoDTO : baseInfoDTOs){
            baseInfoDomains.add(toDomain(baseInfoDTO));
        }
        return baseInfoDomains;
    }
}

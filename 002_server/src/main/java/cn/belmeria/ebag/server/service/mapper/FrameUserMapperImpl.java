/*
 * Implements the user conversions by hand as a Spring component. Single conversions create a new
 * object and copy eleven properties, among them type, code, name, phone number, id number, class,
 * school, portrait url and answer machine id, from getter to setter with no conversion. List
 * conversions call the single ones element by element, so nulls and order behave the same at both
 * levels.
 */
package cn.belmeria.ebag.server.service.mapper;

import cn.belmeria.ebag.server.service.domain.FrameUserDomain;
import cn.belmeria.ebag.server.service.dto.FrameUserDTO;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class FrameUserMapperImpl implements FrameUserMapper {
    
    /**
     * 将FrameUserDomain转换为FrameUserDTO
     */
    @Override
    public FrameUserDTO toDTO(FrameUserDomain frameUserDomain) {
        // A null user yields null, not an empty DTO.
        if(frameUserDomain == null){
            return null;
        }
        FrameUserDTO frameUserDTO = new FrameUserDTO();
        frameUserDTO.setId(frameUserDomain.getId());
        frameUserDTO.setType(frameUserDomain.getType());
        frameUserDTO.setCode(frameUserDomain.getCode());
        frameUserDTO.setName(frameUserDomain.getName());
        // Phone and id numbers are copied as they are, with no masking or check, so the DTO
        // carries them just like the domain.
        frameUserDTO.setPhoneNumber(frameUserDomain.getPhoneNumber());
        frameUserDTO.setIdNumber(frameUserDomain.getIdNumber());
        frameUserDTO.setNumber(frameUserDomain.getNumber());
        frameUserDTO.setClassId(frameUserDomain.getClassId());
        frameUserDTO.setSchoolId(frameUserDomain.getSchoolId());
        frameUserDTO.setPortraitUrl(frameUserDomain.getPortraitUrl());
        // Properties other than these eleven are not copied and stay at the DTO's defaults.
        frameUserDTO.setAnswerMachineId(frameUserDomain.getAnswerMachineId());

        return frameUserDTO;
    }

    /**
     * 将FrameUserDomain List转换为FrameUserDTO List
     */
    @Override
    public List<FrameUserDTO> toDTOs(List<FrameUserDomain> frameUserDomains) {
        if(frameUserDomains == null){
            return null;
        }
        // Capacity equals the input size; the output keeps input order, and an empty input gives a
        // new empty list.
        List<FrameUserDTO>  frameUserDTOs  = new ArrayList<>(frameUserDomains.size());
        for (FrameUserDomain frameUserDomain : frameUserDomains){
            // A null element maps to null, so [u1, null] becomes [dto1, null].
            frameUserDTOs.add(toDTO(frameUserDomain));
        }
        return frameUserDTOs;
    }

    /**
     * 将FrameUserDTO转换为FrameUserDomain
     */
    @Override
    public FrameUserDomain toDomain(FrameUserDTO frameUserDTO) {
        if(frameUserDTO == null){
            return null;
        }
        // The same eleven properties as toDTO, so converting to a DTO and back keeps exactly these
        // values.
        FrameUserDomain frameUserDomain = new FrameUserDomain();
        frameUserDomain.setId(frameUserDTO.getId());
        frameUserDomain.setType(frameUserDTO.getType());
        frameUserDomain.setCode(frameUserDTO.getCode());
        frameUserDomain.setName(frameUserDTO.getName());
        frameUserDomain.setPhoneNumber(frameUserDTO.getPhoneNumber());
        frameUserDomain.setIdNumber(frameUserDTO.getIdNumber());
        frameUserDomain.setNumber(frameUserDTO.getNumber());
        frameUserDomain.setClassId(frameUserDTO.getClassId());
        frameUserDomain.setSchoolId(frameUserDTO.getSchoolId());
        frameUserDomain.setPortraitUrl(frameUserDTO.getPortraitUrl());
        frameUserDomain.setAnswerMachineId(frameUserDTO.getAnswerMachineId());

        return frameUserDomain;
    }

    /**
     * 将FrameUserDTO List转换为FrameUserDomain List
     */
    @Override
    public List<FrameUserDomain> toDomains(List<FrameUserDTO> frameUserDTOs) {
        if(frameUserDTOs == null){
            return null;
        }
        // A fresh list; adding to or removing from it does not touch the caller's list.
        List<FrameUserDomain>  frameUserDomains  = new ArrayList<>(frameUserDTOs.size());
        for (FrameUserDTO frameUserDTO : frameUserDTOs){
            frameUserDomains.add(toDomain(frameUserDTO));
        }
        return frameUserDomains;
    }
}

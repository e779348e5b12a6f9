/*
 * Stores and loads base-info records, mapping the caller's DTO to a domain object before the
 * repository write and mapping the repository result back on read.
 */
package cn.belmeria.ebag.server.service.resource.impl;

import cn.belmeria.ebag.server.service.domain.BaseInfoDomain;
import cn.belmeria.ebag.server.service.dto.BaseInfoDTO;
import cn.belmeria.ebag.server.service.mapper.BaseInfoMapper;
import cn.belmeria.ebag.server.service.repository.BaseInfoRepository;
import cn.belmeria.ebag.server.service.resource.BaseInfoResource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BaseInfoResourceImpl implements BaseInfoResource{
    @Autowired
    private BaseInfoMapper baseInfoMapper;
    @Autowired
    private BaseInfoRepository baseInfoRepository;

    @Override
    public String save(BaseInfoDTO baseInfoDTO) {
        BaseInfoDomain baseInfoDomain = baseInfoMapper.toDomain(baseInfoDTO);
        baseInfoRepository.insert(baseInfoDomain);
        // The id is read from the same domain instance after insert, so the caller gets whatever
        // id that instance holds once the repository call returns.
        return baseInfoDomain.getId();
    }

    /**
     * 根据id获取信息
     * @param id
     */
    @Override
    public BaseInfoDTO findById(String id) {
        // The repository result goes straight to the mapper, with no null check in this method.
        return baseInfoMapper.toDTO(baseInfoRepository.single(id));
    }
}

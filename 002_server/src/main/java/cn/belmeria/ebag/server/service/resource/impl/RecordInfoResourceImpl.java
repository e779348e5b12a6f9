/*
 * Saves and looks up record info entries. Each method maps its input to a domain object with
 * RecordInfoMapper, calls RecordInfoRepository, and maps any result back to DTOs. Lookups fill a
 * domain object with only the fields to match and pass it to the repository's template query.
 */
package cn.belmeria.ebag.server.service.resource.impl;

import cn.belmeria.ebag.server.service.domain.RecordInfoDomain;
import cn.belmeria.ebag.server.service.dto.RecordInfoDTO;
import cn.belmeria.ebag.server.service.mapper.RecordInfoMapper;
import cn.belmeria.ebag.server.service.repository.RecordInfoRepository;
import cn.belmeria.ebag.server.service.resource.RecordInfoResource;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class RecordInfoResourceImpl implements RecordInfoResource {

	@Autowired
	private RecordInfoMapper recordInfoMapper;
	@Autowired
	private RecordInfoRepository recordInfoRepository;

	@Override
	public String save(RecordInfoDTO recordInfoDTO) {
		RecordInfoDomain recordInfoDomain = recordInfoMapper.toDomain(recordInfoDTO);
		recordInfoRepository.insertReturnKey(recordInfoDomain);
		// The id is read from the domain object after insertReturnKey, so the returned value
		// depends on the insert writing the generated key back into that same object.
		return recordInfoDomain.getId();
	}

	@Override
	public RecordInfoDTO findByShaftId(String shaftId, String userId, Integer type) {
		// Only shaft id, user id and type are set, so these three fields form the query condition.
		RecordInfoDomain param = new RecordInfoDomain();
		param.setTimeShaftId(shaftId);
		param.setUserId(userId);
		param.setType(type);
		List<RecordInfoDomain> template = recordInfoRepository.template(param);
		// A null or empty result list gives null rather than an empty DTO.
		if(CollectionUtils.isEmpty(template)){
			return null;
		}
		// If several records match, only the first one in repository order is returned.
		return recordInfoMapper.toDTO(template.get(0));
	}

	@Override
	public List<RecordInfoDTO> findByCondition(RecordInfoDTO param) {
		List<RecordInfoDomain> template = recordInfoRepository.template(recordInfoMapper.toDomain(param));
		return recordInfoMapper.toDTOs(template);
	}

	@Override
	public void updateRecordInfoById(RecordInfoDTO recordInfoDTO) {
		recordInfoRepository.updateTemplateById(recordInfoMapper.toDomain(recordInfoDTO));
	}
}

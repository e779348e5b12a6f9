/*
 * Stores question answers and reads them back by actor ids or by practice id, using the mapper for
 * the plain save, batch and actor lookup. The two practice queries return repository results
 * directly with no mapping, and one of them returns an aggregated ratio object.
 */
package cn.belmeria.ebag.server.service.resource.impl;

import cn.belmeria.ebag.server.service.domain.QuestionAnswerDomain;
import cn.belmeria.ebag.server.service.dto.QuestionAnswerDTO;
import cn.belmeria.ebag.server.service.dto.output.PractiseRatioDTO;
import cn.belmeria.ebag.server.service.mapper.QuestionAnswerMapper;
import cn.belmeria.ebag.server.service.repository.QuestionAnswerRepository;
import cn.belmeria.ebag.server.service.resource.QuestionAnswerResource;

import com.google.common.collect.Lists;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 题目答案
 */
@Service
public class QuestionAnswerResourceImpl implements QuestionAnswerResource {

    @Autowired
    private QuestionAnswerMapper questionAnswerMapper;

    @Autowired
    private QuestionAnswerRepository questionAnswerRepository;

    @Override
    public String save(QuestionAnswerDTO questionAnswerDTO) {

        QuestionAnswerDomain domain = questionAnswerMapper.toDomain(questionAnswerDTO);

        questionAnswerRepository.insert(domain);

        return domain.getId();
    }

    @Override
    public void insertBatch(List<QuestionAnswerDTO> questionAnswerDTOList) {

        List<QuestionAnswerDomain> domains = questionAnswerMapper.toDomains(questionAnswerDTOList);

        questionAnswerRepository.insertBatch(domains);
    }

    @Override
    public List<QuestionAnswerDTO> findByActorIds(List<String> actorIds) {

        // A null or empty id list returns a new empty list without querying, so callers get an
        // empty list here, never null.
        if (actorIds == null || actorIds.size() == 0) {

            return Lists.newArrayList();
        }

        return questionAnswerMapper.toDTOs(questionAnswerRepository.findByActorIds(actorIds));
    }

    @Override
    public void updateByQuestionId(String questionId, String questionResourceId) {

        // Passes both ids straight to the repository; which rows change is decided by its
        // updateByQuestionId query.
        questionAnswerRepository.updateByQuestionId(questionId, questionResourceId);
    }

    @Override
    public PractiseRatioDTO findAnswerByPractiseId(String practiseId) {

        // The result is returned exactly as the repository gives it, with no mapper step.
        return questionAnswerRepository.findAnswerByPractiseId(practiseId);
    }

    @Override
    public List<QuestionAnswerDTO> findStudentAnswerByPractiseId(String practiseId) {

        return questionAnswerRepository.findStudentAnswerByPractiseId(practiseId);
    }
}

/*
 * Stores the questions of a paper one at a time or in batches, lists them by paper id, and updates
 * a list of them one by one, converting between DTO and domain with the mapper.
 */
package cn.belmeria.ebag.server.service.resource.impl;

import cn.belmeria.ebag.server.service.domain.QuestionDomain;
import cn.belmeria.ebag.server.service.dto.QuestionDTO;
import cn.belmeria.ebag.server.service.mapper.QuestionMapper;
import cn.belmeria.ebag.server.service.repository.QuestionRepository;
import cn.belmeria.ebag.server.service.resource.QuestionResource;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 试题载体
 */
@Service
public class QuestionResourceImpl implements QuestionResource {

    @Autowired
    private QuestionMapper questionMapper;

    @Autowired
    private QuestionRepository questionRepository;

    @Override
    public String save(QuestionDTO questionDTO) {

        QuestionDomain domain = questionMapper.toDomain(questionDTO);

        questionRepository.insert(domain);

        return domain.getId();
    }

    @Override
    public void insertBatch(List<QuestionDTO> questionDTOS) {

        List<QuestionDomain> domains = questionMapper.toDomains(questionDTOS);

        questionRepository.insertBatch(domains);
    }

    @Override
    public List<QuestionDTO> findByPaperId(String paperId) {

        // Only the paper id is set on the example domain, and the result is mapped without a null
        // check.
        QuestionDomain questionDomain = new QuestionDomain();

        questionDomain.setPaperId(paperId);

        return questionMapper.toDTOs(questionRepository.template(questionDomain));
    }

    @Override
    public Boolean updateById(List<QuestionDTO> questionDTOS) {

        // Each DTO gets its own repository update, so three questions mean three calls. The method
        // returns true once the loop ends and throws if the list is null.
        for (QuestionDTO questionDTO : questionDTOS) {

            questionRepository.updateById(questionMapper.toDomain(questionDTO));
        }

        return true;
    }
}

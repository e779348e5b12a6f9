package cn.belmeria.ebag.server.service.resource;

import cn.belmeria.ebag.server.service.dto.QuestionAnswerDTO;
import cn.belmeria.ebag.server.service.dto.output.PractiseRatioDTO;

import java.util.List;

public interface QuestionAnswerResource extends CommonResource<QuestionAnswerDTO> {
    void insertBatch(List<QuestionAnswerDTO> answers);

    List<QuestionAnswerDTO> findByActorIds(List<String> actorIds);

    /**
     * Sets questionResourceId on the answers whose question id is questionId.
     */
    void updateByQuestionId(String questionId, String questionResourceId);

    /**
     * Returns one aggregate PractiseRatioDTO per practise, while the method below returns a list
     * of individual answers.
     */
    PractiseRatioDTO findAnswerByPractiseId(String practiseId);

    List<QuestionAnswerDTO> findStudentAnswerByPractiseId(String practiseId);
}

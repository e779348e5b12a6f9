package cn.belmeria.ebag.server.service.resource;

import cn.belmeria.ebag.server.service.dto.QuestionAnswerDTO;
import cn.belmeria.ebag.server.service.dto.output.PractiseRadioDTO;

import java.util.List;

public interface QuestionAnswerResource extends CommonResource<QuestionAnswerDTO> {
    void insertBatch(List<QuestionAnswerDTO> answers);

    List<QuestionAnswerDTO> findByActorIds(List<String> actorIds);

    /**
     * Updates through the shaftNodeId argument, with the answer passed as a plain string.
     */
    void updateByQuestionId(String shaftNodeId, String answer);

    /**
     * Returns one aggregate PractiseRadioDTO per practise, while the method below returns a list
     * of individual answers.
     */
    PractiseRadioDTO findAnswerByPractiseId(String practiseId);

    List<QuestionAnswerDTO> findStudentAnswerByPractiseId(String practiseId);
}

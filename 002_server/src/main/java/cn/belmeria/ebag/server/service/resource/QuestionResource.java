/*
 * Declares saving QuestionDTO records one at a time or as a batch, listing those for a paper id,
 * and updating a whole list by id with one Boolean result.
 */
package cn.belmeria.ebag.server.service.resource;

import cn.belmeria.ebag.server.service.dto.QuestionDTO;

import java.util.List;

public interface QuestionResource extends CommonResource<QuestionDTO> {

    void insertBatch(List<QuestionDTO> questions);

    List<QuestionDTO> findByPaperId(String paperId);

    Boolean updateById(List<QuestionDTO> question);

}

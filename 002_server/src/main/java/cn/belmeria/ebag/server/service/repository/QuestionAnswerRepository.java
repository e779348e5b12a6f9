package cn.belmeria.ebag.server.service.repository;

import cn.belmeria.ebag.server.service.domain.QuestionAnswerDomain;
import cn.belmeria.ebag.server.service.dto.QuestionAnswerDTO;
import cn.belmeria.ebag.server.service.dto.output.PractiseRatioDTO;

import java.util.List;

import org.beetl.sql.core.annotatoin.Param;
import org.beetl.sql.core.annotatoin.SqlResource;
import org.beetl.sql.core.mapper.BaseMapper;
import org.springframework.stereotype.Component;

/**
 * <p>
 * 选择题答案 仓库
 * </p>
 */
@Component
@SqlResource("tb_question_answer")
public interface QuestionAnswerRepository extends BaseMapper<QuestionAnswerDomain> {

    /**
     * 根据练习活动参与者ID集合批量查询答案
     *
     * @param actorIds 参与者ID集合
     * @return 选项集合
     */
    List<QuestionAnswerDomain> findByActorIds(@Param("actorIds") List<String> actorIds);

    /**
     * 根据问题ID修改答案问题ID
     *
     * @param questionId 问题ID
     * @param questionResourceId 问题资源ID
     */
    void updateByQuestionId(@Param("questionId") String questionId, @Param("questionResourceId") String questionResourceId);

    /**
     * 根据练习ID查询答案
     *
     * @param practiseId 课堂练习ID
     * @return 答案
     */
    PractiseRatioDTO findAnswerByPractiseId(@Param("practiseId") String practiseId);

    /**
     * 根据练习活动ID查询学生答案集合
     *
     * @param practiseId 练习活动Id
     * @return 学生答案
     */
    List<QuestionAnswerDTO> findStudentAnswerByPractiseId(@Param("practiseId") String practiseId);
}

/*
 * Parameters for updating a user's learning record in one subject and term, with score and type;
 * because callSuper is true, equality also includes AbstractDTO's equals result.
 */
package cn.belmeria.ebag.server.service.dto.cloud.learning;

import cn.belmeria.commons.data.dto.AbstractDTO;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * 修改学生学习记录（点赞清零）
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode(callSuper = true)
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class ParamUpdateUserLearningRecordDTO extends AbstractDTO {
    private String userId;
    private Integer score;
    private Integer type;
    private String subjectId;
    private String termId;
}

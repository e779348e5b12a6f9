/*
 * Names one student, by id, as a target of a publish. It carries nothing else, yet equality also
 * includes the AbstractDTO part.
 */
package cn.belmeria.ebag.server.service.dto.pushmaterial;

import cn.belmeria.commons.data.dto.AbstractDTO;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * 发布对象学生
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
@EqualsAndHashCode(callSuper = true)
public class StudentInDTO extends AbstractDTO {
    private String studentId;
}

/*
 * Pairs a user id with the answer machine id bound to it; the answerMachineId matches the field of
 * the same name on FrameUserDTO.
 */
package cn.belmeria.ebag.server.service.dto.cloud.mdc;

import cn.belmeria.commons.data.dto.AbstractDTO;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * 学生绑定的答题器
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode(callSuper = true)
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class AnswerMachineTerminalDTO extends AbstractDTO {
    private String userId;
    private String answerMachineId;
}

/*
 * Serializable Lombok @Data holder pairing a sort number with the current student's list of answer
 * entries.
 */
package cn.belmeria.ebag.server.service.dto.memory;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class AnswerGroupDTO implements Serializable {
    /**
     * 排序号
     */
    private Integer sort;
    /**
     * 当前学生答案
     */
    private List<CurrentAnswerDTO> currentAnswerDTOS;
}

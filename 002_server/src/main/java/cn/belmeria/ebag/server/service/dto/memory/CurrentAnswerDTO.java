/*
 * Serializable Lombok @Data holder for one answer entry: its sort number, answer text, score,
 * question id, type, option count and flags.
 */
package cn.belmeria.ebag.server.service.dto.memory;

import lombok.Data;

import java.io.Serializable;

@Data
public class CurrentAnswerDTO implements Serializable {
    private Integer sort;
    private String answer;
    private Float score;
    private Boolean isStander;
    private Boolean isAnswerUnordered;
    private String questionId;
    private Integer type;
    private Integer optionCount;
}

/*
 * The student in a quick-answer round at a node, with comment and praise flag; same shape as
 * NodeRandomQuestionDTO.
 */
package cn.belmeria.ebag.server.service.dto;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 即时抢答节点
 */
@Data
@NoArgsConstructor
public class NodeSpeedilyAnswerDTO implements Serializable {
    private String id;
    private String studentId;
    private String studentName;
    private String comment;
    private String nodeId;
    private Boolean isPraise;
}

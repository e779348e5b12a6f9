/*
 * A student picked for a random question at a node, with a comment and a praise flag.
 */
package cn.belmeria.ebag.server.service.dto;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 课堂随堂练节点
 */
@Data
@NoArgsConstructor
public class NodeRandomQuestionDTO implements Serializable {
    private String id;
    private String studentId;
    private String studentName;
    private String comment;
    private String nodeId;
    private Boolean isPraise;
}

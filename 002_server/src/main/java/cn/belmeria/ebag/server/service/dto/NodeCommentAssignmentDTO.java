/*
 * A comment-assignment node: its name and assignment type, tied to a node, an activity and the
 * local class practise in pcClassPractiseId.
 */
package cn.belmeria.ebag.server.service.dto;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 批改作业节点
 */
@Data
@NoArgsConstructor
public class NodeCommentAssignmentDTO implements Serializable {
    private String id;
    private String nodeId;
    private String name;
    private Integer assignmentType;
    private String pcClassPractiseId;
    private String activityId;
}

/*
 * Row of tb_node_comment_assignment linking a timeline node to a reviewed assignment. It stores
 * the name, type code, local class practice id and activity id.
 */
package cn.belmeria.ebag.server.service.domain;

import java.io.Serializable;

import lombok.Data;

import org.beetl.sql.core.annotatoin.AssignID;
import org.beetl.sql.core.annotatoin.Table;

/**
 * 批改作业节点
 */
@Data
@Table(name = "tb_node_comment_assignment")
public class NodeCommentAssignmentDomain implements Serializable {
    @AssignID("uuid")
    private String id;
    private String nodeId;
    private String name;
    private Integer assignmentType;
    private String pcClassPractiseId;
    private String activityId;
}

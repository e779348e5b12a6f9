/*
 * Row of tb_node_speedily_answer. Its columns match the random-question table: student, comment,
 * node and a nullable praise flag.
 */
package cn.belmeria.ebag.server.service.domain;

import java.io.Serializable;

import lombok.Data;

import org.beetl.sql.core.annotatoin.AssignID;
import org.beetl.sql.core.annotatoin.Table;

/**
 * 即时抢答节点
 */
@Data
@Table(name = "tb_node_speedily_answer")
public class NodeSpeedilyAnswerDomain implements Serializable {
    @AssignID("uuid")
    private String id;
    private String studentId;
    private String studentName;
    private String comment;
    private String nodeId;
    private Boolean isPraise;
}

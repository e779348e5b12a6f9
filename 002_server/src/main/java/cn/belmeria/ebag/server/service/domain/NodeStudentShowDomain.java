/*
 * Row of tb_node_student_show storing one student demonstration under a node: the student, order,
 * duration and url. These are the nested StudentInfo fields minus showId.
 */
package cn.belmeria.ebag.server.service.domain;

import java.io.Serializable;

import lombok.Data;

import org.beetl.sql.core.annotatoin.AssignID;
import org.beetl.sql.core.annotatoin.Table;

/**
 * 节点学生展示资源
 */
@Data
@Table(name = "tb_node_student_show")
public class NodeStudentShowDomain implements Serializable {
    @AssignID("uuid")
    private String id;
    private String studentId;
    private String studentName;
    private Integer sort;
    private String nodeId;
    private Integer time;
    private String url;
}

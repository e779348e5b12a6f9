/*
 * A student's show at a node: student id and name, url of the shown item, sort order and time.
 */
package cn.belmeria.ebag.server.service.dto;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 节点学生展示资源
 */
@Data
@NoArgsConstructor
public class NodeStudentShowDTO implements Serializable {
    private String id;
    private String studentId;
    private String studentName;
    private Integer sort;
    private String nodeId;
    private Integer time;
    private String url;
}

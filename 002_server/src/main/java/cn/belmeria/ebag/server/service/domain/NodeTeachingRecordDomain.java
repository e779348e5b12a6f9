/*
 * Row of tb_node_teaching_record: a resource shown under a node, with its url and the first and
 * last page numbers covered.
 */
package cn.belmeria.ebag.server.service.domain;

import java.io.Serializable;

import lombok.Data;

import org.beetl.sql.core.annotatoin.AssignID;
import org.beetl.sql.core.annotatoin.Table;

/**
 * 教学实录
 */
@Data
@Table(name = "tb_node_teaching_record")
public class NodeTeachingRecordDomain implements Serializable {
    @AssignID("uuid")
    private String id;
    private Integer beginPage;
    private Integer endPage;
    private String resourceId;
    private String resourceName;
    private String url;
    private String nodeId;
}

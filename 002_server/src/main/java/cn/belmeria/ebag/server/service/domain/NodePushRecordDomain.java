/*
 * Row of tb_node_push_record: a resource pushed under a node, with its activity, subject and name.
 * isSync is a boxed Boolean, so null differs from false.
 */
package cn.belmeria.ebag.server.service.domain;

import java.io.Serializable;

import lombok.Data;

import org.beetl.sql.core.annotatoin.AssignID;
import org.beetl.sql.core.annotatoin.Table;

/**
 * 推送记录
 */
@Data
@Table(name = "tb_node_push_record")
public class NodePushRecordDomain implements Serializable {
    @AssignID("uuid")
    private String id;
    private String resourceId;
    private String nodeId;
    private String activityId;
    private String subjectId;
    private String name;
    private Boolean isSync;
}

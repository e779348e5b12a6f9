/*
 * Row of tb_node_push_resource storing a pushed resource's id, name, url, type and docType under a
 * node. Its sync flag may also be null.
 */
package cn.belmeria.ebag.server.service.domain;

import java.io.Serializable;

import lombok.Data;

import org.beetl.sql.core.annotatoin.AssignID;
import org.beetl.sql.core.annotatoin.Table;

/**
 * 推送内容
 */
@Data
@Table(name = "tb_node_push_resource")
public class NodePushResourceDomain implements Serializable {
    @AssignID("uuid")
    private String id;
    private String resourceId;
    private String resourceName;
    private String url;
    private String nodeId;
    private Integer type;
    private Integer docType;
    private Boolean isSync;
}

/*
 * Row of tb_node_video storing a node's video resource id, name and url, the same fields that
 * VideoMessage carries.
 */
package cn.belmeria.ebag.server.service.domain;

import java.io.Serializable;

import lombok.Data;

import org.beetl.sql.core.annotatoin.AssignID;
import org.beetl.sql.core.annotatoin.Table;

/**
 * 节点微课资料
 */
@Data
@Table(name = "tb_node_video")
public class NodeVideoDomain implements Serializable {
    @AssignID("uuid")
    private String id;
    private String resourceId;
    private String resourceName;
    private String url;
    private String nodeId;
}

/*
 * Row of tb_node_record holding a node's recording url together with its resource and attachment
 * ids.
 */
package cn.belmeria.ebag.server.service.domain;

import java.io.Serializable;

import lombok.Data;

import org.beetl.sql.core.annotatoin.AssignID;
import org.beetl.sql.core.annotatoin.Table;

/**
 * 节点录播资源
 */
@Data
@Table(name = "tb_node_record")
public class NodeRecordDomain implements Serializable {
    @AssignID("uuid")
    private String id;
    private String url;
    private String nodeId;
    private String resourceId;
    private String attachmentId;
}

/*
 * Row of tb_node_material storing a material attached to a node. It has the same resource, url,
 * docType and resourceType fields as MaterialMessage.
 */
package cn.belmeria.ebag.server.service.domain;

import java.io.Serializable;

import lombok.Data;

import org.beetl.sql.core.annotatoin.AssignID;
import org.beetl.sql.core.annotatoin.Table;

/**
 * 材料
 */
@Data
@Table(name = "tb_node_material")
public class NodeMaterialDomain implements Serializable {
    @AssignID("uuid")
    private String id;
    private String resourceId;
    private String nodeId;
    private String url;
    private Integer docType;
    private String resourceName;
    private Integer resourceType;
}

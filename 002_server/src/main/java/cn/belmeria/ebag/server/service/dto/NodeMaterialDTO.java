/*
 * Material shown at a node: the resource id with its name, type and doc type, plus the url used to
 * open it.
 */
package cn.belmeria.ebag.server.service.dto;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 材料
 */
@Data
@NoArgsConstructor
public class NodeMaterialDTO implements Serializable {
    private String id;
    private String resourceId;
    private String nodeId;
    private String url;
    private Integer docType;
    private String resourceName;
    private Integer resourceType;
}

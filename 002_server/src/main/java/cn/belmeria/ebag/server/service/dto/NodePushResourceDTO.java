/*
 * Content pushed at a node: resource id, name, url, type and doc type, with an isSync flag for its
 * sync state.
 */
package cn.belmeria.ebag.server.service.dto;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 推送内容
 */
@Data
@NoArgsConstructor
public class NodePushResourceDTO implements Serializable {
    private String id;
    private String resourceId;
    private String resourceName;
    private String url;
    private String nodeId;
    private Integer type;
    private Integer docType;
    private Boolean isSync;
}

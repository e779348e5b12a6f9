/*
 * A micro-lesson video at a node, given by resource id, name and url.
 */
package cn.belmeria.ebag.server.service.dto;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 节点微课资料
 */
@Data
@NoArgsConstructor
public class NodeVideoDTO implements Serializable {
    private String id;
    private String resourceId;
    private String resourceName;
    private String url;
    private String nodeId;
}

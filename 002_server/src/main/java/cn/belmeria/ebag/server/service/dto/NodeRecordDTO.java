/*
 * A recorded resource at a node, kept by url together with its resource and attachment ids.
 */
package cn.belmeria.ebag.server.service.dto;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 节点录播资源
 */
@Data
@NoArgsConstructor
public class NodeRecordDTO implements Serializable {
    private String id;
    private String url;
    private String nodeId;
    private String resourceId;
    private String attachmentId;
}

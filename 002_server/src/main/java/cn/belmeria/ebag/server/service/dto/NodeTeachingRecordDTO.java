/*
 * A teaching record at a node covering pages beginPage to endPage of the resource with the given
 * id, name and url.
 */
package cn.belmeria.ebag.server.service.dto;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 教学实录
 */
@Data
@NoArgsConstructor
public class NodeTeachingRecordDTO implements Serializable {
    private String id;
    private Integer beginPage;
    private Integer endPage;
    private String resourceId;
    private String resourceName;
    private String url;
    private String nodeId;
}

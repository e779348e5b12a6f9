/*
 * Record of a resource pushed at a node, with its activity, subject, name and whether it has been
 * synced.
 */
package cn.belmeria.ebag.server.service.dto;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 推送记录
 */
@Data
@NoArgsConstructor
public class NodePushRecordDTO implements Serializable {
    private String id;
    private String resourceId;
    private String nodeId;
    private String activityId;
    private String subjectId;
    private String name;
    private Boolean isSync;
}

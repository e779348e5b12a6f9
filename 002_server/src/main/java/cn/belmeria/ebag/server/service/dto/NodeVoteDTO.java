/*
 * A vote held at a node: count, url, anonymity flag, show type and the activity it belongs to.
 */
package cn.belmeria.ebag.server.service.dto;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 投票节点
 */
@Data
@NoArgsConstructor
public class NodeVoteDTO implements Serializable {
    private String id;
    private Integer count;
    private String url;
    private Boolean isAnonymous;
    private String activityId;
    private String nodeId;
    private Integer showType;
}

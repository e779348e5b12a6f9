/*
 * Row of tb_node_vote holding a vote's option count, image url, anonymity flag, display style and
 * activity, keyed to its node. Student solutions are not stored here.
 */
package cn.belmeria.ebag.server.service.domain;

import java.io.Serializable;

import lombok.Data;

import org.beetl.sql.core.annotatoin.AssignID;
import org.beetl.sql.core.annotatoin.Table;

/**
 * 投票节点
 */
@Data
@Table(name = "tb_node_vote")
public class NodeVoteDomain implements Serializable {
    @AssignID("uuid")
    private String id;
    private Integer count;
    private String url;
    private Boolean isAnonymous;
    private String activityId;
    private String nodeId;
    private Integer showType;
}

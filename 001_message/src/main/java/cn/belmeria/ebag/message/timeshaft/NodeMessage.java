package cn.belmeria.ebag.message.timeshaft;

import java.io.Serializable;

import lombok.Data;

/**
 * 节点消息的基类
 * 各种消息之间有同有异，所以使用继承的关系
 */
@Data
public class NodeMessage implements Serializable {

    /**
     * 消息类型
     */
    private Integer type;
    /**
     * 时间线id
     */
    private String timeShaftId;
    /**
     * 节点所持续的总时间
     */
    private Integer nodeContinueTime;
    /**
     * 统一的logo
     */
    private String logoUrl;
    /**
     * 节点id
     */
    private String nodeId;
}

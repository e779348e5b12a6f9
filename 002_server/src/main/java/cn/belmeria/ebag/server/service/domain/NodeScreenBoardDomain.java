/*
 * Row of tb_node_screen_board storing one named, ordered board page url of a node, with the same
 * fields as ResourceMessage.
 */
package cn.belmeria.ebag.server.service.domain;

import java.io.Serializable;

import lombok.Data;

import org.beetl.sql.core.annotatoin.AssignID;
import org.beetl.sql.core.annotatoin.Table;

/**
 * 节点推屏板书
 */
@Data
@Table(name = "tb_node_screen_board")
public class NodeScreenBoardDomain implements Serializable {
    @AssignID("uuid")
    private String id;
    private String name;
    private String url;
    private Integer sort;
    private String nodeId;
}

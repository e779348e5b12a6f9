/*
 * A board image pushed to screen at a node, named and ordered by sort.
 */
package cn.belmeria.ebag.server.service.dto;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 节点推屏板书
 */
@Data
@NoArgsConstructor
public class NodeScreenBoardDTO implements Serializable {
    private String id;
    private String name;
    private String url;
    private Integer sort;
    private String nodeId;
}

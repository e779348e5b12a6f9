/*
 * Links a node to a user who uploads work, together with that user's type.
 */
package cn.belmeria.ebag.server.service.dto;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 学生上传节点
 */
@Data
@NoArgsConstructor
public class NodeWorkUploadDTO implements Serializable {
    private String id;
    private String nodeId;
    private String userId;
    private Integer userType;
}

/*
 * Row of tb_node_work_upload linking a node to one uploader and their user type, as in
 * WorkUploadMessage.UserWork.
 */
package cn.belmeria.ebag.server.service.domain;

import java.io.Serializable;

import lombok.Data;

import org.beetl.sql.core.annotatoin.AssignID;
import org.beetl.sql.core.annotatoin.Table;

/**
 * 学生上传节点
 */
@Data
@Table(name = "tb_node_work_upload")
public class NodeWorkUploadDomain implements Serializable {
    @AssignID("uuid")
    private String id;
    private String nodeId;
    private String userId;
    private Integer userType;
}

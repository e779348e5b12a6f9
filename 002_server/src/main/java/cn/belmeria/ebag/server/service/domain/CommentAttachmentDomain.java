/*
 * Row of tb_comment_attachment holding one image url, with its order, that belongs to a comment
 * assignment through commentAssignmentId.
 */
package cn.belmeria.ebag.server.service.domain;

import java.io.Serializable;

import lombok.Data;

import org.beetl.sql.core.annotatoin.AssignID;
import org.beetl.sql.core.annotatoin.Table;

/**
 * 批阅附件
 */
@Data
@Table(name = "tb_comment_attachment")
public class CommentAttachmentDomain implements Serializable {
    @AssignID("uuid")
    private String id;
    private String commentAssignmentId;
    private String url;
    private Integer sort;
}

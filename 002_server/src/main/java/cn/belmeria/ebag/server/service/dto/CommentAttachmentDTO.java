/*
 * One attachment url on a comment assignment, ordered by sort.
 */
package cn.belmeria.ebag.server.service.dto;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 批阅附件
 */
@Data
@NoArgsConstructor
public class CommentAttachmentDTO implements Serializable {
    private String id;
    private String commentAssignmentId;
    private String url;
    private Integer sort;
}

/*
 * Maps one row of tb_work_attachment: one url within a work upload, ordered by sort and typed by
 * type; the id is generated on insert.
 */
package cn.belmeria.ebag.server.service.domain;

import java.io.Serializable;

import lombok.Data;

import org.beetl.sql.core.annotatoin.AssignID;
import org.beetl.sql.core.annotatoin.Table;

/**
 * 作品集附件
 */
@Data
@Table(name = "tb_work_attachment")
public class WorkAttachmentDomain implements Serializable {
    @AssignID("uuid")
    private String id;
    private String url;
    private String workUploadId;
    private Integer sort;
    private Integer type;
}

/*
 * Maps one row of tb_record_info, holding a type and count for one user within the time shaft
 * named by timeShaftId; the id is generated on insert.
 */
package cn.belmeria.ebag.server.service.domain;

import java.io.Serializable;

import lombok.Data;

import org.beetl.sql.core.annotatoin.AssignID;
import org.beetl.sql.core.annotatoin.Table;

/**
 * 视频录制信息
 */
@Data
@Table(name = "tb_record_info")
public class RecordInfoDomain implements Serializable {
    @AssignID("uuid")
    private String id;
    private String userId;
    private Integer type;
    private Integer count;
    private String timeShaftId;
}

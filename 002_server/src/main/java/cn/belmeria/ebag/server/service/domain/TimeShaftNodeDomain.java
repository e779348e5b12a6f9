/*
 * Maps one row of tb_time_shaft_node: one node on the time shaft named by shaftId, with its type,
 * start time, total time, logo url and chapter.
 */
package cn.belmeria.ebag.server.service.domain;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;

import org.beetl.sql.core.annotatoin.AssignID;
import org.beetl.sql.core.annotatoin.Table;

/**
 * 时间轴节点
 */
@Data
@Table(name = "tb_time_shaft_node")
public class TimeShaftNodeDomain implements Serializable {
    @AssignID("uuid")
    private String id;
    private Integer type;
    private LocalDateTime startTime;
    private Integer totalTime;
    private String logoUrl;
    private String shaftId;
    private String chapterId;
}

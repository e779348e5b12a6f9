/*
 * Maps one row of tb_time_shaft: a named span from startTime to endTime, scoped by term, teacher,
 * class, subject, phase, grade, school, city and region.
 */
package cn.belmeria.ebag.server.service.domain;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;

import org.beetl.sql.core.annotatoin.AssignID;
import org.beetl.sql.core.annotatoin.Table;

/**
 * 时间轴
 */
@Data
@Table(name = "tb_time_shaft")
public class TimeShaftDomain implements Serializable {
    @AssignID("uuid")
    private String id;
    private String name;
    private LocalDateTime startTime;
    private LocalDateTime endTime;
    private String termId;
    private String teacherId;
    private String classId;
    private String subjectId;
    private String phaseId;
    private String gradeId;
    private String schoolId;
    private String cityId;
    private String regionId;
    /**
     * isSync is an Integer here while ResourceDomain's isSync is a Boolean, so the two flags
     * cannot be copied across directly.
     */
    private Integer isSync;
    private Boolean isRecord;
    private Integer retryTime;
}

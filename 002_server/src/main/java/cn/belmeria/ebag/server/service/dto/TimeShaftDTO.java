/*
 * Transfer form of TimeShaftDomain with the same fields and types, including the Integer isSync
 * and Boolean isRecord, so values copy across one to one.
 */
package cn.belmeria.ebag.server.service.dto;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 时间轴
 */
@Data
@NoArgsConstructor
public class TimeShaftDTO implements Serializable {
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
    private Integer isSync;
    private Boolean isRecord;
    private Integer retryTime;
}

/*
 * Groups the ids that place teaching content: teacher, class, school, subject, phase, version,
 * material and chapter, under its own id.
 */
package cn.belmeria.ebag.server.service.dto;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 基础信息
 */
@Data
@NoArgsConstructor
public class BaseInfoDTO implements Serializable {
    private String id;
    private String teacherId;
    private String classId;
    private String schoolId;
    private String subjectId;
    private String phaseId;
    private String versionId;
    private String materialId;
    private String chapterId;
}

/*
 * Carries the teacher, class and school ids that a practice paper belongs to, along with its
 * subject and phase and its teaching-material category, material and version ids.
 */
package cn.belmeria.ebag.server.service.dto.memory;

import java.io.Serializable;

import lombok.Data;

/**
 * 试卷的教材及班级信息
 */
@Data
public class SyncBaseInfoDTO implements Serializable {
    private String teacherId;
    private String classId;
    private String schoolId;
    private String subjectId;
    private String phaseId;
    private String categoryId;
    private String materialId;
    private String versionId;
}

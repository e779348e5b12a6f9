/*
 * Holds one shared record of the class now in session: its class, teacher, subject, phase, grade,
 * school, city, region and term ids and names, plus the teacher's default portrait.
 */
package cn.belmeria.ebag.server.service.dto.memory;

import java.io.Serializable;

import lombok.Data;

/**
 * 当前上课的班级信息（单例）
 */
@Data
public class ClassInitDTO implements Serializable {
    private static ClassInitDTO instance;

    private String classId;
    private String className;
    private String teacherId;
    private String teacherName;
    /**
     * 老师默认头像
     */
    private String headPortrait;
    private String subjectId;
    private String subjectName;
    private String phaseId;
    private String gradeId;
    private String schoolId;
    private String cityId;
    private String regionId;
    private String termId;

    /**
     * Creates the object on the first call and returns that same object on every later call. The
     * private constructor leaves this the only way to obtain one.
     */
    public static ClassInitDTO getInstance() {
        if (instance == null) {
            instance = new ClassInitDTO();
        }
        return instance;
    }

    private ClassInitDTO() {
    }
}

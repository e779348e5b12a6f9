/*
 * Carries a teaching-status snapshot: a status code, two on/off flags, and nested class and
 * material records. Lombok generates accessors, equals, hashCode, toString, a builder and both
 * constructors, so an instance is either built field by field or created empty and filled through
 * setters.
 */
package cn.belmeria.ebag.message.inner;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * Boxed types leave a field null whenever the builder or the no-args constructor skips it, so
 * readers must check for null.
 */
@Builder
@Data
@AllArgsConstructor
@NoArgsConstructor
@ToString
public class TeachingStatusMessage implements Serializable {
    /**
     * 状态码
     */
    private Integer status;

    /**
     * 连接状态
     */
    private Boolean helperStatus;

    /**
     * 教室电脑状态
     */
    private Boolean roomPcStatus;

    /**
     * 教材信息
     */
    private MaterialInfo materialInfo;

    /**
     * 班级信息
     */
    private ClassInfo classInfo;

    @Builder
    @Data
    @AllArgsConstructor
    @NoArgsConstructor
    @ToString
    public static class ClassInfo {
        /**
         * 班级ID
         */
        private String classId;

        /**
         * 老师信息
         */

        private String teacherId;

        private String teacherName;

        private String headPortrait;

        private String subjectId;

        private String subjectName;

        private String phaseId;

        private String gradeId;

        private String schoolId;

        private String cityId;

        private String regionId;

    }

    /**
     * Holds material identifiers apart from ClassInfo, so subjectId and phaseId can appear in both
     * records and nothing here makes them match.
     */
    @Builder
    @Data
    @AllArgsConstructor
    @NoArgsConstructor
    @ToString
    public static class MaterialInfo {

        private String subjectId;

        private String phaseId;

        private String versionId;

        private String materialId;

        private String categoryId;

    }
}

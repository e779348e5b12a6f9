/*
 * Plain data holder for a student's login result: an integer code, an integer teaching status, and
 * two nested value objects that hold material and class details as strings. Lombok generates
 * accessors, equals/hashCode, toString, a builder and the no-argument and all-argument
 * constructors for the outer and nested classes.
 */
package cn.belmeria.ebag.message.inner.login;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class StudentLoginOutMessage implements Serializable {
    /**
     * Boxed Integer fields stay null until set instead of defaulting to zero.
     */
    private Integer code;
    private MaterialInfo latelyInfo;
    private ClassInfo classInit;
    private Integer teachingstatus;

    /**
     * Being static, each nested class can be built on its own through its own builder.
     */
    @Data
    @AllArgsConstructor
    @NoArgsConstructor
    @Builder
    @ToString
    public static class ClassInfo {
        private String classId;

        private String teacherId;

        private String headPortrait;

        private String teacherName;

        private String subjectId;

        private String subjectName;

        private String phaseId;

        private String gradeId;

        private String schoolId;

        private String cityId;

        private String regionId;
    }

    @Data
    @AllArgsConstructor
    @NoArgsConstructor
    @Builder
    @ToString
    public static class MaterialInfo {
        private String subjectId;
        private String phaseId;
        private String versionId;
        private String materialId;
        private String categoryId;
    }
}

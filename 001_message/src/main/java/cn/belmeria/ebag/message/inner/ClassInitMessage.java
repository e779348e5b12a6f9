/*
 * Carries the data needed to initialise a class session: class, term, teacher, subject,
 * credentials, token, the school, city and region identifiers, and the latest material message.
 * Lombok generates accessors, equals, hashCode, toString, both constructors and a builder.
 */
package cn.belmeria.ebag.message.inner;

import cn.belmeria.ebag.message.timeshaft.LatelyMaterialMessage;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class ClassInitMessage implements Serializable {

    private String classId;

    private String termId;
    /**
     * 老师名称
     */
    private String teacherName;
    /**
     * 老师默认头像
     */
    private String headPortrait;

    private String userName;

    private String password;

    private Integer accountType;
    /**
     * 科目id
     */
    private String subjectId;

    private String subjectName;
    /**
     * 班级名称
     */
    private String className;

    private String phaseId;

    private String gradeId;

    private String schoolId;

    private String token;
    private String cityId;
    private String regionId;
    /**
     * 初始化消息体
     */
    private LatelyMaterialMessage latelyMaterialMessage;

}

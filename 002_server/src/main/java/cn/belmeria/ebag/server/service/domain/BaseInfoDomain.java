/*
 * BeetlSQL row of tb_base_info that links a teacher to a class, school, subject, phase, version,
 * material and chapter by string IDs.
 */
package cn.belmeria.ebag.server.service.domain;

import java.io.Serializable;

import lombok.Data;
import org.beetl.sql.core.annotatoin.AssignID;
import org.beetl.sql.core.annotatoin.Table;

@Data
@Table(name = "tb_base_info")
public class BaseInfoDomain implements Serializable {
    /**
     * On insert, BeetlSQL fills this field from the ID generator named uuid.
     */
    @AssignID("uuid")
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

/*
 * Maps one row of tb_push_student_list, pairing a student id with a record id; the id is filled on
 * insert from the ID generator registered as "uuid".
 */
package cn.belmeria.ebag.server.service.domain;

import java.io.Serializable;

import lombok.Data;

import org.beetl.sql.core.annotatoin.AssignID;
import org.beetl.sql.core.annotatoin.Table;

/**
 * 推送学生列表
 */
@Data
@Table(name = "tb_push_student_list")
public class PushStudentListDomain implements Serializable {
    @AssignID("uuid")
    private String id;
    private String studentId;
    private String recordId;
}

/*
 * Transfer form of PushStudentListDomain, pairing a student id with a record id.
 */
package cn.belmeria.ebag.server.service.dto;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 推送学生列表
 */
@Data
@NoArgsConstructor
public class PushStudentListDTO implements Serializable {
    private String id;
    private String studentId;
    private String recordId;
}

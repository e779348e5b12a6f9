/*
 * Joins one student to one practise, with the exam time recorded for that student.
 */
package cn.belmeria.ebag.server.service.dto;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 课堂练习活动和参与者对应关系
 */
@Data
@NoArgsConstructor
public class PractiseActorDTO implements Serializable {
    private String id;
    private String studentId;
    private Integer examTime;
    private String practiseId;
}

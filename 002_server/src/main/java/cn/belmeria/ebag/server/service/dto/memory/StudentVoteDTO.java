/*
 * One student's vote: the student's id and name, and the chosen solution held as text such as "2".
 */
package cn.belmeria.ebag.server.service.dto.memory;

import java.io.Serializable;

import lombok.Data;

/**
 * 学生投票结果
 */
@Data
public class StudentVoteDTO implements Serializable {
    private String studentId;
    private String name;
    private String solution;
}

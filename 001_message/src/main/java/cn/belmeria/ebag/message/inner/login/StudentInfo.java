/*
 * Holds a student's id, name, portrait, answer-machine id and submission time. submitTime is a
 * boxed Long, so it stays null until it is set.
 */
package cn.belmeria.ebag.message.inner.login;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 学生信息
 */
@Builder
@Data
@AllArgsConstructor
@NoArgsConstructor
public class StudentInfo implements Serializable {
    private String id;
    private String name;
    private String headPortrait;
    private String answerMachineId;
    /**
     * 提交时间
     */
    private Long submitTime;
}

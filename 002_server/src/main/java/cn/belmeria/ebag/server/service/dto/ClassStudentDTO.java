/*
 * A student as received from a cloud class list; FrameUserDTO.student turns it into a local
 * student entry.
 */
package cn.belmeria.ebag.server.service.dto;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 云平台班级学生
 */
@Data
@NoArgsConstructor
public class ClassStudentDTO implements Serializable {
    private String id;
    private String phoneNumber;
    private String studentId;
    private String idnumber;
    private String portraitUrl;
    private String name;
}

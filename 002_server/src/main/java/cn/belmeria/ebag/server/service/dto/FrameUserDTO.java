/*
 * Represents a person on the local roster with type, codes, contact data, class, school, portrait
 * and answer machine; the static factory builds student entries from cloud class data.
 */
package cn.belmeria.ebag.server.service.dto;

import cn.belmeria.ebag.message.enums.Category;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 画教人员
 */
@Data
@NoArgsConstructor
public class FrameUserDTO implements Serializable {
    private String id;
    private Integer type;
    private String code;
    private String name;
    private String phoneNumber;
    private String idNumber;
    private String number;
    private String classId;
    private String schoolId;
    private String portraitUrl;
    private String answerMachineId;

    /**
     * 云平台班级学生转为本班学生
     */
    public static FrameUserDTO student(ClassStudentDTO classStudentDTO, String classId, String answerMachineId) {
        // Builds a new object, fixing type to the student category and mapping studentId to number
        // and idnumber to idNumber; code and schoolId stay null. A null classStudentDTO throws
        // NullPointerException.
        FrameUserDTO userDTO = new FrameUserDTO();
        userDTO.setId(classStudentDTO.getId());
        userDTO.setPhoneNumber(classStudentDTO.getPhoneNumber());
        userDTO.setType(Category.CATEGORY_STUDENT.value);
        userDTO.setNumber(classStudentDTO.getStudentId());
        userDTO.setIdNumber(classStudentDTO.getIdnumber());
        userDTO.setClassId(classId);
        userDTO.setPortraitUrl(classStudentDTO.getPortraitUrl());
        userDTO.setName(classStudentDTO.getName());
        userDTO.setAnswerMachineId(answerMachineId);
        return userDTO;
    }
}

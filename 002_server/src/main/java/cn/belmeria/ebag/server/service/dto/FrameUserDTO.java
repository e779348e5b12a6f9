package cn.belmeria.ebag.server.service.dto;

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
}

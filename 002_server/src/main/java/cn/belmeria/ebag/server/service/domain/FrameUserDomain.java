/*
 * Row of tb_frame_user for one person: type code, code, name, phone, id number, number, class,
 * school, portrait url and answer-machine id. The id is generated as a uuid.
 */
package cn.belmeria.ebag.server.service.domain;

import java.io.Serializable;

import lombok.Data;

import org.beetl.sql.core.annotatoin.AssignID;
import org.beetl.sql.core.annotatoin.Table;

/**
 * 画教人员
 */
@Data
@Table(name = "tb_frame_user")
public class FrameUserDomain implements Serializable {
    @AssignID("uuid")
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

/*
 * Row of tb_practise_actor that ties one student to a class practice through practiseId, together
 * with that student's exam time.
 */
package cn.belmeria.ebag.server.service.domain;

import java.io.Serializable;

import lombok.Data;

import org.beetl.sql.core.annotatoin.AssignID;
import org.beetl.sql.core.annotatoin.Table;

/**
 * 课堂练习活动和参与者对应关系
 */
@Data
@Table(name = "tb_practise_actor")
public class PractiseActorDomain implements Serializable {
    @AssignID("uuid")
    private String id;
    private String studentId;
    private Integer examTime;
    private String practiseId;
}

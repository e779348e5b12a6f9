/*
 * The logged-in teacher, known only by id and name.
 */
package cn.belmeria.ebag.server.service.dto.memory;

import java.io.Serializable;

import lombok.Data;

/**
 * 当前登录的老师
 */
@Data
public class Teacher implements Serializable {
    private String id;
    private String name;
}

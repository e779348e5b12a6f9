/*
 * Describes a login: type (null also means login), user category, id and name, the student's
 * class, edition type and, per its comment, the teacher's class-start information as a nested
 * message.
 */
package cn.belmeria.ebag.message.inner.login;

import cn.belmeria.ebag.message.inner.ClassInitMessage;

import java.io.Serializable;

import lombok.Data;

/**
 * 登录消息
 */
@Data
public class LoginMessage implements Serializable {
    /**
     * 登录类型，为空时表示登录
     */
    private Integer type;
    /**
     * 用户类别
     */
    private Integer category;
    private String id;
    private String name;
    /**
     * 学生所在班级
     */
    private String stuClassId;
    /**
     * 版本类型
     */
    private Integer editionType;
    /**
     * 教师上课信息
     */
    private ClassInitMessage initMessage;
}

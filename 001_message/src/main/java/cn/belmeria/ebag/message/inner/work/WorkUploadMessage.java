/*
 * Adds the student id and the work url to the action code. Equality ignores the inherited action
 * field.
 */
package cn.belmeria.ebag.message.inner.work;

import cn.belmeria.ebag.message.inner.ActionMessage;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 学生作品上传
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class WorkUploadMessage extends ActionMessage {
    private String studentId;
    /**
     * 作品地址
     */
    private String workUrl;
}

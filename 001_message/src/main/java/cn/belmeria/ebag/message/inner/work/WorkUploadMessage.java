package cn.belmeria.ebag.message.inner.work;

import cn.belmeria.ebag.message.inner.ActionMessage;

import java.io.Serializable;

import lombok.Data;

/**
 * 学生作品上传
 */
@Data
public class WorkUploadMessage extends ActionMessage implements Serializable {
    private String studentId;
    /**
     * 作品地址
     */
    private String workUrl;
}

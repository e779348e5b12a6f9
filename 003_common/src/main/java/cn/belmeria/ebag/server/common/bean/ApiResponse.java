/*
 * Common reply shape of the platform: status code, message, a payload of any type and a success
 * flag.
 */
package cn.belmeria.ebag.server.common.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * 云平台接口统一响应
 */
@Data
public class ApiResponse implements Serializable {
    /**
     * 响应码，200为成功
     */
    private Integer code;
    private String message;
    private Object data;
    private Boolean success;
}

/*
 * Response envelope with a success flag, a message text and arbitrary data, serialised to JSON by
 * toJsonString through fastjson.
 */
package cn.belmeria.ebag.server.core.socket.message;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 消息体
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class MessageBody implements Serializable {
    /**
     * 是否成功
     */
    private Boolean isSuccess;
    /**
     * 提示信息
     */
    private String message;
    /**
     * 业务数据
     */
    private Object data;

    /**
     * Under fastjson's default settings, fields left null do not appear in the output.
     */
    public String toJsonString() {
        return JSON.toJSONString(this);
    }
}

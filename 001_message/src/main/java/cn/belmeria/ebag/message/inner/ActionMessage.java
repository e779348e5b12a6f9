package cn.belmeria.ebag.message.inner;

import java.io.Serializable;

import lombok.Data;

/**
 * 带动作的消息基类
 */
@Data
public class ActionMessage implements Serializable {
    /**
     * 动作
     */
    private Integer action;
}

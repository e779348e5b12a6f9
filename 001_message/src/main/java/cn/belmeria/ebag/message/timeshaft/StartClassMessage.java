package cn.belmeria.ebag.message.timeshaft;

import java.io.Serializable;

import lombok.Data;

/**
 * 开始上课消息，不带任何字段
 */
@Data
public class StartClassMessage implements Serializable {
}

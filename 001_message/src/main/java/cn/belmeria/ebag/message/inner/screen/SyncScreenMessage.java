/*
 * Serializable action message carrying only a stream address; Lombok's all-arguments constructor
 * takes just that field, not any inherited ones.
 */
package cn.belmeria.ebag.message.inner.screen;

import cn.belmeria.ebag.message.inner.ActionMessage;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * @Description: 同步屏幕开始/结束消息
 * @ClassName: cn.belmeria.ebag.message.inner.screen.SyncScreenMessage.java
 *
 **/
@Data
@AllArgsConstructor
@NoArgsConstructor
public class SyncScreenMessage extends ActionMessage implements Serializable {

    private String streamAddress;
}

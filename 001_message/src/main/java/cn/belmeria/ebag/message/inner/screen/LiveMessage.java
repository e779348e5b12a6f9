/*
 * Serializable action message holding a single stream address; Lombok generates accessors,
 * equality and toString, plus a no-argument constructor and a one-argument constructor taking only
 * that address.
 */
package cn.belmeria.ebag.message.inner.screen;

import cn.belmeria.ebag.message.inner.ActionMessage;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * @Description: 直播推流&拉流消息
 * @ClassName: cn.belmeria.ebag.message.inner.screen.LiveMessage.java
 *
 **/
@Data
@AllArgsConstructor
@NoArgsConstructor
public class LiveMessage extends ActionMessage implements Serializable {

    private String streamAddress;
}

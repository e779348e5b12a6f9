/*
 * Serializable action message with the same time and practice timestamp fields as CollectMessage,
 * with accessors generated by Lombok.
 */
package cn.belmeria.ebag.message.inner.quiz;

import cn.belmeria.ebag.message.inner.ActionMessage;
import lombok.Data;

import java.io.Serializable;

@Data
public class IncrementMessage extends ActionMessage implements Serializable {
    private Integer time;
    private Long practiseTimeStamp;

}

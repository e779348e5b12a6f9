/*
 * Serializable action message holding a time value and a practice timestamp, with accessors
 * generated by Lombok @Data.
 */
package cn.belmeria.ebag.message.inner.quiz;

import cn.belmeria.ebag.message.inner.ActionMessage;
import lombok.Data;

import java.io.Serializable;

@Data
public class CollectMessage extends ActionMessage implements Serializable {
    private Integer time;
    private Long practiseTimeStamp;
}

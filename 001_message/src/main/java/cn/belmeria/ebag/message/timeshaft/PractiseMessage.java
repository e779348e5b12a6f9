/*
 * Timeline node message that adds a practise timestamp.
 */
package cn.belmeria.ebag.message.timeshaft;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Equals and hashCode ignore inherited node fields.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class PractiseMessage extends NodeMessage {
    /**
     * 练习时间戳
     */
    private Long practiseTimeStamp;

}

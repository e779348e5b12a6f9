/*
 * Message object that adds a timeShaftId string to the fields inherited from NodeMessage.
 */
package cn.belmeria.ebag.message.timeshaft.out;

import cn.belmeria.ebag.message.timeshaft.NodeMessage;
import lombok.Data;

/**
 * Lombok generates the getter and setter for timeShaftId, plus equals, hashCode and toString.
 */
@Data
public class StartClassOutMessage extends NodeMessage {

    private String timeShaftId;

}

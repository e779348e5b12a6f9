/*
 * Timeline node message that adds a list of resource messages as boards.
 */
package cn.belmeria.ebag.message.timeshaft;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class BoardMessage extends NodeMessage {

    private List<ResourceMessage> boards;
}

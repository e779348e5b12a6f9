package cn.belmeria.ebag.message.timeshaft;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 录制微课节点
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class RecordMessage extends NodeMessage {
    /**
     * 录屏文件地址
     */
    private String url;
}

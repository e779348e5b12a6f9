/*
 * Timeline node for a played video: resource id, name and url. Equality ignores inherited fields.
 */
package cn.belmeria.ebag.message.timeshaft;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 播放视频节点
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class VideoMessage extends NodeMessage {
    private String resourceId;
    private String resourceName;
    private String url;
}

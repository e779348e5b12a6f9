/*
 * Timeline node recording a pushed resource with its url, document type code and push type. equals
 * and hashCode skip the inherited NodeMessage fields.
 */
package cn.belmeria.ebag.message.timeshaft;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 资源推送节点
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class PushResourceMessage extends NodeMessage {
    private String resourceId;
    private String resourceName;
    private String url;
    /**
     * 1=PPT，2=PDF，3=EXCEL，4=DOC，5=PICTURE，6=TXT，7=AUDIO，8=VIDEO
     */
    private Integer docType;
    /**
     * 推送类型
     */
    private Integer pushType;
}

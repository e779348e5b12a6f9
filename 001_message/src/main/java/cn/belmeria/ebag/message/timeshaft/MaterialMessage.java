/*
 * Timeline node for a material resource: id, name, url, and the document and resource type codes.
 * docType follows DocTypeEnum's numbering, and equality ignores inherited fields.
 */
package cn.belmeria.ebag.message.timeshaft;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 素材节点
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class MaterialMessage extends NodeMessage {
    private String resourceId;
    private String resourceName;
    private String url;
    /**
     * 1=PPT，2=PDF，3=EXCEL，4=DOC，5=PICTURE，6=TXT，7=AUDIO，8=VIDEO
     */
    private Integer docType;
    /**
     * 1=教案，2=学案，3=课件，4=视频，5=素材，6=套卷，7=题库
     */
    private Integer resourceType;
}

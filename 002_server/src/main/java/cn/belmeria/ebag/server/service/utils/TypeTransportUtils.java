/*
 * Maps between message type codes: document types to resource types, and attachment types to
 * document types. Each mapping falls back to a default for unmatched codes.
 */
package cn.belmeria.ebag.server.service.utils;

import cn.belmeria.ebag.message.enums.AttachmentTypeEnum;
import cn.belmeria.ebag.message.enums.DocTypeEnum;
import cn.belmeria.ebag.message.enums.ResourceTypeEnum;

public class TypeTransportUtils {

    /**
     * @Description 文档类型转资源类型
     */
    public static Integer docTypeToResourceType(Integer docType) {
        Integer resourceType;
        // PPT maps to KJRE and VIDEO maps to SPRE, and every other document type, including
        // unknown ones, becomes SCRE. docType must not be null, since equals is called on it.
        if(docType.equals(DocTypeEnum.PPT.getValue())){
            resourceType = ResourceTypeEnum.KJRE.value();
        }else if(docType.equals(DocTypeEnum.VIDEO.getValue())){
            resourceType = ResourceTypeEnum.SPRE.value();
        }else{
            resourceType = ResourceTypeEnum.SCRE.value();
        }
        return resourceType;
    }

    /**
     * @Description 附件类型转文档类型
     */
    public static Integer AttachmentTypeToDocType(Integer attachmentType) {

        Integer docType;
        // Picture, audio and video keep their kind, a Word attachment becomes TXT, and any other
        // code falls back to PPT; a null attachmentType fails on intValue.
        if (attachmentType.intValue() == AttachmentTypeEnum.CMS_PICTURE.value()) {
            docType = DocTypeEnum.PICTURE.getValue();
        } else if (attachmentType.intValue() == AttachmentTypeEnum.CMS_AUDIO.value()) {
            docType = DocTypeEnum.AUDIO.getValue();
        } else if (attachmentType.intValue() == AttachmentTypeEnum.CMS_VIDEO.value()) {
            docType = DocTypeEnum.VIDEO.getValue();
        } else if (attachmentType.intValue() == AttachmentTypeEnum.CMS_WORD.value()) {
            docType = DocTypeEnum.TXT.getValue();
        } else {
            docType = DocTypeEnum.PPT.getValue();
        }
        return docType;
    }

}

/*
 * Timeline node for uploaded works, grouped by user. Each user entry lists attachments, and each
 * attachment has a document type code, a url and an order.
 */
package cn.belmeria.ebag.message.timeshaft;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 作品上传节点
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class WorkUploadMessage extends NodeMessage {
    private List<UserWork> userWorks;

    /**
     * One uploader's works. userType is 1 for a student and 2 for a teacher, the same codes as
     * Category.
     */
    @Data
    public static class UserWork implements Serializable {
        private String userId;
        /**
         * 1 学生 2 老师
         */
        private Integer userType;
        private List<AttachmentInfo> attachmentInfos;
    }

    /**
     * type uses DocTypeEnum's numbering 1 to 8, and sort orders the attachments within one user's
     * list.
     */
    @Data
    public static class AttachmentInfo implements Serializable {
        /**
         * 1=PPT，2=PDF，3=EXCEL，4=DOC，5=PICTURE，6=TXT，7=AUDIO，8=VIDEO
         */
        private Integer type;
        private String url;
        private Integer sort;
    }
}

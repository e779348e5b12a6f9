/*
 * Plain data holder, neither an action message nor serializable, listing uploaded works together
 * with the teacher's name.
 */
package cn.belmeria.ebag.message.inner.work;

import lombok.Data;

import java.util.List;

/**
 * @Description: 教师上传作品消息
 * @ClassName: cn.belmeria.ebag.message.inner.work.TeacherWorkUploadMessage.java
 *
 **/
@Data
public class TeacherWorkUploadMessage {

    private List<WorkInfo> workInfos;

    private String teacherName;


    /**
     * Each entry gives a file's URL, name and thumbnail plus two integer type codes.
     */
    @Data
    public static class WorkInfo {

        private String workUrl;

        private Integer attachmentType;

        private Integer docType;

        private String fileName;

        private String thumbnailUrl;
    }
}

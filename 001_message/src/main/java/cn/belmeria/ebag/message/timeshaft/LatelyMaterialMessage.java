/*
 * Records the textbook category, material and version a teacher last used, with the chosen
 * chapters. Each chapter holds its id, level and name.
 */
package cn.belmeria.ebag.message.timeshaft;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 教师最近使用的教材章节
 */
@Data
public class LatelyMaterialMessage implements Serializable {
    private String categoryId;
    private String materialId;
    private String versionId;
    private List<ChapterInfo> chapters;

    @Data
    public static class ChapterInfo implements Serializable {
        private String chapterId;
        private Integer level;
        private String name;
    }
}

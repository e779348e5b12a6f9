/*
 * Holds one shared record of the material and chapters the teacher used last. In
 * ClassActivityTest, socket message 20 fills it from the teacher's category, material and version
 * ids and the chapter list.
 */
package cn.belmeria.ebag.server.service.dto.memory;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 教师最近使用的教材章节（单例）
 */
@Data
public class LatelyMaterialInfoDTO implements Serializable {
    private static LatelyMaterialInfoDTO instance;

    private String categoryId;
    private String materialId;
    private String versionId;
    private String phaseId;
    private String subjectId;
    private List<ChapterInfo> chapters;

    /**
     * Created on the first call, and the same object is returned afterwards. The private
     * constructor makes this the only entry point.
     */
    public static LatelyMaterialInfoDTO getInstance() {
        if (instance == null) {
            instance = new LatelyMaterialInfoDTO();
        }
        return instance;
    }

    private LatelyMaterialInfoDTO() {
    }

    /**
     * One chapter entry: its id, an integer level and its display name.
     */
    @Data
    public static class ChapterInfo implements Serializable {
        private String chapterId;
        private Integer level;
        private String name;
    }
}

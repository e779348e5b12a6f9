/*
 * Parameters for saving a practise activity: subject, term, material, one chapter or a chapter
 * list, name, type and source, plus either a paper resource or a single-question payload. The
 * nested types carry those payloads; they define no equals, so the outer equals compares them by
 * reference.
 */
package cn.belmeria.ebag.server.service.dto.cloud.practice;

import cn.belmeria.commons.data.dto.AbstractDTO;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * 保存练习活动
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode(callSuper = true)
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class ParamSavePracticeV3DTO extends AbstractDTO {
    private String subjectId;
    private String termId;
    private String materialId;
    private String chapterId;
    private List<String> chapterIds;
    private String name;
    /**
     * 练习类型
     */
    private Integer type;
    /**
     * 来源
     */
    private Integer source;
    /**
     * 试卷练习的资源
     */
    private PracticeResourceDTO resource;
    /**
     * 单题练习的题目
     */
    private PracticeQuestionDTO question;

    /**
     * Paper resource for a paper practise: the resource id and its type.
     */
    @Getter
    @Setter
    @ToString
    @Builder
    @AllArgsConstructor
    @NoArgsConstructor
    public static class PracticeResourceDTO implements Serializable {
        private String resourceId;
        private Integer type;
    }

    /**
     * Single-question payload: the question type and the ids of its resources, kept in list order.
     */
    @Getter
    @Setter
    @ToString
    @Builder
    @AllArgsConstructor
    @NoArgsConstructor
    public static class PracticeQuestionDTO implements Serializable {
        private Integer type;
        private List<String> resourceIds;
    }
}

/*
 * Adds a screenshot url and the question groups to the quiz dispatch message. With
 * callSuper=false, equals and hashCode ignore the inherited fields.
 */
package cn.belmeria.ebag.message.inner.quiz;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 截屏答题、快速答题下发消息
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class CaptureOrFastMessage extends QuizDispatcherMessage {
    /**
     * 截屏地址
     */
    private String url;
    private List<QuestionGroupMessage> groups;
}

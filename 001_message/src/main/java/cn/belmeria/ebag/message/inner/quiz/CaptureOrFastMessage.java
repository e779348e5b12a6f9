package cn.belmeria.ebag.message.inner.quiz;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 截屏答题、快速答题下发消息
 */
@Data
public class CaptureOrFastMessage extends QuizDispatcherMessage implements Serializable {
    /**
     * 截屏地址
     */
    private String url;
    private List<QuestionGroupMessage> groups;
}

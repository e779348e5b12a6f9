/*
 * Serializable action message that describes a practice: its category, start timestamp, countdown
 * flag and countdown time, the current start time for the classroom side, and its name.
 */
package cn.belmeria.ebag.message.inner.quiz;

import cn.belmeria.ebag.message.inner.ActionMessage;
import lombok.Data;

import java.io.Serializable;

@Data
public class QuizDispatcherMessage extends ActionMessage implements Serializable {
    /**
     * 分类
     */
    private Integer category;

    /**
     * 练习启动时间戳
     */
    private Long practiseTimeStamp;

    /**
     * 是否是倒计时
     */
    private Boolean isTimer;

    /**
     * 倒计时时间
     */
    private Integer timerTime;

    /**
     * 告诉教室端当前的开启时间
     */
    private Long currentTimeStamp;

    /**
     * 练习名称
     */
    private String name;
}

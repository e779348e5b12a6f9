/*
 * Timeline node message praising one student, adding an increment (default 1), a reset flag
 * (default false), and speed-answer and random-question ids.
 */
package cn.belmeria.ebag.message.timeshaft;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class PraiseMessage extends NodeMessage {

    /**
     * 点赞的学生id
     */
    private String studentId;
    /**
     * 增量，默认为1
     */
    private Integer increment = 1;
    /**
     * 是否为重置，默认为false
     */
    private Boolean isReset = false;
    /**
     * 速答id
     */
    private String speedAnswerId;
    /**
     * 随机答题id
     */
    private String randomQuestionId;
}

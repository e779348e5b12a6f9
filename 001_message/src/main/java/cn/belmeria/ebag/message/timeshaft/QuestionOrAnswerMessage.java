/*
 * Timeline node naming the student who was picked or who answered first, with the record id.
 * Inherited fields are left out of equality.
 */
package cn.belmeria.ebag.message.timeshaft;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 随机抽问、抢答结果节点
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class QuestionOrAnswerMessage extends NodeMessage {
    /**
     * 抽问或抢答记录id
     */
    private String id;
    private String stuId;
    private String stuName;
}

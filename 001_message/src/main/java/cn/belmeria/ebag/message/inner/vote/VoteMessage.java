/*
 * Adds student id, name and chosen solution to the action code. equals and hashCode ignore the
 * inherited action.
 */
package cn.belmeria.ebag.message.inner.vote;

import cn.belmeria.ebag.message.inner.ActionMessage;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 学生投票
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class VoteMessage extends ActionMessage {
    private String studentId;
    private String studentName;
    private String solution;
}

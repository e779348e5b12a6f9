package cn.belmeria.ebag.message.inner.vote;

import cn.belmeria.ebag.message.inner.ActionMessage;

import java.io.Serializable;

import lombok.Data;

/**
 * 学生投票
 */
@Data
public class VoteMessage extends ActionMessage implements Serializable {
    private String studentId;
    private String studentName;
    private String solution;
}

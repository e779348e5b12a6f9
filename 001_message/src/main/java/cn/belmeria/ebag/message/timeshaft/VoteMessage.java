/*
 * Timeline node for a vote: image url, option count, anonymity flag, label style (0 letters, 1
 * numbers, matching ShowTypeEnum.NUMBER = 1) and each student's chosen solution.
 */
package cn.belmeria.ebag.message.timeshaft;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 投票节点
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class VoteMessage extends NodeMessage {
    /**
     * 投票图片地址
     */
    private String url;
    /**
     * 选项个数
     */
    private Integer count;
    private Boolean isAnonymous;
    /**
     * 0 字母 1 数字
     */
    private Integer showType;
    private List<StudentSolution> studentSolutions;

    /**
     * One student's answer, kept as a plain id and solution string, serialisable so the list can
     * be carried with the node.
     */
    @Data
    public static class StudentSolution implements Serializable {
        private String studentId;
        private String solution;
    }
}

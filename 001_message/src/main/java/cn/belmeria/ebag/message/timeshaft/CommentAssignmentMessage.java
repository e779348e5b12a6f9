/*
 * Timeline node for reviewing an assignment: name, type, activity id, the reviewed practice's
 * timestamp and the image urls. Equality ignores the NodeMessage fields.
 */
package cn.belmeria.ebag.message.timeshaft;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 讲评作业节点
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class CommentAssignmentMessage extends NodeMessage {
    private String name;
    /**
     * 作业类型
     */
    private Integer assignmentType;
    private String activityId;
    /**
     * 讲评的练习时间戳
     */
    private Long practiseTimeStamp;
    /**
     * 讲评图片地址
     */
    private List<String> urls;
}

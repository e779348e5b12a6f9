/*
 * Timeline node listing student demonstrations. Each entry has the student's id and name, a url,
 * the duration, the order and the id of the saved record.
 */
package cn.belmeria.ebag.message.timeshaft;

import cn.belmeria.ebag.message.inner.login.StudentInfo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 学生演示节点
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class StudentShowMessage extends NodeMessage {
    private List<StudentInfo> studentInfos;

    /**
     * Inside this file the simple name StudentInfo means this nested class, not the imported login
     * StudentInfo, so the list above holds these entries.
     */
    @Data
    public static class StudentInfo implements Serializable {
        private String stuId;
        private String stuName;
        private String url;
        /**
         * 演示时长
         */
        private Integer time;
        private Integer sort;
        /**
         * 已保存的演示记录id
         */
        private String showId;
    }
}

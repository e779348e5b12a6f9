/*
 * Serializable action message for a student show, holding a main stream address, a capture URL, a
 * boxed screen-sync flag and a list of per-student stream entries; Lombok builds accessors and
 * both constructors.
 */
package cn.belmeria.ebag.message.inner.screen;

import cn.belmeria.ebag.message.inner.ActionMessage;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: 学生展播消息
 * @ClassName: cn.belmeria.ebag.message.inner.screen.StudentShowMessage.java
 *
 **/
@Data
@AllArgsConstructor
@NoArgsConstructor
public class StudentShowMessage extends ActionMessage implements Serializable {

    private String streamAddress;

    private String captureUrl;

    /**
     * 是否处于教师屏幕同步中
     */
    private Boolean syncing;

    /**
     * Each entry pairs one student id with that student's own stream address; the list stays null
     * until set.
     */
    private List<StudentShow> studentShows;

    @Data
    public static class StudentShow {

        private String streamAddress;

        private String studentId;

    }
}

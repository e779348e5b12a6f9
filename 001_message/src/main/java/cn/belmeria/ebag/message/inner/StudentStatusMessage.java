/*
 * Serializable message holding a list of online student id strings alongside a list of StudentInfo
 * records; nothing here links the two lists or checks that they match.
 */
package cn.belmeria.ebag.message.inner;

import cn.belmeria.ebag.message.inner.login.StudentInfo;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

import java.io.Serializable;
import java.util.List;

@Builder
@Data
@AllArgsConstructor
@NoArgsConstructor
@ToString
public class StudentStatusMessage implements Serializable {

    private List<String> onlineStudentIds;

    private List<StudentInfo> studentInfos;

}

/*
 * Login result for a teacher: an integer code plus two StudentInfo lists, with Lombok-generated
 * accessors, builder, constructors, equals/hashCode and toString.
 */
package cn.belmeria.ebag.message.inner.login;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
@ToString
public class TeacherLoginOutMessage implements Serializable {
    private Integer loginCode;
    private List<StudentInfo> onlineStudents;
    private List<StudentInfo> allStudents;
}

/*
 * Carries a list of per-student entries, each holding a name, an id and an integer count; Lombok
 * generates builders, constructors, accessors, equals, hashCode and toString for both classes.
 */
package cn.belmeria.ebag.message.inner;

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
public class PraiseListMessage implements Serializable {

    private List<studentInfo> studentInfoList ;


    @Builder
    @Data
    @AllArgsConstructor
    @NoArgsConstructor
    @ToString
    public  static class studentInfo{
        private  String studentName;
        private  String studentId;
        private  Integer count;
    }

}

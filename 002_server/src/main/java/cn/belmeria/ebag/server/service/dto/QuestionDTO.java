/*
 * Transfer form of QuestionDomain with the same fields, but createAt is a LocalDateTime rather
 * than a Date, which any copy between the two has to convert.
 */
package cn.belmeria.ebag.server.service.dto;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 选择题问题
 */
@Data
@NoArgsConstructor
public class QuestionDTO implements Serializable {
    private String id;
    private String questionNo;
    private Integer sort;
    private Integer type;
    private String answer;
    private LocalDateTime createAt;
    private String createBy;
    private Integer optionCount;
    private String paperId;
    private String questionResourceId;
}

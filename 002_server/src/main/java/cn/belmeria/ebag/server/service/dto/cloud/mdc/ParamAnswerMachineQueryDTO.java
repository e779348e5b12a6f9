/*
 * Carries the filters for an answer-machine query, and schoolId is the only field that bean
 * validation rejects when it is null.
 */
package cn.belmeria.ebag.server.service.dto.cloud.mdc;

import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * 答题机查询请求参数对象
 */
@Data
public class ParamAnswerMachineQueryDTO {

    /**
     * required = true here only marks the field in the Swagger docs, and unlike schoolId no
     * validation enforces it.
     */
    @ApiModelProperty(value = "用户id", required = true)
    private String userId;

    @NotNull
    @ApiModelProperty(value = "学校id", required = true)
    private String schoolId;

    @ApiModelProperty(value = "年级id", required = true)
    private String gradeId;

    @ApiModelProperty(value = "班级id", required = true)
    private String classId;

    @ApiModelProperty(value = "自定义查询条件(学生姓名、身份证、答题卡ID)")
    private String customQueries;
}

/*
 * Holds one honour-list row, which is a user's score within a class, subject, term and school, and
 * extends the MySQL DTO base for persistence mapping.
 */
package cn.belmeria.ebag.server.service.dto.cloud.learning;

import cn.belmeria.commons.data.dto.AbstractMysqlDTO;

import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.beetl.sql.core.annotatoin.AssignID;

/**
 * @description 荣誉列表查询响应
 */
@Builder
@Data
@AllArgsConstructor
@NoArgsConstructor
public class QueryHonourListResponseDTO extends AbstractMysqlDTO {

    /**
     * BeetlSQL assigns this key on insert using the ID generator registered under "uuid", so
     * callers leave it unset.
     */
    @AssignID("uuid")
    @ApiModelProperty(value = "UUID")
    private String id;

    @ApiModelProperty(value = "用户ID")
    private String userId;

    @ApiModelProperty(value = "班级ID")
    private String classId;

    @ApiModelProperty(value = "科目ID")
    private String subjectId;

    @ApiModelProperty(value = "学期ID")
    private String termId;

    @ApiModelProperty(value = "学校ID")
    private String schoolId;

    /**
     * Boxed Integer, so a row can carry no score at all (null) rather than zero.
     */
    @ApiModelProperty(value = "积分")
    private Integer score;
}

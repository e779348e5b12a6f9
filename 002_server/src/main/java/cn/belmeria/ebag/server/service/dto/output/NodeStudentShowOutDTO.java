/*
 * Describes one student's demonstration: who presented and where the recorded media can be
 * fetched, built through the Lombok builder or constructors.
 */
package cn.belmeria.ebag.server.service.dto.output;

import cn.belmeria.commons.data.dto.AbstractDTO;

import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@Data
@EqualsAndHashCode(callSuper = true)
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class NodeStudentShowOutDTO extends AbstractDTO {

    @ApiModelProperty("演示学生id")
    private String studentId;

    @ApiModelProperty("演示学生姓名")
    private String studentName;

    /**
     * Plain string; no format check is applied here.
     */
    @ApiModelProperty("学生演示资源地址")
    private String videoUrl;

}

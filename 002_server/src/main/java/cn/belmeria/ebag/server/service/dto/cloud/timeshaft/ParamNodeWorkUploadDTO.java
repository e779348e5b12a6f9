/*
 * Request data for a work upload: the uploader's user ID, whether that user is a student or a
 * teacher, and the list of work attachments. Lombok generates accessors, a builder, both
 * constructors, and equals/hashCode that include the AbstractDTO fields.
 */
package cn.belmeria.ebag.server.service.dto.cloud.timeshaft;

import cn.belmeria.commons.data.dto.AbstractDTO;

import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import java.util.List;

@Data
@EqualsAndHashCode(callSuper = true)
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class ParamNodeWorkUploadDTO  extends AbstractDTO {
    @ApiModelProperty("用户ID")
    private String userId;

    @ApiModelProperty("作品附件")
    private List<ParamWorkAttachmentDTO> workAttachments;

    /**
     * Coded 1 for student and 2 for teacher; nothing in this class rejects other values or null.
     */
    @ApiModelProperty("1.学生 2.教师")
    private Integer userType;
}

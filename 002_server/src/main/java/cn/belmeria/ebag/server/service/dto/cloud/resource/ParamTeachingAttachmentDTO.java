/*
 * One teaching-resource attachment sent as a parameter, an attachment id with its sort position;
 * same shape as ParamAnswerResourceDTO and ParamCommentAttachmentDTO.
 */
package cn.belmeria.ebag.server.service.dto.cloud.resource;

import cn.belmeria.commons.data.dto.AbstractDTO;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * 教学资源附件
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode(callSuper = true)
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class ParamTeachingAttachmentDTO extends AbstractDTO {
    private Integer sort;
    private String attachmentId;
}

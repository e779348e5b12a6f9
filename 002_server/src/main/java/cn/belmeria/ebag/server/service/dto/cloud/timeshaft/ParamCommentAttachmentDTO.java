/*
 * An attachment of a comment assignment sent as a parameter, an attachment id ordered by sort;
 * CommentAttachmentDTO holds a url in its place.
 */
package cn.belmeria.ebag.server.service.dto.cloud.timeshaft;

import cn.belmeria.commons.data.dto.AbstractDTO;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * 讲评作业附件
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode(callSuper = true)
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class ParamCommentAttachmentDTO extends AbstractDTO {
    private Integer sort;
    private String attachmentId;
}

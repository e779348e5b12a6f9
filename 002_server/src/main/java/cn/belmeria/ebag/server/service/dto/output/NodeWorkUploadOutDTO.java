/*
 * Output form of one uploaded work: the uploader's id, name and integer user type, plus the work's
 * attachments, each a WorkAttachmentOutDTO holding a type and a URL.
 */
package cn.belmeria.ebag.server.service.dto.output;

import cn.belmeria.commons.data.dto.AbstractDTO;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * 作品上传
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
@EqualsAndHashCode(callSuper = true)
public class NodeWorkUploadOutDTO extends AbstractDTO {
    private List<WorkAttachmentOutDTO> workAttachments;
    private String userId;
    private String userName;
    private Integer userType;
}

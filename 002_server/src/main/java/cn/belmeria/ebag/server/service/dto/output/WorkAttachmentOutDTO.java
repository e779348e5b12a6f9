/*
 * One attachment of an uploaded work, an integer type and its URL. It is listed inside
 * NodeWorkUploadOutDTO.
 */
package cn.belmeria.ebag.server.service.dto.output;

import cn.belmeria.commons.data.dto.AbstractDTO;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * 作品附件
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
@EqualsAndHashCode(callSuper = true)
public class WorkAttachmentOutDTO extends AbstractDTO {
    private Integer type;
    private String attachmentUrl;
}

/*
 * Output form of one pushed resource: its id and name, the URL of its attachment and an integer
 * document type, buildable through Lombok's builder.
 */
package cn.belmeria.ebag.server.service.dto.output;

import cn.belmeria.commons.data.dto.AbstractDTO;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * 推送资源
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
@EqualsAndHashCode(callSuper = true)
public class NodePushResourceOutDTO extends AbstractDTO {
    private String resourceId;
    private String name;
    private String attachmentUrl;
    private Integer docType;
}

/*
 * A paper with name, media url, creator and creation time, linked to its cloud paper resource and
 * its base info record.
 */
package cn.belmeria.ebag.server.service.dto;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 试卷表
 */
@Data
@NoArgsConstructor
public class PaperDTO implements Serializable {
    private String id;
    private String name;
    private String mediaUrl;
    private LocalDateTime createAt;
    private String createBy;
    private String cloudPaperResourceId;
    private String baseInfoId;
}

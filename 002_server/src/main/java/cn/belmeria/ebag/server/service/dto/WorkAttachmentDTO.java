/*
 * Transfer form of WorkAttachmentDomain with the same fields, buildable through Lombok's builder
 * as well as through setters.
 */
package cn.belmeria.ebag.server.service.dto;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 作品集附件
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class WorkAttachmentDTO implements Serializable {
    private String id;
    private String url;
    private String workUploadId;
    private Integer sort;
    private Integer type;
}

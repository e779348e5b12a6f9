/*
 * Transfer form of ResourceDomain; attachmentType and docType are Integers here against Strings in
 * the domain, and a builder is also available.
 */
package cn.belmeria.ebag.server.service.dto;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 资源信息表
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class ResourceDTO implements Serializable {
    private String id;
    private String name;
    private String url;
    private Integer attachmentType;
    private Integer docType;
    private String cloudResourceId;
    private Boolean isSync;
}

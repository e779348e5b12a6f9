/*
 * Maps one row of tb_resource: a named resource url with its cloud resource id and sync flag.
 */
package cn.belmeria.ebag.server.service.domain;

import java.io.Serializable;

import lombok.Data;

import org.beetl.sql.core.annotatoin.AssignID;
import org.beetl.sql.core.annotatoin.Table;

/**
 * 资源信息表
 */
@Data
@Table(name = "tb_resource")
public class ResourceDomain implements Serializable {
    @AssignID("uuid")
    private String id;
    private String name;
    private String url;
    /**
     * attachmentType and docType are Strings here but Integers in ResourceDTO, so copies between
     * them must parse or format the values.
     */
    private String attachmentType;
    private String docType;
    private String cloudResourceId;
    private Boolean isSync;
}

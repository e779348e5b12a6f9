/*
 * Row of tb_paper for a test paper: name, media url, creation time as a java.util.Date, creator,
 * cloud resource id and base info id.
 */
package cn.belmeria.ebag.server.service.domain;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

import org.beetl.sql.core.annotatoin.AssignID;
import org.beetl.sql.core.annotatoin.Table;

/**
 * 试卷表
 */
@Data
@Table(name = "tb_paper")
public class PaperDomain implements Serializable {
    @AssignID("uuid")
    private String id;
    private String name;
    private String mediaUrl;
    private Date createAt;
    private String createBy;
    private String cloudPaperResourceId;
    private String baseInfoId;
}

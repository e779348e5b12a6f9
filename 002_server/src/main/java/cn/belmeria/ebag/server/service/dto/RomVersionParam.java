/*
 * Serializable parameter that pairs an application ID with an integer version code.
 */
package cn.belmeria.ebag.server.service.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class RomVersionParam implements Serializable {

    private String applicationId;

    private Integer versionCode;
}

/*
 * Holds one board-writing page: its name, url and sort position.
 */
package cn.belmeria.ebag.message.timeshaft;

import java.io.Serializable;

import lombok.Data;

/**
 * 板书
 */
@Data
public class ResourceMessage implements Serializable {
    private String name;
    private String url;
    private Integer sort;
}

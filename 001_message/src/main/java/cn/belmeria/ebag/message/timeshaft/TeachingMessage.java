/*
 * Timeline node message naming a teaching resource by id, name and url, with its begin and end
 * pages.
 */
package cn.belmeria.ebag.message.timeshaft;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Equality skips inherited node fields.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class TeachingMessage extends NodeMessage {

    /**
     * 资源id
     */
    private String resourceId;
    /**
     * 资源名字
     */
    private String resourceName;
    /**
     * 资源url
     */
    private String url;

    /**
     * 起始页
     */
    private Integer beginPage;
    /**
     * 结束页
     */
    private Integer endPage;



}

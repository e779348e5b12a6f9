/*
 * Declares turning start-at-boot on or off and asking whether it is currently on.
 */
package cn.belmeria.ebag.server.service.resource;

public interface AutoBootResource {

    /**
     * 沟通页面开机自启接口
     *
     * @param setSystemRun 是否开机自启
     **/
    void autoStartup(Boolean setSystemRun);

    Boolean isAutoStartup();
}

/*
 * Shared constants: two string names and the port used for file downloads.
 */
package cn.belmeria.ebag.server.common.properties;

/**
 * 系统通用配置
 */

public class GlobalProperties {

    /**智慧云平台根目录*/
    public static final String EBAG = "ftp_path_ebag";



    public static final String EBAGPC= "local_path_ebag";

    //文件下载所使用的端口
    public static final Integer HTTP_DOWN_PORT= 8991;

}

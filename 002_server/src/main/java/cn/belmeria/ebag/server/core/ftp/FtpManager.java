package cn.belmeria.ebag.server.core.ftp;

/**
 * 本地文件服务
 */
public class FtpManager {

    /**
     * 文件存放根目录，经http以/ftp_path_ebag对外提供
     */
    public static final String FTP_HOME = System.getProperty("user.home") + "/.ebag/ftp_home";
}

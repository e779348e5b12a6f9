/*
 * Runs startup checks on the Windows host: it makes sure the MySQL-HDKT service is running and
 * that two inbound firewall rules exist with the expected settings, then starts the Spring
 * context. Each check runs netsh or sc, reads its console output as GBK, and scans each line for a
 * label constant together with its expected value. When something is missing or differs, the
 * change is made through nircmd.exe with its elevate command, so the tool runs with admin rights.
 * Both nircmd.exe and the application executable are looked up in the folder two levels above the
 * code source location.
 */
package cn.belmeria.ebag.server.service.windows;

import cn.belmeria.commons.basic.exception.InternalServerException;
import cn.belmeria.ebag.server.common.config.SpringContextUtils;
import cn.belmeria.ebag.server.service.resource.AutoBootResource;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.nio.charset.Charset;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Description: windows系统优化类
 */
public class WindowsService {
    /**
     * 日志对象
     */
    private Logger log = LoggerFactory.getLogger(this.getClass());
    /**
    * @Fields windowsService : 单例模式
    */
    private static WindowsService windowsService = null;
    // 程序外部常量定义
    private static final String FIREWALL_NOT_EXIST = "没有与指定标准相匹配的规则";

    private static final String FIREWALL_CONFIG_FILE_KEY = "配置文件";

    private static final String FIREWALL_CONFIG_FILE = "域,专用,公用";

    private static final String FIREWALL_ENABLE_KEY = "已启用";

    private static final String FIREWALL_ENABLE = "是";

    private static final String FIREWALL_ACTION_KEY = "操作";

    private static final String FIREWALL_ACTION = "允许";

    private static final String FIREWALL_DIR_KEY = "程序";

    private static final String SERVICE_NOT_EXIST = "指定的服务未安装";

    private static final String SERVICE_STATE_KEY = "STATE";

    private static final String SERVICE_STATE = "RUNNING";

    /**
     * 私有构造方法，控制类的实例化
     */
    private WindowsService() {

    }

    /**
     * 单例模式构造方法，保证实例是由这个方法产生
    * @Title: getInstance
    * @return WindowsService
     */
    public static WindowsService getInstance() {
        // Lazily creates the single instance on the first call; every later call returns that same
        // object.
        if (windowsService == null) {
            windowsService = new WindowsService();
        }
        return windowsService;
    }
    /**
    * @Title: checkBaseBootService
    * @Description: 检查生学互动课堂客户机所用服务
    * @return void
     */
    public void checkBaseBootService() {
        // Each check sits in its own try block, so a failure in the database check still lets the
        // firewall check run. Context initialization runs after both, whether or not either one
        // threw.
        try {
            this.checkSQLService();
        } catch (Exception e) {
            this.log.info("检测数据库运行服务失败==="+e.getMessage());
            e.printStackTrace();
        }

        try {
            this.checkFireWall();
        } catch (Exception e) {
            this.log.info("检测防火墙运行规则服务失败==="+e.getMessage());
            e.printStackTrace();
        }

        this.initApplicationContext();
    }
    /**
    * @Title: checkFireWall
    * @Description: 检测文件和打印机共享是否添加和生学互动课堂是否添加
    * @throws Exception
    * @return void
     */
    void checkFireWall() throws Exception {
        // Derives the install folder from the code source URL path. For example,
        // "/C:/app/lib/server.jar" loses its leading slash, getParentFile gives "C:/app/lib",
        // getParent gives "C:/app", and a separator is appended.
        String resourcePath = new File(WindowsService.class.getProtectionDomain().getCodeSource().getLocation().getPath()
                .substring(1)).getParentFile().getParent()+File.separator;
        // The URL path keeps escapes such as %20, so it is decoded before it is used as a file
        // path.
        resourcePath = URLDecoder.decode(resourcePath, "utf-8");
        // netsh and nircmd get backslash paths, and the program-path check below compares this exact text
        // with the program path netsh prints.
        String dir = resourcePath.replace("/","\\");
        // This is the exact text that the netsh program line of the application rule must contain,
        // and the path written into the rule when it is added or updated.
        String applicationPath = dir+"生学互动课堂.exe";
        String commandPath= dir+"nircmd.exe";
        Runtime runtime = Runtime.getRuntime();
        Process process = null;
        String line = null;
        this.log.info("*********************防火墙状态检查*********************");
        // 检查默认入站防火墙规则状态
        process = runtime
                .exec("netsh advfirewall firewall show rule name = \"文件和打印机共享(回显请求 - ICMPv4-In)\"");
        // 接收命令的返回值
        BufferedReader bufferedReader = new BufferedReader(
                new InputStreamReader(process.getInputStream(), Charset.forName("GBK")));
        // The flag stays true unless a label line shows a different value. If the rule prints none
        // of these labels, no update is made.
        Boolean defaultConfigure = true;
        while ((line = bufferedReader.readLine()) != null) {
            this.log.info("===========================" + line + "===========================");
            // A profile line must contain the full comma-separated list of all three profiles. A
            // rule enabled for only some of them counts as misconfigured.
            if (line.contains(FIREWALL_CONFIG_FILE_KEY) && !line.contains(FIREWALL_CONFIG_FILE)) {
                defaultConfigure = false;
            }
            if (line.contains(FIREWALL_ENABLE_KEY) && !line.contains(FIREWALL_ENABLE)) {
                defaultConfigure = false;
            }
            if (line.contains(FIREWALL_ACTION_KEY) && !line.contains(FIREWALL_ACTION)) {
                defaultConfigure = false;
            }
        }
        // The reader is closed and the process destroyed before the next query reuses the same
        // variables.
        bufferedReader.close();
        process.destroy();
        Boolean isExist = true;
        Boolean isConfigure = true;
        // 检测入站防火墙规则状态
        process = runtime.exec("netsh advfirewall firewall show rule name = 生学互动课堂 verbose");
        // 接收命令的返回值
        bufferedReader = new BufferedReader(
                new InputStreamReader(process.getInputStream(), Charset.forName("GBK")));
        while ((line = bufferedReader.readLine()) != null) {
            this.log.info("===========================" + line + "===========================");
            // A "no matching rule" message means there is nothing left to parse. The loop stops,
            // and the rule is added rather than updated.
            if (line.contains(FIREWALL_NOT_EXIST)) {
                isExist = false;
                break;
            }
            if (line.contains(FIREWALL_CONFIG_FILE_KEY) && !line.contains(FIREWALL_CONFIG_FILE)) {
                isConfigure = false;
            }
            if (line.contains(FIREWALL_ENABLE_KEY) && !line.contains(FIREWALL_ENABLE)) {
                isConfigure = false;
            }
            if (line.contains(FIREWALL_ACTION_KEY) && !line.contains(FIREWALL_ACTION)) {
                isConfigure = false;
            }
            // A rule that points at a different executable, for example from an older install
            // folder, is rewritten with the current applicationPath.
            if (line.contains(FIREWALL_DIR_KEY) && !line.contains(applicationPath)) {
                isConfigure = false;
            }
        }
        bufferedReader.close();
        process.destroy();
        // Changes go through nircmd elevate so netsh runs with admin rights. Each argument is passed
        // whole, so a folder with spaces stays one path. These exec calls are not waited on, so the
        // method can return before the rule changes finish.
        if (!defaultConfigure) {
            this.log.info("===========================防火墙更新默认入站规则===========================");
            // 开启默认入站规则
            runtime.exec(new String[]{commandPath, "elevate", "netsh", "advfirewall", "firewall", "set", "rule", "name=文件和打印机共享(回显请求 - ICMPv4-In)", "new", "profile=any", "enable=yes", "action=allow", "remoteip=any", "security=notrequired"});
        }
        // A missing rule is created with dir=in. An existing rule is changed in place only when
        // one of its lines failed a check.
        if (!isExist) {
            this.log.info("===========================防火墙添加入站规则===========================");
            runtime.exec(new String[]{commandPath, "elevate", "netsh", "advfirewall", "firewall", "add", "rule", "name=生学互动课堂", "dir=in", "program=" + applicationPath, "action=allow", "remoteip=any", "security=notrequired"});
        } else {
            if (!isConfigure) {
                this.log.info("===========================防火墙更新入站规则===========================");
                runtime.exec(new String[]{commandPath, "elevate", "netsh", "advfirewall", "firewall", "set", "rule", "name=生学互动课堂", "new", "profile=any", "enable=yes", "action=allow", "remoteip=any", "security=notrequired", "program=" + applicationPath});
            }
        }

    }

    /**
    * @Title: checkSQLService
    * @Description: 检测数据库服务是否启动
    * @throws Exception
    * @return void
     */
    void checkSQLService() throws Exception {
        // Uses the same install-folder derivation as checkFireWall, so nircmd.exe is taken from
        // the same folder.
        String resourcePath = new File(WindowsService.class.getProtectionDomain().getCodeSource().getLocation().getPath()
                .substring(1)).getParentFile().getParent()+File.separator;
        resourcePath = URLDecoder.decode(resourcePath, "utf-8");
        String dir = resourcePath.replace("/","\\");
        String commandPath= dir+"nircmd.exe";
        Runtime runtime = Runtime.getRuntime();
        Process process = null;
        String line = null;
        // Queries only the state of the MySQL-HDKT service; the reply is read as GBK like the
        // netsh output.
        process = runtime.exec("sc query MySQL-HDKT");
        // 接收命令的返回值
        BufferedReader bufferedReader = new BufferedReader(
                new InputStreamReader(process.getInputStream(), Charset.forName("GBK")));
        Boolean isExist = true;
        Boolean isRunning = true;
        this.log.info("*********************数据库服务状态检查*********************");
        while ((line = bufferedReader.readLine()) != null) {
            this.log.info("===========================" + line + "===========================");
            // A "service not installed" reply ends parsing at once, because a missing service
            // cannot be started here.
            if (line.contains(SERVICE_NOT_EXIST)) {
                isExist = false;
                break;
            }
            // The STATE line shows a running service as RUNNING. Any other state, such as STOPPED,
            // triggers a start.
            if (line.contains(SERVICE_STATE_KEY) && !line.contains(SERVICE_STATE)) {
                isRunning = false;
            }
        }
        bufferedReader.close();
        process.destroy();
        if (!isExist) {
            // Throwing here skips the start attempt. checkBaseBootService catches the exception
            // and logs its message.
            throw new InternalServerException("数据库服务损坏，请联系管理人员");
        } else {
            if (!isRunning) {
                this.log.info("===========================启动数据库服务===========================");
                // The start type is set to auto before the start. Both calls are waited on, so the
                // second runs only after the first ends, and the method returns only after both.
                runtime.exec(new String[]{commandPath, "elevate", "sc", "config", "MySQL-HDKT", "start=auto"}).waitFor();
                runtime.exec(new String[]{commandPath, "elevate", "sc", "start", "MySQL-HDKT"}).waitFor();
            }
        }
    }
    /**
    * @Title: checkAutoBootService
    * @Description: 设置开机自启动
    * @throws Exception
    * @return void
     */
    void checkAutoBootService() throws Exception {
        this.log.info("*********************自启动状态检查*********************");
        // The bean is fetched from the Spring context by name, so the context must already be set
        // up when this runs.
        AutoBootResource autoBootResource = SpringContextUtils
                .getBean("autoBootResource");
        autoBootResource.autoStartup(Boolean.TRUE);

    }
    /**
     *
    * @Title: initApplicationContext
    * @Description: 初始化上下文
    * @return void
     */
    void initApplicationContext() {
        // Delegates the whole context setup to SpringContextUtils. checkBaseBootService calls it
        // last, after the database service start has been requested.
        SpringContextUtils.initApplicationContext();
    }

    /**
     * A standalone entry point that prints each GBK-decoded line of the default rule query to
     * standard output, without any of the checks.
     */
    public static void main(String[] args) throws IOException {
        Runtime runtime = Runtime.getRuntime();
        Process process = null;
        String line = null;
        process = runtime
                .exec("netsh advfirewall firewall show rule name = \"文件和打印机共享(回显请求 - ICMPv4-In)\"");
        // 接收命令的返回值
        BufferedReader bufferedReader = new BufferedReader(
                new InputStreamReader(process.getInputStream(), Charset.forName("GBK")));
        while ((line = bufferedReader.readLine()) != null) {
            System.out.println(line);
        }

    }

}

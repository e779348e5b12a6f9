/*
 * Starts the server. It installs a default handler for uncaught exceptions and checks the Windows
 * base boot service. It then loads the bound class from configuration into the shared
 * ClassInitDTO. Finally it starts the message server, Nginx on its own thread, the tray and the
 * HTTP server, in that order.
 */
package cn.belmeria.ebag.server;

import cn.belmeria.ebag.server.common.config.AppConfig;
import cn.belmeria.ebag.server.common.exception.AppExceptionHandler;
import cn.belmeria.ebag.server.core.http.server.HttpManager;
import cn.belmeria.ebag.server.core.nginx.NginxManager;
import cn.belmeria.ebag.server.core.socket.EBagServer;
import cn.belmeria.ebag.server.service.dto.memory.ClassInitDTO;
import cn.belmeria.ebag.server.service.ui.UIService;
import cn.belmeria.ebag.server.service.windows.WindowsService;
import cn.belmeria.ebag.server.ui.Tray;

import java.util.Properties;

/**
 * 程序入口：检查系统服务并初始化上下文，载入绑定的班级，启动消息服务、Nginx、托盘及Http服务
 */
public class EBagApplication {

    public static void main(String[] args) {
        // Set before anything else, so exceptions on any thread started later reach
        // AppExceptionHandler.
        Thread.setDefaultUncaughtExceptionHandler(new AppExceptionHandler());
        WindowsService.getInstance().checkBaseBootService();

        Properties config = AppConfig.readConfig();
        ClassInitDTO classInit = ClassInitDTO.getInstance();
        // The class id and name go into the singleton before any server starts. A missing key
        // leaves the value null.
        classInit.setClassId(config.getProperty(AppConfig.CONF_FRAME_CLASS));
        classInit.setClassName(config.getProperty(AppConfig.CONF_FRAME_CLASS_NAME));

        EBagServer.getServer().start();
        // Runs in a separate thread named nginx, so that starting Nginx does not hold up the tray
        // and the HTTP server.
        new Thread(() -> NginxManager.createNginxServer().start(), "nginx").start();
        UIService.getInstance().initTray(new Tray());
        HttpManager.createHttpServer().start();
    }
}

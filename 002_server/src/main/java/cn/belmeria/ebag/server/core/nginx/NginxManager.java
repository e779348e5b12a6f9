/*
 * Restarts a local nginx.exe on Windows through shell commands. start first asks tasklist whether
 * nginx.exe is running; if it is, start force-kills it with taskkill and logs that command's
 * output and error text. It then launches nginx.exe from the current working directory and logs
 * the new process's output streams. The instance is shared through createNginxServer and holds no
 * state beyond its logger.
 */
package cn.belmeria.ebag.server.core.nginx;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.log4j.Logger;
import org.springframework.util.StringUtils;

/**
 * Nginx服务器
 * 
 *
 */
public class NginxManager {

	private Logger logger = Logger.getLogger(NginxManager.class);
	
	/**
	 * 实例
	 */
	private static NginxManager instance = null;

	/**
	 * Nginx启动程序
	 */
	private static final String NGINX_RUN_NAME = "nginx.exe";
	
	/**
	 * 获取Nginx的服务器实例
	 * 
	 * @return
	 */
	public static NginxManager createNginxServer() {
		if (instance == null) {
			instance = new NginxManager();
		}
		return instance;
	}

	/**
	 * 构造函数
	 */
	private NginxManager() {

	}
	
	/**
	 * 启动服务
	 */
	public void start() {
		logger.info("Start Nginx Server =====================");
		try {
			// 判断nginx是否启动
			if (judgeExeRun(NGINX_RUN_NAME)) {
				// 暴力杀死已启动的nginx
				Process exec = Runtime.getRuntime().exec("cmd /c taskkill /f /im " + NGINX_RUN_NAME);
				BufferedReader r = new BufferedReader(new InputStreamReader(exec.getInputStream()));
				String line;
				StringBuilder sb = new StringBuilder("");
				while ((line = r.readLine()) != null) {
					sb.append(line);
				}
				if (StringUtils.hasLength(sb.toString()) ) {
					logger.info("Nginx Close Info =====================" + sb.toString());
				}
				// The command's stdout is read to its end before stderr is read.
				r = new BufferedReader(new InputStreamReader(exec.getErrorStream()));
				sb = new StringBuilder("");
				while ((line = r.readLine()) != null) {
					sb.append(line);
				}
				if (StringUtils.hasLength(sb.toString())) {
					logger.error("Nginx Close Error Info =====================" + sb.toString());
				}
			}
			
			// 启动nginx
			String baseDir = new File("").getCanonicalPath();
			String nginxCmd = baseDir + File.separator + NGINX_RUN_NAME;
			Process execStart = Runtime.getRuntime().exec(nginxCmd);
			BufferedReader r = new BufferedReader(new InputStreamReader(execStart.getInputStream()));
			String line;
			StringBuilder sb = new StringBuilder("");
			// readLine blocks until the started process writes a line or closes stdout, so start
			// waits here for as long as nginx keeps stdout open.
			while ((line = r.readLine()) != null) {
				sb.append(line);
			}
			if (StringUtils.hasLength(sb.toString())) {
				logger.info("Nginx Start Up Info =====================" + sb.toString());
			}
			r = new BufferedReader(new InputStreamReader(execStart.getErrorStream()));
			sb = new StringBuilder("");
			while ((line = r.readLine()) != null) {
				sb.append(line);
			}
			// Any stderr text is logged at info level; empty stderr is reported as a successful
			// start.
			if (StringUtils.hasLength(sb.toString())) {
				logger.info("Nginx Start Error Info =====================" + sb.toString());
			} else {
				logger.info("Nginx Start Successful =====================");
			}
			
		} catch (Exception e) {
			logger.error(e.getMessage());
			e.printStackTrace();
		}
	}
	
	/**
	 * 判断程序是否正在运行
	 */
	private Boolean judgeExeRun(String exeName) {
		
		// /nh drops the header row, and the filter limits the listed rows to that image name.
		String cmd = "tasklist /nh /FI \"IMAGENAME eq " + exeName + "\"";
        try {
            Process process = Runtime.getRuntime().exec(cmd);  
            try (BufferedReader br = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            String line; 
            while ((line = br.readLine()) != null) {  
                // Returns true at the first output line containing nginx.exe, and false if no line
                // does.
                if (line.indexOf(NGINX_RUN_NAME) != -1) {  
                	return true;
                }
            }  
            } finally {
                // The tasklist process is destroyed on the early return as well as on a normal
                // end; an IOException is logged and yields false.
                process.destroy();
            }
		} catch (IOException e) {
			logger.error(e.getMessage());
			e.printStackTrace();
		}
        
        return false;
	}
	
}

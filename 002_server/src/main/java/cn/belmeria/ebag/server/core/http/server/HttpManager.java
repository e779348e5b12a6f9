/*
 * Runs an embedded Jetty server on GlobalProperties.HTTP_DOWN_PORT as one shared instance. The
 * constructor wires a web-app context that serves files from the FTP home directory under /EBAG,
 * placed ahead of a RestfulHandler. start then blocks the calling thread until the server stops,
 * stop shuts the server down, and vistUrl builds the address clients use.
 */
package cn.belmeria.ebag.server.core.http.server;

import cn.belmeria.ebag.server.common.properties.GlobalProperties;
import cn.belmeria.ebag.server.core.ftp.FtpManager;
import cn.belmeria.ebag.server.service.handler.RestfulHandler;

import java.net.InetAddress;
import java.net.UnknownHostException;

import javax.swing.JOptionPane;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.handler.HandlerList;
import org.eclipse.jetty.webapp.WebAppContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Http服务器
 *
 */
public class HttpManager {

	/**
	 * Http服务器
	 */
	private static HttpManager instance = null;
	
	/**
	 * 日志
	 */
	private Logger logger = LoggerFactory.getLogger(HttpManager.class);

	/**
	 * Java的Http服务器
	 */
	private Server server = new Server(GlobalProperties.HTTP_DOWN_PORT);

	/**
	 * 创建Http服务器
	 * 
	 * @return
	 */
	public static HttpManager createHttpServer() {
		if (instance == null) 			
			instance = new HttpManager();

		return instance;
	}

	/**
	 * 构造函数
	 */
	private HttpManager() {
		// Jetty offers each request to the handlers in list order until one handles it, so files
		// under the context path are tried before the REST handler.
		HandlerList list = new HandlerList();
		WebAppContext context = new WebAppContext();
		context.setContextPath("/" + GlobalProperties.EBAG);
		context.setResourceBase(FtpManager.FTP_HOME);
		context.setParentLoaderPriority(true);
		list.addHandler(context);
		list.addHandler(new RestfulHandler());
		server.setHandler(list);
	}

	/**
	 * 启动http
	 */
	public void start() {
		try {
			server.start();
			// join blocks until the server stops, so start does not return while the server is
			// serving.
			server.join();
		} catch (Exception e) {
			// A failed start is logged and reported in a dialog; nothing is rethrown to the
			// caller.
			logger.error(e.getMessage());
			JOptionPane.showMessageDialog(null, "晓我课堂服务端启动失败！");
		}
	}

	/**
	 * 访问http的url
	 * 
	 * @return
	 * @throws UnknownHostException
	 */
	public String vistUrl() throws UnknownHostException {
		InetAddress address = InetAddress.getLocalHost();
		StringBuilder urlBuilder = new StringBuilder();
		urlBuilder.append("http:");
		urlBuilder.append("//");
		urlBuilder.append(address.getHostAddress());
		urlBuilder.append(":");
		urlBuilder.append(GlobalProperties.HTTP_DOWN_PORT);
		urlBuilder.append("/");
		urlBuilder.append(GlobalProperties.EBAG);
		return urlBuilder.toString();
	}
	
	/**
	 * 关闭Http服务器
	 */
	public void stop() {
		try {
			server.stop();
		} catch (Exception e) {
			logger.error(e.getMessage());
		}
	}
	
}

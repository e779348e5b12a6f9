/*
 * Dispatches socket messages. A response carrying a handler code goes to a one-shot
 * ResponseListener, and any other message goes to the handler registered under its header message
 * id. Handlers are found by listing the .class resources directly in one classpath package. Each
 * class annotated MessageHandler is instantiated once per id in its annotation. A single shared
 * manager is reached through getHandlerManager; setPackageScan fills the handler map, and
 * getHandler scans again whenever the map is still empty.
 */
package cn.belmeria.ebag.server.core.socket.manager;

import cn.belmeria.ebag.server.core.socket.EBagChannelHandlerContext;
import cn.belmeria.ebag.server.core.socket.annotation.MessageHandler;
import cn.belmeria.ebag.server.core.socket.handler.AbstractMessageHandler;
import cn.belmeria.ebag.server.core.socket.listener.ResponseListener;
import cn.belmeria.ebag.server.core.socket.message.Message;
import cn.belmeria.ebag.server.core.socket.message.MessageType;

import io.netty.channel.ChannelHandlerContext;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.core.io.support.ResourcePatternResolver;

/**
 * <p>
 * 消息处理管理器
 * </p>
 */
public class HandlerManager {

	private static HandlerManager instance = null;

	private Logger log = LoggerFactory.getLogger(HandlerManager.class);

	/**
	 * Package name in dotted form; getHandler also uses it for a lazy scan, so it should be set
	 * before the first message arrives.
	 */
	private String packageScan;

	public static HandlerManager getHandlerManager() {
		if (instance == null) {
			instance = new HandlerManager();
		}
		return instance;
	}

	/**
	 * Keyed by message id; values are cast to AbstractMessageHandler on lookup, so annotated
	 * classes must extend it.
	 */
	private Map<Integer, Object> handlers = new HashMap<Integer, Object>();

	/**
	 * Keyed by the handler string of a response message; an entry stays until the matching
	 * response removes it.
	 */
	private Map<String, ResponseListener> listeners = new HashMap<String, ResponseListener>();

	private HandlerManager() {
	}

	private void loadHandler(String aPackage) {
		try {
			ResourcePatternResolver rpr = new PathMatchingResourcePatternResolver();
			String packages = aPackage.replace(".", "/") + "/";
			Resource[] resources = rpr.getResources("classpath:" + packages
					+ "*.class");
			for (Resource resource : resources) {
				String className = resource.getFilename().replace(".class", "");
				Class<?> clazz = Class.forName(packages.replace("/", ".")
						+ className);
				if (clazz.isAnnotationPresent(MessageHandler.class)) {
					MessageHandler handler = clazz
							.getAnnotation(MessageHandler.class);
					int[] handlerIds = handler.value();
					for (int id : handlerIds) {
						// A new instance is created for each id, so a class listing two ids gets
						// two separate objects.
						handlers.put(id, clazz.newInstance());
					}
					log.info("加载消息处理器：" + clazz);
				} else {
					log.warn(clazz + "是否为MessageHandler,若是请声明MessageHandler注解!");
				}
			}
			instance = this;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setPackageScan(String packageScan) {
		this.packageScan = packageScan;
		loadHandler(packageScan);
	}

	public void handMessage(ChannelHandlerContext ctx, Message message)
			throws Exception {
		String handlerCode = message.getHandler();
		int type = message.getHeader().getType();
		// A response with a non-empty handler code goes to its registered listener, not to a
		// message handler. The listener is removed as it is fetched, so one registration serves
		// one response; a response with no registered listener is dropped.
		if (MessageType.RESPONSE.value() == type && handlerCode != null && !handlerCode.equals("")) {
			ResponseListener listener = getResponseListener(handlerCode);
			if (listener != null) {
				listener.onReceive(message);
			}
			return;
		}
		Integer messageId = message.getHeader().getMessageId();
		AbstractMessageHandler handler = getHandler(messageId);
		if (handler == null) {
			String error = "没有找到消息id为" + messageId + "的消息处理器!";
			log.error(error);
			throw new RuntimeException(error);
		}
		handler.handleMessage(new EBagChannelHandlerContext(ctx), message);
	}

	private AbstractMessageHandler getHandler(Integer messageId) {
		if (handlers.size() == 0) {
			loadHandler(packageScan);
		}
		return (AbstractMessageHandler) handlers.get(messageId);
	}

	/**
	 * 注册响应监听，收到对应响应后移除
	 * 
	 * @param listenerId
	 * @param listener
	 */
	public void putResponseListener(String listenerId,
			ResponseListener listener) {
		listeners.put(listenerId, listener);
	}

	private ResponseListener getResponseListener(String listenerId) {
		return listeners.remove(listenerId);
	}
}

/*
 * Extracts the host part of a socket address's text form.
 */
package cn.belmeria.ebag.server.service.utils;

import java.net.SocketAddress;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class NettyUtils {
    static final String COLON = ":";
    private static Logger logger = LoggerFactory.getLogger(NettyUtils.class.getName());

    /**
     * @description 获取去除端口号的IP地址
     * @param address netty提供的SocketAddress地址
     * @return String 去除端口号的IP地址
     */
    public static String getIPNotPort(SocketAddress address) {
        String temp = address.toString();
        // Assumes the text starts with '/', as in '/host:port', which gives 'host'; lastIndexOf
        // keeps any colons inside an IPv6 address.
        return temp.substring(1, temp.lastIndexOf(COLON));
    }

}

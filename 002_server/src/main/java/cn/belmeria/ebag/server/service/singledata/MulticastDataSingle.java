/*
 * Holds one process-wide multicast stream address in an eagerly created singleton; clearMulticast
 * resets it to null, and Lombok generates its getter and setter.
 */
package cn.belmeria.ebag.server.service.singledata;

import lombok.Data;

/**
 * 组播单例类
 */
@Data
public class MulticastDataSingle {

    /** 多播地址 */
    private String streamAddress;


    private static MulticastDataSingle instance = new MulticastDataSingle();

    public static MulticastDataSingle getInstance() {
        return instance;
    }

    private MulticastDataSingle() {
    }

    /**
     * 清除组播地址
     */
    public static void clearMulticast() {
        getInstance().setStreamAddress(null);
    }
}

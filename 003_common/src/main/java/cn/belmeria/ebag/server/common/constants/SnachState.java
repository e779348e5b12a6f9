/*
 * Holds a single mutable static boolean shared program-wide, starting true.
 */
package cn.belmeria.ebag.server.common.constants;

public class SnachState {
    //该标识用来表示抢答未开始或结束
    public static  boolean flag = true;
}

/*
 * Integer deleted-flag values: 1 marks deleted, 0 not deleted.
 */
package cn.belmeria.ebag.server.common.constants;

public class CoreConstants {
    public static final Integer IS_DEL = 1 ;
    public static final Integer NOT_DEL = 0;
}

/*
 * Runtime-visible marker for handler classes that lists the message IDs each class handles,
 * readable by reflection.
 */
package cn.belmeria.ebag.server.core.socket.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface MessageHandler {

    /**消息ID列表*/
    int[] value();

}

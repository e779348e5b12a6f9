/*
 * Static guard that logs and then throws NullPointerException when handed null. The private
 * constructor prevents instances.
 */
package cn.belmeria.ebag.server.common.custom;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 有些逻辑走不下去时，抛出空指针异常。
 * */
public class CheckNull {
    private static Logger log = LoggerFactory.getLogger(CheckNull.class.getName());

    private CheckNull() {

    }

    public static void checkNull(Object object) {
        if (null == object) {
            log.info("object is null ");
            throw new NullPointerException("object is null.");
        }
    }
}

/*
 * Holds one lazily built Spring context, loaded from spring-content.xml on the classpath, and
 * hands out its beans by name. getBean builds the context on first use, so no separate init call
 * is needed. registerShutdownHook closes the context when the JVM exits.
 */
package cn.belmeria.ebag.server.common.config;

import org.springframework.context.support.AbstractApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.stereotype.Component;

@Component
public class SpringContextUtils {

    private static AbstractApplicationContext ctx = null;

    /**
     * 初始化ApplicationContext
     */
    public static void initApplicationContext(){
        if (ctx == null){
            ctx = new ClassPathXmlApplicationContext("spring-content.xml");
            ctx.registerShutdownHook();
        }
    }

    /**
     * 根据name获取bean对象
     * @param name beanName
     * @param <T> 对象类型
     * @return  对应的对象类型
     */
    public static <T> T getBean(String name){
        checkApplicationContext();
        // The cast is unchecked: a bean of the wrong type fails with ClassCastException at the
        // caller's assignment.
        return (T)ctx.getBean(name);
    }

    /**
     * 检查ApplicationContext
     */
    private static void checkApplicationContext(){
        initApplicationContext();
    }
}

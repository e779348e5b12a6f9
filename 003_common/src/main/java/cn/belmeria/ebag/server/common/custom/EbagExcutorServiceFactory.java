/*
 * Eager singleton that looks up the Spring bean asyncTaskExecutor on each getDataExcutor call.
 * Through SpringContextUtils, the first call builds the Spring context.
 */
package cn.belmeria.ebag.server.common.custom;

import cn.belmeria.ebag.server.common.config.SpringContextUtils;

import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

public class EbagExcutorServiceFactory {

    private final String EXECUTOR_NAME = "asyncTaskExecutor";

    private  static EbagExcutorServiceFactory instance = new EbagExcutorServiceFactory();

    private EbagExcutorServiceFactory(){}

    public static EbagExcutorServiceFactory getInstance(){
        return instance;
    }

    public ThreadPoolTaskExecutor getDataExcutor() {
        return SpringContextUtils.getBean(EXECUTOR_NAME);
    }
}

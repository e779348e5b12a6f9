/*
 * Builds the asyncTaskExecutor bean from five settings that SpEL reads from a bean named pool.
 * Spring injects the fields before it calls taskExecutor, so the executor is sized from those
 * values and initialized before it is returned.
 */
package cn.belmeria.ebag.server.service.config;

import java.util.concurrent.ThreadPoolExecutor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

@Configuration
public class ThreadPoolConfig {
    private static final Logger log = LoggerFactory.getLogger(ThreadPoolConfig.class);

    @Value("#{pool.core_pool_size}")
    private int corePoolSize;

    @Value("#{pool.max_pool_size}")
    private int maxPoolSize;

    @Value("#{pool.queue_capacity}")
    private int queueCapacity;

    @Value("#{pool.prefix}")
    private String namePrefix;

    @Value("#{pool.keep_alive_seconds}")
    private int keepAliveSeconds;

    @Bean(name = "asyncTaskExecutor")
    public ThreadPoolTaskExecutor taskExecutor() {
        log.info("启动");
        ThreadPoolTaskExecutor executor = new ThreadPoolTaskExecutor();
        executor.setCorePoolSize(corePoolSize);
        executor.setMaxPoolSize(maxPoolSize);
        // Threads beyond the core size are created only after this queue is full.
        executor.setQueueCapacity(queueCapacity);
        executor.setThreadNamePrefix(namePrefix);
        executor.setKeepAliveSeconds(keepAliveSeconds);
        // When the maximum number of threads are busy and the queue is full, the submitting thread
        // runs the task itself instead of it being rejected, which slows down callers.
        executor.setRejectedExecutionHandler(new ThreadPoolExecutor.CallerRunsPolicy());
        // 初始化线程
        executor.initialize();
        return executor;
    }
}

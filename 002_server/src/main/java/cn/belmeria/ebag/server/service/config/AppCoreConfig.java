/*
 * Spring component named appCoreConfig exposing two settings read through SpEL from a bean named
 * config, with Lombok-generated accessors.
 */
package cn.belmeria.ebag.server.service.config;

import lombok.Data;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component("appCoreConfig")
@Data
public class AppCoreConfig {

    @Value("#{config.broadCastSwitch}")
    private Boolean broadCastSwitch;

    @Value("#{config.autoEndClassTime}")
    private Integer autoEndClassTime;

}

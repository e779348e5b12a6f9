/*
 * Carries the current timeline id and the screen width and height as doubles. The Lombok builder
 * and both constructors allow either way of building it.
 */
package cn.belmeria.ebag.message.inner;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 教师助手连接时返回的屏幕尺寸
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class ScreenSizeMessage implements Serializable {
    /**
     * 当前时间轴id
     */
    private String timeShaftId;
    private double width;
    private double height;
}

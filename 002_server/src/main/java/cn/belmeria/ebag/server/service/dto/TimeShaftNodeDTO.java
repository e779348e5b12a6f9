/*
 * Transfer form of TimeShaftNodeDomain that also offers a two-argument constructor for a node
 * known only by its type and shaft.
 */
package cn.belmeria.ebag.server.service.dto;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 时间轴节点
 */
@Data
@NoArgsConstructor
public class TimeShaftNodeDTO implements Serializable {
    private String id;
    private Integer type;
    private LocalDateTime startTime;
    private Integer totalTime;
    private String logoUrl;
    private String shaftId;
    private String chapterId;

    /**
     * Sets only type and shaftId; every other field, id included, stays null until set.
     */
    public TimeShaftNodeDTO(Integer type, String shaftId) {
        this.type = type;
        this.shaftId = shaftId;
    }
}

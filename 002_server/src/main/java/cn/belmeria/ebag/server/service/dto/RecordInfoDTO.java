/*
 * Transfer form of RecordInfoDomain with identical fields: user, type, count and time shaft id.
 */
package cn.belmeria.ebag.server.service.dto;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 视频录制信息
 */
@Data
@NoArgsConstructor
public class RecordInfoDTO implements Serializable {
    private String id;
    private String userId;
    private Integer type;
    private Integer count;
    private String timeShaftId;
}

/*
 * Record info for a time shaft sent as a parameter: user id, type and count, as in
 * RecordInfoDomain but without id or timeShaftId.
 */
package cn.belmeria.ebag.server.service.dto.cloud.timeshaft;

import cn.belmeria.commons.data.dto.AbstractDTO;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * 时间轴记录信息
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode(callSuper = true)
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class ParamTimeShaftRecordInfoDTO extends AbstractDTO {
    private Integer count;
    private Integer type;
    private String userId;
}

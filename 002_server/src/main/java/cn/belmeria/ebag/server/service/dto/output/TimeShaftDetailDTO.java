/*
 * Detail of one timeline: its class, teacher and name, its start time as a LocalDateTime with no
 * zone, and its list of TimeShaftNodeOutDTO nodes, compared together with the AbstractDTO part in
 * equals.
 */
package cn.belmeria.ebag.server.service.dto.output;

import cn.belmeria.commons.data.dto.AbstractDTO;

import java.time.LocalDateTime;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * 时间轴详情
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
@EqualsAndHashCode(callSuper = true)
public class TimeShaftDetailDTO extends AbstractDTO {
    private String classId;
    private LocalDateTime startTime;
    private String teacherId;
    private String name;
    private List<TimeShaftNodeOutDTO> nodes;
}

package cn.belmeria.ebag.server.service.repository;

import cn.belmeria.ebag.server.service.domain.TimeShaftDomain;

import java.util.List;

import org.beetl.sql.core.annotatoin.SqlResource;
import org.beetl.sql.core.mapper.BaseMapper;
import org.springframework.stereotype.Component;

/**
 * <p>
 * 时间轴   仓库
 * </p>
 */
@Component
@SqlResource("tb_time_shaft")
public interface TimeShaftRepository extends BaseMapper<TimeShaftDomain> {

    /**
     * 获取未同步数据
     *
     * @return TimeShaftDomain 集合
     */
    List<TimeShaftDomain> getNotSyncTimeshaft();

    /**
     * 获取待录制数据
     *
     * @return TimeShaftDomain 集合
     */
    List<TimeShaftDomain> getNotRecordTimeshaft();

    /**
     * 获取最后的时间轴
     * @return TimeShaftDomain
     */
    TimeShaftDomain getLastTimeshaft();
}

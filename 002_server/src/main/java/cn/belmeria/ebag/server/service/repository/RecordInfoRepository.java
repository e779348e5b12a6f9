package cn.belmeria.ebag.server.service.repository;

import cn.belmeria.ebag.server.service.domain.RecordInfoDomain;
import cn.belmeria.ebag.server.service.dto.RecordInfoDTO;

import org.beetl.sql.core.annotatoin.Param;
import org.beetl.sql.core.annotatoin.SqlResource;
import org.beetl.sql.core.mapper.BaseMapper;
import org.springframework.stereotype.Component;

/**
 * <p>
 * 视频录制信息 仓库
 * </p>
 */
@Component
@SqlResource("tb_record_info")
public interface RecordInfoRepository extends BaseMapper<RecordInfoDomain> {

    /**
     * 根据shaftId,userId,type(定时为null , 录播为1) 查询 录播或定时录播信息
     * @param shaftId 时间轴id
     * @param userId 用户id
     * @param type 录播(1) 定时（null）
     * @return RecordInfoDTO
     */
    RecordInfoDTO findByShaftId(@Param("shaftId") String shaftId, @Param("userId") String userId, @Param("type") Integer type);
}

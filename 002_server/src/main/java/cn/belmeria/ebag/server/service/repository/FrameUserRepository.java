package cn.belmeria.ebag.server.service.repository;

import cn.belmeria.ebag.server.service.domain.FrameUserDomain;
import cn.belmeria.ebag.server.service.dto.FrameUserDTO;

import java.util.List;

import org.beetl.sql.core.annotatoin.Param;
import org.beetl.sql.core.annotatoin.SqlResource;
import org.beetl.sql.core.mapper.BaseMapper;
import org.springframework.stereotype.Component;

/**
 * <p>
 * 画教人员 仓库
 * </p>
 */
@Component
@SqlResource("tb_frame_user")
public interface FrameUserRepository extends BaseMapper<FrameUserDomain> {

    /**
     * 根据用户类型删除画教人员
     *
     * @param type 用户类型
     * @param classId 班级ID
     */
    void deleteByUserType(@Param("type") Integer type, @Param("classId") String classId);

    /**
     * 根据名称以及用户类型查询画教人员
     *
     * @param name 名称
     * @param type 用户类型
     * @return 查询结果集合
     */
    List<FrameUserDTO> findBy(@Param("name") String name, @Param("type") int type);
}

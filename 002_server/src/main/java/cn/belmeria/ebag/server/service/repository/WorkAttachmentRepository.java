package cn.belmeria.ebag.server.service.repository;

import cn.belmeria.ebag.server.service.domain.WorkAttachmentDomain;
import cn.belmeria.ebag.server.service.dto.WorkAttachmentDTO;

import java.util.List;

import org.beetl.sql.core.annotatoin.Param;
import org.beetl.sql.core.annotatoin.SqlResource;
import org.beetl.sql.core.mapper.BaseMapper;
import org.springframework.stereotype.Component;

/**
 * <p>
 * 作品集附件仓库
 * </p>
 */
@Component
@SqlResource("tb_work_attachment")
public interface WorkAttachmentRepository extends BaseMapper<WorkAttachmentDomain> {

    /**
     * 通过作品集ID批量查询附件
     *
     * @param workIds 作品集ID集合
     * @return 作品集附件
     */
    List<WorkAttachmentDTO> findByWorkIds(@Param("workIds") List<String> workIds);
}

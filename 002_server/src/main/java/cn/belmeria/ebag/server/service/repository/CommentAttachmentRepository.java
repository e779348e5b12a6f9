package cn.belmeria.ebag.server.service.repository;

import cn.belmeria.ebag.server.service.domain.CommentAttachmentDomain;
import cn.belmeria.ebag.server.service.dto.CommentAttachmentDTO;

import java.util.List;

import org.beetl.sql.core.annotatoin.Param;
import org.beetl.sql.core.annotatoin.SqlResource;
import org.beetl.sql.core.mapper.BaseMapper;
import org.springframework.stereotype.Component;

/**
 * <p>
 * 批阅附件仓库
 * </p>
 */
@Component
@SqlResource("tb_comment_attachment")
public interface CommentAttachmentRepository extends BaseMapper<CommentAttachmentDomain> {

    /**
     * 通过批阅作业ID批量查询批阅附件
     *
     * @param commentIds 批阅作业ID集合
     * @return 批阅附件
     */
    List<CommentAttachmentDTO> findByCommentAssignmentIds(@Param("commentIds") List<String> commentIds);
}

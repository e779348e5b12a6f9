/*
 * Holds a reply from the resource center: a success flag, identifiers and the returned questions,
 * with accessors, equality and toString generated by Lombok.
 */
package cn.belmeria.ebag.server.service.dto.cloud.resource;

import cn.belmeria.commons.data.dto.AbstractDTO;

import lombok.Data;

import java.util.List;

/**
 * 资源中心接口返回信息实体类.
 */
@Data
public class ResourceResponseDTO extends AbstractDTO {
    /**
     * A boxed Boolean, so it is null when unset.
     */
    private Boolean success;

    private String uid;

    private String resourceId;

    private String paperId;

    /** 问题内容 **/
    private List<QuestionResponseDTO> questionResponseDTOs;
}

/*
 * Response after saving a teaching document, holding only the resulting resource id; buildable,
 * settable and compared with AbstractDTO's equals included.
 */
package cn.belmeria.ebag.server.service.dto.cloud.resource;

import cn.belmeria.commons.data.dto.AbstractDTO;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * 保存教学文档返回信息
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode(callSuper = true)
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class SaveTeachingDocResourceResponseDTO extends AbstractDTO {
    private String resourceId;
}

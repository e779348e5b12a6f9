/*
 * One answer resource sent as a parameter: an attachment id with its sort position, compared for
 * equality together with AbstractDTO's equals.
 */
package cn.belmeria.ebag.server.service.dto.cloud.practice;

import cn.belmeria.commons.data.dto.AbstractDTO;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * 答案资源
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode(callSuper = true)
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class ParamAnswerResourceDTO extends AbstractDTO {
    private String attachmentId;
    private Integer sort;
}

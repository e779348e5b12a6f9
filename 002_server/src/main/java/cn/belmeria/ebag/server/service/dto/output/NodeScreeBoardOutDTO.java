/*
 * Output form of a teacher's screenshot of the board: its attachment URL, its name and an integer
 * sort value.
 */
package cn.belmeria.ebag.server.service.dto.output;

import cn.belmeria.commons.data.dto.AbstractDTO;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * 教师截屏板书
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
@EqualsAndHashCode(callSuper = true)
public class NodeScreeBoardOutDTO extends AbstractDTO {
    private String attachmentUrl;
    private String name;
    private Integer sort;
}

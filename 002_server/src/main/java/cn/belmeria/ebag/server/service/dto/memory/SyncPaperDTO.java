/*
 * Describes one in-class practice paper: its id, name and picture URL, its class and material ids
 * in a SyncBaseInfoDTO, and its list of questions.
 */
package cn.belmeria.ebag.server.service.dto.memory;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 课堂练习的试卷
 */
@Data
public class SyncPaperDTO implements Serializable {
    private String id;
    private String name;
    /**
     * 试卷图片地址
     */
    private String mediaUrl;
    private SyncBaseInfoDTO baseInfoDTO;
    private List<SyncQuestionDTO> questionDTOList;
}

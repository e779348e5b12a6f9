/*
 * Lazily created singleton whose synchronized map holds SyncClassPractiseDTO values keyed by Long,
 * shared across callers.
 */
package cn.belmeria.ebag.server.service.dto.memory;

import lombok.Data;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@Data
public class PopQuizDTO implements Serializable {
    private static PopQuizDTO instance;
    private Map<Long, SyncClassPractiseDTO> practiseDTOMap = Collections.synchronizedMap(new HashMap<>());

    /**
     * Synchronized so that concurrent first calls still create one shared instance.
     */
    public static synchronized PopQuizDTO getInstance() {
        if (instance == null) {
            instance = new PopQuizDTO();
        }
        return instance;
    }

    private PopQuizDTO() {
    }
}

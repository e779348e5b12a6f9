/*
 * Declares saving NodeRandomQuestionDTO records, listing all of them for a shaft node id, and
 * updating one by template; the node lookup returns a list rather than a single record.
 */
package cn.belmeria.ebag.server.service.resource;

import cn.belmeria.ebag.server.service.dto.NodeRandomQuestionDTO;

import java.util.List;

public interface NodeRandomQuestionResource extends CommonResource<NodeRandomQuestionDTO> {
    List<NodeRandomQuestionDTO> findByNodeId(String shaftNodeId);

    void updateByTemplate(NodeRandomQuestionDTO randomQuestion);
}

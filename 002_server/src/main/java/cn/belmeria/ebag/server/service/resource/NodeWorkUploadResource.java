/*
 * Declares saving NodeWorkUploadDTO records one at a time or as a batch, and listing every upload
 * record stored for a shaft node id.
 */
package cn.belmeria.ebag.server.service.resource;

import cn.belmeria.ebag.server.service.dto.NodeWorkUploadDTO;

import java.util.List;

public interface NodeWorkUploadResource extends CommonResource<NodeWorkUploadDTO> {

    List<NodeWorkUploadDTO> findByNodeId(String shaftNodeId);

    void batchSave(List<NodeWorkUploadDTO> nodeWorkUploads);

}

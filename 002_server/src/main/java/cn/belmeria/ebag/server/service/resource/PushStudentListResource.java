/*
 * Declares saving PushStudentListDTO entries one at a time or as a batch, and listing every entry
 * that belongs to one record id.
 */
package cn.belmeria.ebag.server.service.resource;

import cn.belmeria.ebag.server.service.dto.PushStudentListDTO;

import java.util.List;

public interface PushStudentListResource extends CommonResource<PushStudentListDTO> {

    void insertBatch(List<PushStudentListDTO> pushStudentLists);

    List<PushStudentListDTO> findByRecordId(String recordId);


}

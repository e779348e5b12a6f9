/*
 * Lombok @Data pair linking a student id to a work URL.
 */
package cn.belmeria.ebag.server.service.dto.memory;

import lombok.Data;

@Data
public class StudentWorkDTO {
    private String studentId;
    private String workUrl;
}

/*
 * Serializable Lombok @Data holder for a file's size and encoding type.
 */
package cn.belmeria.ebag.server.service.dto.memory;

import lombok.Data;

import java.io.Serializable;

@Data
public class FileInfoDTO implements Serializable {
    private Long size;
    private String encodeType;
}

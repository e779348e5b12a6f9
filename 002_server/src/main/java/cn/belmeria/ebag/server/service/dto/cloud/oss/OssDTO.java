/*
 * Holds object-storage access settings: a key id and secret, a security token, a bucket, endpoint,
 * domain and cdn, and an expiration time. Lombok generates the accessors, constructors and
 * builder.
 */
package cn.belmeria.ebag.server.service.dto.cloud.oss;

import cn.belmeria.commons.data.dto.AbstractDTO;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

import java.time.LocalDateTime;

/**
 * <p>
 * OssDTO
 * </p>
 *
 */
@ToString
@AllArgsConstructor
@NoArgsConstructor
@Data
@Builder
public class OssDTO extends AbstractDTO {

	private String accessKeyId;

	private String accessKeySecret;

    private String bucket;

    private String endpoint;

    /**
     * A LocalDateTime carries no zone or offset, so the holder must know which clock this
     * expiration refers to.
     */
    private LocalDateTime expiration;

    private String domain;

    private String cdn;

    private String securityToken;

}

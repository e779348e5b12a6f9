/*
 * Keeps only the token of a login reply; Jackson skips every other field there rather than
 * failing.
 */
package cn.belmeria.ebag.server.common.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import lombok.Data;

/**
 * 登录返回的令牌信息
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class TokenInfo implements Serializable {
    private String token;
}

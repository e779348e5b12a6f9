/*
 * Carries login account data: account type, user name and password; Lombok's builder needs the
 * explicit all-args constructor once a no-args one is declared.
 */
package cn.belmeria.ebag.server.service.dto;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 登录账号信息
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class AccountInfoDTO implements Serializable {
    private Integer accountType;
    private String userName;
    private String password;
}

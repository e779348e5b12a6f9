package cn.belmeria.ebag.server.service.resource;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import cn.belmeria.commons.basic.exception.CommonsScopeException;
import cn.belmeria.ebag.server.common.config.AppConfig;
import cn.belmeria.ebag.server.common.config.SpringContextUtils;
import cn.belmeria.ebag.server.common.utils.RestFulUtils;
import cn.belmeria.ebag.server.support.TestServer;

import org.junit.jupiter.api.Test;

/**
 * The login of CloudResourceImpl and RestFulUtils against the cloud stand-in: a wrong password, and a stale token
 * renewed once with the stored account.
 */
class CloudResourceTest {

    static final String ACCOUNT = "teacher01";
    static final String PASSWORD = "Teach@2024";

    @Test
    void loginIsCheckedAndAStaleTokenIsRenewedOnce() throws Exception {
        TestServer.start();
        CloudResource cloud = SpringContextUtils.getBean("cloudResource");
        RestFulUtils.valuablePassword = true;
        assertThrows(CommonsScopeException.class, () -> cloud.loginFrame(ACCOUNT, "wrong", 1));

        AppConfig.writeToken("stale");
        AppConfig.writeUser("{\"userName\":\"" + ACCOUNT + "\",\"password\":\"wrong\"}");
        try {
            cloud.getClassItemsByOrgId("org-school-01", null);
        } catch (RuntimeException expected) {
            // the refused re-login answers with its own failure
        }
        assertFalse(RestFulUtils.valuablePassword);

        RestFulUtils.valuablePassword = true;
        AppConfig.writeToken("stale");
        AppConfig.writeUser("{\"userName\":\"" + ACCOUNT + "\",\"password\":\"" + PASSWORD + "\",\"accountType\":1}");
        assertEquals(3, cloud.getStudentByClassId("class-0701", AppConfig.getToken()).size());
        assertNotEquals("stale", AppConfig.getToken());
    }
}

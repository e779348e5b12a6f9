/*
 * Drives the cloud login through the cloudResource bean, once TestServer.start has brought up the
 * Spring context. The first test runs three steps in order. A wrong password must throw. A stale
 * token, with a stored user whose password is wrong, must leave RestFulUtils.valuablePassword
 * false. With the right stored account, the same kind of call must come back with data and a new
 * token. RestFulUtils.valuablePassword and the token and user kept by AppConfig are static state
 * shared by the steps, so each step sets them before it calls. The second test only maps user JSON
 * onto UserDTO.
 */
package cn.belmeria.ebag.server.service.resource;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import cn.belmeria.commons.basic.exception.CommonsScopeException;
import cn.belmeria.ebag.server.common.config.AppConfig;
import cn.belmeria.ebag.server.common.config.SpringContextUtils;
import cn.belmeria.ebag.server.common.utils.RestFulUtils;
import cn.belmeria.ebag.server.service.dto.UserDTO;
import cn.belmeria.ebag.server.support.TestServer;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

/**
 * The login of CloudResourceImpl and RestFulUtils against the cloud stand-in: a wrong password, and a stale token
 * renewed once with the stored account; the current user as the platform sends it.
 */
class CloudResourceTest {

    static final String ACCOUNT = "teacher01";
    static final String PASSWORD = "Teach@2024";

    @Test
    void loginIsCheckedAndAStaleTokenIsRenewedOnce() throws Exception {
        TestServer.start();
        CloudResource cloud = SpringContextUtils.getBean("cloudResource");
        // Set to true before the first attempt, so that the value it holds later shows what the
        // login attempts did to it.
        RestFulUtils.valuablePassword = true;
        assertThrows(CommonsScopeException.class, () -> cloud.loginFrame(ACCOUNT, "wrong", 1));

        // The stored token is "stale" and the stored user has the wrong password, so any re-login
        // from this call is made with bad credentials.
        AppConfig.writeToken("stale");
        AppConfig.writeUser("{\"userName\":\"" + ACCOUNT + "\",\"password\":\"wrong\"}");
        try {
            // Only the flag is checked afterwards, so a RuntimeException is swallowed, and the
            // step still passes if none is thrown.
            cloud.getClassItemsByOrgId("org-school-01", null);
        } catch (RuntimeException expected) {
            // the refused re-login answers with its own failure
        }
        assertFalse(RestFulUtils.valuablePassword);

        // Sets the flag back to true after the previous step left it false, so that step three
        // starts as the first did.
        RestFulUtils.valuablePassword = true;
        AppConfig.writeToken("stale");
        // accountType 1 matches the type that loginFrame is given above.
        AppConfig.writeUser("{\"userName\":\"" + ACCOUNT + "\",\"password\":\"" + PASSWORD + "\",\"accountType\":1}");
        // AppConfig.getToken() still returns "stale" at this point, so three students come back
        // only if the call got a new token on its own.
        assertEquals(3, cloud.getStudentByClassId("class-0701", AppConfig.getToken()).size());
        // The token obtained along the way has been written back through AppConfig.
        assertNotEquals("stale", AppConfig.getToken());
    }

    @Test
    void currentUserWithoutTeachingPositionOrPhoneKeepsThemEmpty() throws Exception {
        // the platform's user data as findAccountByToken reads it
        UserDTO user = new ObjectMapper().readValue("{\"id\":\"u-1\",\"name\":\"Wang Li\",\"idnumber\":\"1101\",\"teaching\":null,\"position\":null,"
                + "\"membership\":\"org-school-01\",\"studentRoll\":\"\",\"isFresh\":2,\"portraitUrl\":\"\",\"areaId\":\"org-school-01\",\"areaLevel\":4,"
                + "\"areaName\":\"School\",\"provinceId\":\"p\",\"cityId\":\"c\",\"regionId\":\"r\",\"activation\":1,\"phoneNumber\":null,"
                + "\"createdAt\":\"2021-09-01 08:00:00\"}", UserDTO.class);
        // Arrays.asList is used because List.of rejects null elements, and three of the expected
        // values are null.
        assertEquals(Arrays.asList(null, null, null, "org-school-01"), Arrays.asList(user.getTeaching(), user.getPosition(), user.getPhoneNumber(), user.getMembership()));
    }
}

package cn.belmeria.ebag.server.common.utils;

import static org.junit.jupiter.api.Assertions.assertNull;

import cn.belmeria.ebag.server.common.bean.ApiResponse;
import cn.belmeria.ebag.server.common.config.AppConfig;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;

/**
 * A request the platform answers with a stale token, when the login that would renew the token fails.
 */
class RestFulUtilsTest {

    @Test
    void aStaleTokenWhoseLoginFailsGivesNoResponse() throws Exception {
        AppConfig.writeUser("{\"userName\":\"teacher01\",\"password\":\"Teach@2024\"}");
        // the platform of config.properties: every call has a stale token; its login answers with an error, then with nothing
        int[] loginStatus = {500};
        HttpServer platform = HttpServer.create(new InetSocketAddress("127.0.0.1", 8799), 0);
        platform.createContext("/", exchange -> {
            boolean login = exchange.getRequestURI().getPath().equals("/uic/login");
            byte[] body = login ? new byte[0] : "{\"code\":8501}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            // A length of -1 tells HttpServer no body follows, so the login reply has only a
            // status.
            exchange.sendResponseHeaders(login ? loginStatus[0] : 200, login ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        platform.start();
        try {
            RestFulUtils.valuablePassword = true;
            String url = "http://127.0.0.1:8799/platform/user/current";
            // Login answered with HTTP 500.
            assertNull(RestFulUtils.getInstance().httpRequest(null, url, null, null, HttpMethod.GET, ApiResponse.class, null));
            loginStatus[0] = 200;
            // Login answered with HTTP 200 but no body, so no token can be read from it.
            assertNull(RestFulUtils.getInstance().httpRequest(null, url, null, null, HttpMethod.GET, ApiResponse.class, null));
        } finally {
            // Stopping in finally frees port 8799 even when an assertion fails.
            platform.stop(0);
        }
    }
}

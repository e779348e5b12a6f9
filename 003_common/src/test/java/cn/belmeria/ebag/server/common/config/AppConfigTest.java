/*
 * Checks AppConfig's file-backed storage: a second writeToken replaces the first rather than
 * adding a file, and the user file reads as null when absent and as a JSON object once written.
 */
package cn.belmeria.ebag.server.common.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;

import org.junit.jupiter.api.Test;

class AppConfigTest {

    @Test
    void tokenAndUserFilesAreReplacedAndReadBack() {
        File userDir = new File(AppConfig.APP_USER);
        AppConfig.writeToken("first");
        AppConfig.writeToken("second");
        assertEquals("second", AppConfig.getToken());
        assertEquals(1, new File(AppConfig.APP_TOKEN).list().length);

        // Deleting first makes the null case hold whatever earlier runs left behind.
        new File(userDir, AppConfig.USER_FILE).delete();
        assertNull(AppConfig.readUser());
        AppConfig.writeUser("{\"userName\":\"wang\",\"password\":\"pw\"}");
        assertEquals("wang", AppConfig.readUser().getString("userName"));
    }
}

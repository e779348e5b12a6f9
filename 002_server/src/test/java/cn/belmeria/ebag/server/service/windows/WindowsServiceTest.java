package cn.belmeria.ebag.server.service.windows;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cn.belmeria.ebag.server.common.config.SpringContextUtils;
import cn.belmeria.ebag.server.service.resource.FrameUserResource;
import cn.belmeria.ebag.server.support.Classroom;
import cn.belmeria.ebag.server.support.TestServer;

import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.util.Set;

import javax.sql.DataSource;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The start's checks of the firewall rule and the database service, through the netsh, sc and nircmd stand-ins.
 */
class WindowsServiceTest {

    @BeforeAll
    static void start() throws Exception {
        TestServer.start();
    }

    @Test
    void firewallRuleIsAddedOnceAndFollowsTheProgramFolder() throws Exception {
        Path rule = Path.of(System.getenv("EBAG_WINDOWS_STATE"), "firewall", "生学互动课堂");
        String program = Path.of(WindowsService.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getParent()
                .getParent().toString().substring(1).replace('/', '\\') + "\\生学互动课堂.exe";
        Files.deleteIfExists(rule);
        WindowsService.getInstance().checkFireWall();
        String added = TestServer.await(() -> Files.exists(rule) && Files.readString(rule).contains(program) ? Files.readString(rule) : null);
        assertEquals(Set.of("已启用: 是", "配置文件: 域,专用,公用", "方向: 入", "操作: 允许", "程序: " + program), Set.of(added.split("\n")));

        FileTime modified = Files.getLastModifiedTime(rule);
        WindowsService.getInstance().checkFireWall();
        Thread.sleep(1000);
        assertEquals(modified, Files.getLastModifiedTime(rule));

        new ProcessBuilder("netsh", "advfirewall", "firewall", "set", "rule", "name=生学互动课堂", "new", "program=D:\\old\\生学互动课堂.exe")
                .start().waitFor();
        WindowsService.getInstance().checkFireWall();
        TestServer.await(() -> Files.readString(rule).contains("程序: " + program));
    }

    @Test
    void stoppedDatabaseServiceIsStartedAndTheProgramReachesItsDatabase() throws Exception {
        new ProcessBuilder("mariadb-admin", "--socket=" + System.getenv("EBAG_MARIADB_DATA") + "/mysqld.sock", "-uroot", "shutdown")
                .start().waitFor();
        TestServer.await(() -> {
            try (Socket ignored = new Socket("127.0.0.1", 3306)) {
                return false;
            } catch (Exception e) {
                return true;
            }
        });
        WindowsService.getInstance().checkSQLService();

        DataSource dataSource = SpringContextUtils.getBean("dataSource");
        new JdbcTemplate(dataSource).update("DELETE FROM tb_frame_user WHERE class_id = ?", Classroom.CLASS_ID);
        try (Classroom room = Classroom.open(0)) {
            FrameUserResource users = SpringContextUtils.getBean("frameUserResource");
            assertEquals(3, users.findByClassId(Classroom.CLASS_ID).size());
        }
    }
}

/*
 * Runs WindowsService's start checks against the program that TestServer brings up once per run.
 * The firewall check must add its rule once, leave a rule that is already correct untouched,
 * rewrite a rule that names another program path, and follow the service's own install folder. The
 * rule is observed as a file under the EBAG_WINDOWS_STATE folder, one "field: value" line each.
 * The database check must restart a MariaDB that was shut down, so that a teacher login can store
 * its roster again. checkFireWallFrom loads a second copy of the service class so the check sees a
 * different code location.
 */
package cn.belmeria.ebag.server.service.windows;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cn.belmeria.ebag.server.common.config.SpringContextUtils;
import cn.belmeria.ebag.server.service.resource.FrameUserResource;
import cn.belmeria.ebag.server.support.Classroom;
import cn.belmeria.ebag.server.support.TestServer;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.security.CodeSource;
import java.security.ProtectionDomain;
import java.security.cert.Certificate;
import java.util.Set;

import javax.sql.DataSource;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The start's checks of the firewall rule and the database service, through the netsh, sc and nircmd stand-ins.
 */
class WindowsServiceTest {

    /**
     * Both tests need the Spring context and the service singletons, so the program must be
     * running first; repeated calls do nothing.
     */
    @BeforeAll
    static void start() throws Exception {
        TestServer.start();
    }

    @Test
    void firewallRuleIsAddedOnceAndFollowsTheProgramFolder() throws Exception {
        // The rule's state file is named after the rule.
        Path rule = Path.of(System.getenv("EBAG_WINDOWS_STATE"), "firewall", "生学互动课堂");
        // Expected path: two folders above where WindowsService was loaded, leading slash dropped,
        // slashes turned to backslashes; e.g. /work/002_server/target/classes gives
        // work\002_server\生学互动课堂.exe.
        String program = Path.of(WindowsService.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getParent()
                .getParent().toString().substring(1).replace('/', '\\') + "\\生学互动课堂.exe";
        // With no rule left over, the first check has to add it.
        Files.deleteIfExists(rule);
        WindowsService.getInstance().checkFireWall();
        // await yields the file's text once the rule exists and names the program; the rule may be
        // written after checkFireWall returns.
        String added = TestServer.await(() -> Files.exists(rule) && Files.readString(rule).contains(program) ? Files.readString(rule) : null);
        // Compared as sets, so the order of the lines does not matter.
        assertEquals(Set.of("已启用: 是", "配置文件: 域,专用,公用", "方向: 入", "操作: 允许", "程序: " + program), Set.of(added.split("\n")));

        // A second check must see the rule as correct and not write it again; the sleep gives any
        // late write time to change the modified time.
        FileTime modified = Files.getLastModifiedTime(rule);
        WindowsService.getInstance().checkFireWall();
        Thread.sleep(1000);
        assertEquals(modified, Files.getLastModifiedTime(rule));

        // Points the rule at another program so that the next check must rewrite its program
        // field.
        new ProcessBuilder("netsh", "advfirewall", "firewall", "set", "rule", "name=生学互动课堂", "new", "program=D:\\old\\生学互动课堂.exe")
                .start().waitFor();
        WindowsService.getInstance().checkFireWall();
        TestServer.await(() -> Files.readString(rule).contains("程序: " + program));

        // the program installed in a folder whose name has a space, with nircmd.exe beside it
        Path target = Path.of(WindowsService.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getParent();
        Path install = target.resolve("ebag home");
        // The install folder in the backslash form the check produces, with a trailing backslash,
        // e.g. work\002_server\target\ebag home\.
        String moved = install.toString().substring(1).replace('/', '\\') + "\\";
        // The link is placed under "bin" at a path built from that Windows-style folder, so the
        // check finds nircmd.exe beside the moved program.
        Path nircmd = Path.of(System.getenv("EBAG_WINDOWS_STATE"), "bin", moved + "nircmd.exe");
        Files.deleteIfExists(nircmd);
        Files.createSymbolicLink(nircmd, target.getParent().getParent().resolve("stubs/windows/nircmd.exe"));
        // The jar sits in install/lib, so two folders up from it is the install folder, and the
        // rule must now name the exe there.
        checkFireWallFrom(install.resolve("lib/002_server-1.0.jar").toUri().toURL());
        TestServer.await(() -> Files.readString(rule).contains("程序: " + moved + "生学互动课堂.exe"));
    }

    /** checkFireWall of WindowsService as loaded from this location. */
    static void checkFireWallFrom(URL location) throws Exception {
        // Only this one class is defined again; every other class comes from the parent, so the
        // types it uses stay the program's own.
        String name = WindowsService.class.getName();
        ClassLoader loader = new ClassLoader(WindowsService.class.getClassLoader()) {
            @Override
            protected synchronized Class<?> loadClass(String className, boolean resolve) throws ClassNotFoundException {
                if (!className.equals(name)) {
                    return super.loadClass(className, resolve);
                }
                // Returning an already defined class avoids defining the same name twice in this
                // loader, which would throw.
                Class<?> loaded = findLoadedClass(className);
                if (loaded != null) {
                    return loaded;
                }
                try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
                    byte[] bytes = in.readAllBytes();
                    // Same bytes, but the ProtectionDomain carries the given URL, which the class
                    // then reads as its code source location.
                    return defineClass(className, bytes, 0, bytes.length, new ProtectionDomain(new CodeSource(location, (Certificate[]) null), null));
                } catch (IOException e) {
                    throw new ClassNotFoundException(className, e);
                }
            }
        };
        Class<?> service = loader.loadClass(name);
        Method check = service.getDeclaredMethod("checkFireWall");
        check.setAccessible(true);
        // getInstance of the newly defined class is that class's own singleton, not the program's;
        // invoking it with null needs getInstance to be static.
        check.invoke(service.getMethod("getInstance").invoke(null));
    }

    @Test
    void stoppedDatabaseServiceIsStartedAndTheProgramReachesItsDatabase() throws Exception {
        // Shuts the database down through its socket file so that only checkSQLService can bring
        // it back.
        new ProcessBuilder("mariadb-admin", "--socket=" + System.getenv("EBAG_MARIADB_DATA") + "/mysqld.sock", "-uroot", "shutdown")
                .start().waitFor();
        // The probe is true once a connection to 3306 fails, meaning the database really is down
        // before the check runs.
        TestServer.await(() -> {
            try (Socket ignored = new Socket("127.0.0.1", 3306)) {
                return false;
            } catch (Exception e) {
                return true;
            }
        });
        WindowsService.getInstance().checkSQLService();

        DataSource dataSource = SpringContextUtils.getBean("dataSource");
        // With the class's users deleted, only a login that reaches the restarted database can
        // fill them in again.
        new JdbcTemplate(dataSource).update("DELETE FROM tb_frame_user WHERE class_id = ?", Classroom.CLASS_ID);
        try (Classroom room = Classroom.open(0)) {
            FrameUserResource users = SpringContextUtils.getBean("frameUserResource");
            // Three rows means the roster the login fetched was written to the database.
            assertEquals(3, users.findByClassId(Classroom.CLASS_ID).size());
        }
    }
}

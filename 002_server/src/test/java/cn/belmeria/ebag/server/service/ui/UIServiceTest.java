/*
 * Exercises the tray menu items and admin window that UIService sets up, after TestServer.start
 * has brought up the server and Spring. Menu clicks are simulated by dispatching ActionEvents on
 * the AWT event thread. Any reply appears as a JOptionPane dialog, which answer finds among the
 * open windows, reads and disposes. Actions that may open a modal dialog are queued with
 * invokeLater, so the test thread is free to watch for the dialog. Items that simply return are
 * run with invokeAndWait. The tests share the singletons AppWindow, AdminLoginPanel,
 * AdminConfigPanel and ClassInitDTO. @Order puts the exit test last, and it restores the tray icon
 * and the HTTP listener when it ends.
 */
package cn.belmeria.ebag.server.service.ui;

import static cn.belmeria.ebag.server.support.TestServer.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.belmeria.ebag.server.common.config.AppConfig;
import cn.belmeria.ebag.server.common.config.SpringContextUtils;
import cn.belmeria.ebag.server.core.http.server.HttpManager;
import cn.belmeria.ebag.server.service.dto.memory.ClassInitDTO;
import cn.belmeria.ebag.server.service.resource.FrameUserResource;
import cn.belmeria.ebag.server.support.TestServer;
import cn.belmeria.ebag.server.ui.AdminConfigPanel;
import cn.belmeria.ebag.server.ui.AdminLoginPanel;
import cn.belmeria.ebag.server.ui.AppWindow;
import cn.belmeria.ebag.server.ui.ListItem;
import cn.belmeria.ebag.server.ui.Tray;

import java.awt.CheckboxMenuItem;
import java.awt.EventQueue;
import java.awt.MenuItem;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.Permission;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The tray items and the admin window's buttons, as the program's start wires them, against the cloud and Windows
 * stand-ins.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class UIServiceTest {

    /**
     * The tray comes from the UIService singleton, so every test works with the same menu items.
     */
    private static Tray tray;

    @BeforeAll
    static void start() throws Exception {
        TestServer.start();
        tray = UIService.getInstance().getTray();
    }

    @Test
    void adminItemShowsTheLoginPanelAgainAfterTheWindowIsClosed() throws Exception {
        // fire returns only after the item's action has finished on the event thread.
        fire(tray.getAdminItem());
        AppWindow window = AppWindow.getInstance();
        assertTrue(window.isVisible());
        // The login panel counts as shown when its parent is the window's content pane.
        assertSame(window.getContentPane(), AdminLoginPanel.getInstance().getParent());
        // The close is sent as a WINDOW_CLOSING event, the same event a click on the close button
        // produces.
        EventQueue.invokeAndWait(() -> window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING)));
        assertFalse(window.isVisible());
        fire(tray.getAdminItem());
        assertTrue(window.isVisible());
        // Opening again reuses the same window, so only one AppWindow ever exists.
        assertEquals(1, Arrays.stream(Window.getWindows()).filter(w -> w instanceof AppWindow).count());
    }

    @Test
    void loginRefusesAnEmptyOrWrongPasswordAndListsTheClasses() throws Exception {
        // The messages are compared word for word, so any change to this text must be made here
        // too.
        assertEquals("请输入账号和密码", login("teacher01", ""));
        assertEquals("身份验证失败：wrong account or password", login("teacher01", "wrong"));
        // After both failed attempts, the login panel is still the content shown.
        assertSame(AppWindow.getInstance().getContentPane(), AdminLoginPanel.getInstance().getParent());
        // A null result means no dialog appeared and the config panel took the content pane.
        assertNull(login("teacher01", "Teach@2024"));
        ListItem list = AdminConfigPanel.getInstance().getListItem();
        // The classes are expected in the order the cloud lists them for this account.
        assertEquals(List.of("Grade 7 Class 1", "Grade 7 Class 2"),
                List.of(list.getModel().getElementAt(0).toString(), list.getModel().getElementAt(1).toString()));
        // A successful login stores the account as the user that AppConfig keeps for later
        // re-logins.
        assertEquals("teacher01", AppConfig.readUser().getString("userName"));
    }

    @Test
    void configButtonBindsTheSelectedClassAndStoresItsRoster() throws Exception {
        // Binding writes to this file and to ClassInitDTO, so both are saved here and restored in
        // the finally block.
        Path file = Path.of(System.getProperty("user.home"), ".ebag/config/app.properties");
        byte[] before = Files.exists(file) ? Files.readAllBytes(file) : null;
        ClassInitDTO classInit = ClassInitDTO.getInstance();
        String classId = classInit.getClassId();
        String className = classInit.getClassName();
        try {
            assertNull(login("teacher01", "Teach@2024"));
            ListItem list = AdminConfigPanel.getInstance().getListItem();
            // The selection is cleared, so the first click must produce the "select a class"
            // message.
            EventQueue.invokeAndWait(list::clearSelection);
            assertEquals("请选择要绑定的班级", click(AdminConfigPanel.getInstance().getConfigBtn()::doClick));
            // The class is selected by its id rather than by its row.
            EventQueue.invokeAndWait(() -> list.chooseSelectItemById("class-0701"));
            assertEquals("已绑定班级：Grade 7 Class 1", click(AdminConfigPanel.getInstance().getConfigBtn()::doClick));
            assertEquals("class-0701", AppConfig.readConfig().getProperty(AppConfig.CONF_FRAME_CLASS));
            assertEquals("Grade 7 Class 1", AppConfig.readConfig().getProperty(AppConfig.CONF_FRAME_CLASS_NAME));
            FrameUserResource users = SpringContextUtils.getBean("frameUserResource");
            // Binding also saves the class roster locally: three students, the same count the
            // cloud gives for this class.
            assertEquals(3, users.getStudentsByClassId("class-0701").size());
        } finally {
            classInit.setClassId(classId);
            classInit.setClassName(className);
            // If the file did not exist before the test, it is deleted, so the machine is left as
            // it was.
            if (before == null) {
                Files.deleteIfExists(file);
            } else {
                Files.write(file, before);
            }
        }
    }

    @Test
    void bootItemShowsAndSetsTheRunValueInTheRegistry() throws Exception {
        CheckboxMenuItem boot = tray.getBootItem();
        // The checkbox must start in the same state as the registry.
        assertEquals(registered(), boot.getState());
        for (boolean on : new boolean[]{true, false}) {
            EventQueue.invokeAndWait(() -> {
                boot.setState(on);
                // Calling setState alone fires no ItemEvent, so the event is dispatched by hand to
                // run the item's listener as a user click would.
                boot.dispatchEvent(new ItemEvent(boot, ItemEvent.ITEM_STATE_CHANGED, boot.getLabel(),
                        on ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
            });
            // Each toggle must add or remove the Run value.
            assertEquals(on, registered());
        }
    }

    @Test
    void upgradeItemTellsOfTheNewerVersion() throws Exception {
        // The upgrade item answers with the exact message shown, which click captures.
        assertEquals("发现新版本，请及时升级", click(() -> post(tray.getUpgradeItem())));
    }

    @Test
    void loginItemOpensThePlatformInTheBrowser() throws Exception {
        String state = System.getenv("EBAG_WINDOWS_STATE");
        // The browser helper logs each opened URL as a line in a file under EBAG_WINDOWS_STATE, or
        // else under HOME.
        Path opened = Path.of(state != null ? state : System.getenv("HOME") + "/.ebag-windows", "opened");
        // Lines are counted beforehand, so only a line written after the click can satisfy the
        // wait.
        long count = Files.exists(opened) ? Files.readAllLines(opened).size() : 0;
        fire(tray.getLoginItem());
        await(() -> {
            try {
                List<String> lines = Files.exists(opened) ? Files.readAllLines(opened) : List.of();
                // The newest line must be the platform address that the item opens.
                return lines.size() > count && lines.get(lines.size() - 1).equals("http://127.0.0.1:8700/platform");
            } catch (IOException e) {
                return false;
            }
        });
    }

    /**
     * System.exit is refused for this test only (a SecurityManager, still allowed on Java 17); Jetty and the tray
     * icon are brought back afterwards for the tests that follow.
     */
    @Test
    @Order(Integer.MAX_VALUE)
    @SuppressWarnings("removal")
    void exitItemStopsJettyRemovesTheTrayIconAndExits() throws Exception {
        // The single icon is kept so it can be added back after the exit removes it.
        TrayIcon[] icons = SystemTray.getSystemTray().getTrayIcons();
        assertEquals(1, icons.length);
        BlockingQueue<Integer> status = new ArrayBlockingQueue<>(1);
        // This SecurityManager allows everything except exit. An exit records its status and is
        // turned into an exception, so the JVM keeps running.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int code) {
                status.offer(code);
                throw new SecurityException("exit refused in the test");
            }
        });
        try {
            // The item runs through invokeLater, so the test thread can wait up to 20 s for the
            // exit status instead of blocking on the event thread.
            EventQueue.invokeLater(() -> post(tray.getExitItem()));
            assertEquals(0, status.poll(20, TimeUnit.SECONDS));
        } finally {
            // The manager is removed even if the test fails; otherwise every later System.exit in
            // the JVM would be refused.
            System.setSecurityManager(null);
        }
        assertEquals(0, SystemTray.getSystemTray().getTrayIcons().length);
        // Nothing listens on port 8991 any more, so the connection attempt must fail.
        assertThrows(IOException.class, () -> new Socket("127.0.0.1", 8991).close());

        SystemTray.getSystemTray().add(icons[0]);
        // The HTTP server is restarted on a daemon thread, which cannot keep the JVM alive, and
        // the test waits until port 8991 accepts a connection again.
        Thread http = new Thread(() -> HttpManager.createHttpServer().start(), "http");
        http.setDaemon(true);
        http.start();
        await(() -> {
            try (Socket ignored = new Socket("127.0.0.1", 8991)) {
                return true;
            } catch (IOException e) {
                return false;
            }
        });
    }

    /** Fills in the login panel shown by the admin item and clicks its button: the message shown, or null. */
    private static String login(String account, String password) throws Exception {
        // The admin item is fired first, so the login panel is the one on screen.
        fire(tray.getAdminItem());
        AdminLoginPanel panel = AdminLoginPanel.getInstance();
        EventQueue.invokeAndWait(() -> {
            panel.getUserTex().setText(account);
            panel.getPasswordTex().setText(password);
        });
        // The click is queued rather than awaited, because a modal message dialog would block
        // invokeAndWait.
        EventQueue.invokeLater(panel.getLoginBtn()::doClick);
        // The login counts as done once the config panel has replaced the login panel in the
        // content pane.
        return answer(() -> AdminConfigPanel.getInstance().getParent() == AppWindow.getInstance().getContentPane());
    }

    /** Runs the action on the event thread and returns the message it shows. */
    private static String click(Runnable action) throws Exception {
        EventQueue.invokeLater(action);
        // The condition is never true, so only a dialog ends the wait; otherwise answer fails
        // after 30 s.
        String message = answer(() -> false);
        assertTrue(message != null, "no message shown");
        return message;
    }

    /** The menu item's action, as a click on it, run to its end. */
    private static void fire(MenuItem item) throws Exception {
        EventQueue.invokeAndWait(() -> post(item));
    }

    private static void post(MenuItem item) {
        item.dispatchEvent(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, item.getActionCommand()));
    }

    /** Waits for a message dialog (closes it and returns its text) or for done (returns null). */
    private static String answer(BooleanSupplier done) throws Exception {
        // The loop polls 300 times, 100 ms apart, which gives the 30 s limit.
        for (int i = 0; i < 300; i++) {
            for (Window window : Window.getWindows()) {
                // Any showing JDialog is taken to be a message dialog whose content pane starts
                // with its JOptionPane.
                if (window instanceof JDialog && window.isShowing()) {
                    JOptionPane pane = (JOptionPane) ((JDialog) window).getContentPane().getComponent(0);
                    // Disposing the dialog on the event thread releases the action that was
                    // blocked on it.
                    EventQueue.invokeAndWait(window::dispose);
                    return String.valueOf(pane.getMessage());
                }
            }
            // The dialog check comes before the done check, so a message wins even when the result
            // has also arrived.
            if (done.getAsBoolean()) {
                return null;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("neither a message nor the result within 30 s");
    }

    /** Whether the reg stand-in holds the program's value under the current user's Run key. */
    private static boolean registered() throws Exception {
        // reg query exits with 0 only when the value exists, so the exit code alone gives the
        // answer and the output is not read.
        return new ProcessBuilder("reg", "query", "HKCU\\Software\\Microsoft\\Windows\\CurrentVersion\\Run", "/v",
                "EBagServer").start().waitFor() == 0;
    }
}

/*
 * Wires the system tray menu and the administrator windows to their actions: opening the resource
 * site, admin login, class binding, the auto-start toggle, update checks and exit. initTray must
 * run first, because it stores the tray and registers the listeners that call the private
 * handlers. Login saves the token and credentials and fills the class list. Binding a class then
 * reads the saved token to fetch and store that class's students. The cloud, user and auto-boot
 * services come from the Spring context when the single instance is first built.
 */
package cn.belmeria.ebag.server.service.ui;

import cn.belmeria.commons.basic.exception.CommonsScopeException;
import cn.belmeria.ebag.server.common.bean.TokenInfo;
import cn.belmeria.ebag.server.common.config.AppConfig;
import cn.belmeria.ebag.server.common.config.SpringContextUtils;
import cn.belmeria.ebag.server.common.utils.RestFulUtils;
import cn.belmeria.ebag.server.core.http.server.HttpManager;
import cn.belmeria.ebag.server.service.dto.ClassDTO;
import cn.belmeria.ebag.server.service.dto.ClassStudentDTO;
import cn.belmeria.ebag.server.service.dto.FrameUserDTO;
import cn.belmeria.ebag.server.service.dto.UserDTO;
import cn.belmeria.ebag.server.service.dto.memory.ClassInitDTO;
import cn.belmeria.ebag.server.service.resource.AutoBootResource;
import cn.belmeria.ebag.server.service.resource.CloudResource;
import cn.belmeria.ebag.server.service.resource.FrameUserResource;
import cn.belmeria.ebag.server.ui.AdminConfigPanel;
import cn.belmeria.ebag.server.ui.AdminLoginPanel;
import cn.belmeria.ebag.server.ui.AppWindow;
import cn.belmeria.ebag.server.ui.Item;
import cn.belmeria.ebag.server.ui.Tray;

import com.alibaba.fastjson.JSONObject;

import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.event.ItemEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import lombok.Getter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 托盘菜单及管理员配置窗口：管理员登录、绑定班级、开机自启、检测升级、资源后台及退出
 */
public class UIService {

    private static Logger logger = LoggerFactory.getLogger(UIService.class);

    /**
     * 检测升级结果（0最新版本，1强制更新，2弹框升级，3浮框升级）对应的提示
     */
    private static final String[] UPDATE_MESSAGES = {"当前已是最新版本", "发现新版本，需要强制升级", "发现新版本，请及时升级", "发现新版本，可选择升级"};

    /**
     * This is the lazily created single instance, guarded by the synchronized getInstance.
     */
    private static UIService single = null;

    FrameUserResource frameUserResource;

    CloudResource cloudService;
    
    AutoBootResource autoBootResource;

    /**
     * 程序入口创建的托盘
     */
    @Getter
    private Tray tray;

    /**
     * Services are looked up by bean name, so the Spring context has to be running before the
     * first getInstance call.
     */
    private UIService() {
        frameUserResource = SpringContextUtils.getBean("frameUserResource");
        cloudService = SpringContextUtils.getBean("cloudResource");
        autoBootResource = SpringContextUtils.getBean("autoBootResource");
    }

    public static synchronized UIService getInstance() {
        if (single == null) {
            single = new UIService();
        }
        return single;
    }

    /**
     * 为托盘菜单及管理员窗口的按钮注册监听，系统不支持托盘时菜单项为空，不注册
     */
    public void initTray(Tray tray) {
        this.tray = tray;
        // The tray is stored before this early return, so getTray still works when no menu
        // listeners were registered.
        if (tray.getAdminItem() == null) {
            logger.warn("系统不支持托盘，托盘菜单不可用");
            return;
        }
        tray.getLoginItem().addActionListener(e -> openPlatform());
        tray.getAdminItem().addActionListener(e -> showPanel(AdminLoginPanel.getInstance()));
        // The checkbox is set from the current setting before its listener is added, so this
        // initial state does not call autoStartup. Afterwards, SELECTED turns auto start on and
        // DESELECTED turns it off.
        tray.getBootItem().setState(autoBootResource.isAutoStartup());
        tray.getBootItem().addItemListener(e -> autoBootResource.autoStartup(e.getStateChange() == ItemEvent.SELECTED));
        tray.getUpgradeItem().addActionListener(e -> checkUpdate());
        tray.getExitItem().addActionListener(e -> exit());
        AdminLoginPanel.getInstance().getLoginBtn().addActionListener(e -> login());
        AdminConfigPanel.getInstance().getConfigBtn().addActionListener(e -> bindClass());
    }

    /**
     * 在管理员配置窗口中显示面板
     */
    private void showPanel(JPanel panel) {
        AppWindow window = AppWindow.getInstance();
        window.clearWindow();
        window.getContentPane().add(panel);
        window.validate();
        window.setVisible(true);
    }

    /**
     * 验证管理员身份，保存token及账号（供重新登录），显示所属机构的班级
     */
    private void login() {
        AdminLoginPanel loginPanel = AdminLoginPanel.getInstance();
        String account = loginPanel.getUserTex().getText().trim();
        String password = new String(loginPanel.getPasswordTex().getPassword());
        if (account.isEmpty() || password.isEmpty()) {
            JOptionPane.showMessageDialog(AppWindow.getInstance(), "请输入账号和密码");
            return;
        }
        try {
            // 管理员重新输入账号密码后，允许再次调用云平台
            RestFulUtils.valuablePassword = true;
            // The flag stays true even if this call throws; TimeShaftTimer reads the same flag
            // before each sync run.
            TokenInfo tokenInfo = cloudService.loginFrame(account, password, 1);
            // The token and the account JSON are written before the class lookup, so they stay
            // saved even if the later calls fail.
            AppConfig.writeToken(tokenInfo.getToken());
            JSONObject user = new JSONObject();
            user.put("userName", account);
            user.put("password", password);
            AppConfig.writeUser(user.toJSONString());
            UserDTO userDTO = cloudService.findAccountByToken(tokenInfo.getToken());
            // 租户ID即所属机构ID
            List<ClassDTO> classList = cloudService.getClassItemsByOrgId(userDTO.getMembership(), tokenInfo.getToken());
            // Each class becomes an Item holding its id and name, and the Vector fills the class
            // list in the config panel.
            Vector<Item> items = new Vector<Item>();
            for (ClassDTO classDTO : classList) {
                items.add(new Item(classDTO.getId(), classDTO.getName()));
            }
            AdminConfigPanel configPanel = AdminConfigPanel.getInstance();
            configPanel.changeToClassPanel(items);
            showPanel(configPanel);
        } catch (CommonsScopeException e) {
            logger.error("管理员身份验证失败", e);
            JOptionPane.showMessageDialog(AppWindow.getInstance(), "身份验证失败：" + e.getMessage());
        } catch (Exception e) {
            logger.error("管理员身份验证失败", e);
            JOptionPane.showMessageDialog(AppWindow.getInstance(), "身份验证失败，请检查网络后重试");
        }
    }

    /**
     * 绑定选中的班级，保存到配置文件，并获取保存班级学生名单
     */
    private void bindClass() {
        Item item = AdminConfigPanel.getInstance().getListItem().getSelectItem();
        if (item == null) {
            JOptionPane.showMessageDialog(AppWindow.getInstance(), "请选择要绑定的班级");
            return;
        }
        String classId = item.getId();
        // The in-memory ClassInitDTO and the config file are updated before the students are
        // fetched, so a failed fetch still leaves the class bound, as the error dialog says.
        ClassInitDTO classInit = ClassInitDTO.getInstance();
        classInit.setClassId(classId);
        classInit.setClassName(item.toString());
        AppConfig.writeConfig(AppConfig.CONF_FRAME_CLASS, classId);
        AppConfig.writeConfig(AppConfig.CONF_FRAME_CLASS_NAME, item.toString());
        try {
            // Uses the token read back through AppConfig, which login writes.
            List<ClassStudentDTO> classStudentList = cloudService.getStudentByClassId(classId, AppConfig.getToken());
            List<FrameUserDTO> studentList = new ArrayList<>();
            for (ClassStudentDTO classStudentDTO : classStudentList) {
                // Each student is converted with this class id, and the full list is handed to
                // reFreshStudentInfo together with that id.
                studentList.add(FrameUserDTO.student(classStudentDTO, classId, null));
            }
            frameUserResource.reFreshStudentInfo(studentList, classId);
        } catch (Exception e) {
            logger.error("获取班级学生名单失败", e);
            JOptionPane.showMessageDialog(AppWindow.getInstance(), "班级已绑定，获取学生名单失败");
            return;
        }
        JOptionPane.showMessageDialog(AppWindow.getInstance(), "已绑定班级：" + item);
    }

    /**
     * 检测升级并提示结果
     */
    private void checkUpdate() {
        try {
            // The returned state indexes UPDATE_MESSAGES; for example, 2 shows the prompt to
            // upgrade soon. A state outside 0 to 3 throws an index exception, which lands in the
            // catch and shows the network failure text.
            JOptionPane.showMessageDialog(null, UPDATE_MESSAGES[cloudService.checkUpdateState()]);
        } catch (Exception e) {
            logger.error("检测升级失败", e);
            JOptionPane.showMessageDialog(null, "检测升级失败，请检查网络后重试");
        }
    }

    /**
     * 用浏览器打开资源后台
     */
    private void openPlatform() {
        Properties config = SpringContextUtils.getBean("config");
        try {
            // Runs the Windows command shell's start command on platformUrl from the config
            // properties bean, which opens the URL with its default handler.
            Runtime.getRuntime().exec("cmd /c start " + config.getProperty("platformUrl"));
        } catch (Exception e) {
            logger.error("打开资源后台失败", e);
            JOptionPane.showMessageDialog(null, "打开资源后台失败");
        }
    }

    /**
     * 关闭Http服务，移除托盘图标并退出程序
     */
    private void exit() {
        // The HTTP server is stopped and every icon is removed from the system tray before the JVM
        // exits with status 0.
        HttpManager.createHttpServer().stop();
        SystemTray systemTray = SystemTray.getSystemTray();
        for (TrayIcon trayIcon : systemTray.getTrayIcons()) {
            systemTray.remove(trayIcon);
        }
        System.exit(0);
    }
}

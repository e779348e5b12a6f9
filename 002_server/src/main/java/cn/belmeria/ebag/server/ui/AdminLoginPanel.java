/*
 * A single shared Swing login panel with a title at the top, account and password fields in a
 * two-column grid in the middle, and a login button at the bottom. getInstance creates it with a
 * BorderLayout and runs initPanel once. initPanel adds the parts to the static instance, so it
 * only makes sense on that instance. Lombok's @Data exposes userTex, passwordTex and loginBtn
 * through getters.
 */
package cn.belmeria.ebag.server.ui;

import cn.belmeria.ebag.server.service.cache.MemoryData;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import lombok.Data;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Description: 管理员登录面板
 *
 */

@Data
public class AdminLoginPanel extends JPanel {
    /**
     * This points at the shared static MemoryData.dataMap, not a copy of it.
     */
    private Map<String, Object> map = MemoryData.dataMap;
    /**
    * @Fields single : 静态单例实例
    */
    private static  AdminLoginPanel single = null ;
    /**
    * @Fields loginBtn: 登录管理配置
    */
    private JButton loginBtn;
    /**
    * @Fields userTex: 账号
    */
    private JTextField userTex;
    /**
    * @Fields passwordTex: 密码
    */
    private JPasswordField passwordTex;
    /**
    * @Fields logger: 日志对象
    */
    private static Logger logger = LoggerFactory.getLogger(AdminLoginPanel.class);

    /**
    * @Title: AdminLoginPanel
    * @Description: 私有化构造方法
     */
    private AdminLoginPanel(LayoutManager layout) {
        super(layout);
    }

    /**
     * The method is synchronized, so the first call both constructs the panel and builds its
     * children before any caller gets it.
     */
    public static synchronized AdminLoginPanel getInstance() {
        if (single == null) {
            synchronized (AdminLoginPanel.class) {
                if (single == null) {
                    single = new AdminLoginPanel(new BorderLayout());
                    single.initPanel();
                }
            }
        }
        return single;
    }

    /**
     * initPanel adds new components each time it runs, so calling it again would add a second set
     * of them.
     */
    public void initPanel() {
        JPanel labelPanel = new JPanel();
        JLabel label = new JLabel("管理员配置");
        Font font = new Font("黑体", Font.BOLD, 20);
        label.setFont(font);
        label.setHorizontalAlignment(JLabel.CENTER);
        labelPanel.add(label);
        // The two-argument add with "North" relies on the BorderLayout that getInstance passes in.
        single.add("North", labelPanel);
        

        GridBagLayout ly = new GridBagLayout();

        JPanel textPanel = new JPanel();
        JPanel textGridPanel = new JPanel(ly);

        JLabel userLabel = new JLabel("账号：");
        // A single constraints object is reused for all four cells. GridBagLayout copies it on
        // each add, so later changes do not affect cells already added.
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        c.weightx = 10;
        c.insets = new Insets(40, 0, 10, 5);
        textGridPanel.add(userLabel, c);
        userTex = new JTextField();
        userTex.setToolTipText("账号");
        // Thirty-five columns sets the field's preferred width, and the grid keeps that width.
        userTex.setColumns(35);
        c.gridx = 1;
        c.gridy = 0;
        // Column weights are 10 for the labels and 40 for the fields, so extra width is split 1:4,
        // with four fifths going to the input column.
        c.weightx = 40;
        c.insets = new Insets(40, 0, 10, 5);
        textGridPanel.add(userTex, c);
        // 第二行依次放置password文本
        JLabel passwordLabel = new JLabel("密码：");
        c.gridx = 0;
        c.gridy = 1;
        c.weightx = 10;
        c.insets = new Insets(10, 0, 10, 5);
        textGridPanel.add(passwordLabel, c);
        passwordTex = new JPasswordField();
        passwordTex.setToolTipText("密码");
        passwordTex.setColumns(35);
        c.gridx = 1;
        c.gridy = 1;
        c.weightx = 40;
        // weighty is set only here, so any extra height in the grid goes to the password row. c is
        // not reused after this, so the value does not carry over to other cells.
        c.weighty = 20;
        c.insets = new Insets(10, 0, 10, 5);
        textGridPanel.add(passwordTex, c);
        textPanel.add(textGridPanel);
        // The (component, constraint) form of add places the panel in the center, just as the
        // (name, component) form does. textPanel uses the default FlowLayout, so the grid keeps
        // its preferred size and is centered.
        single.add(textPanel, "Center");
        JPanel buttonPanel = new JPanel();
        loginBtn = new JButton("验证身份并开始配置");
        loginBtn.setHorizontalAlignment(SwingConstants.CENTER);
        buttonPanel.add(loginBtn);
        // The button is only created here; this panel attaches no action to it.
        single.add("South", buttonPanel);
    }


}

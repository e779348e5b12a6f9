/*
 * A single shared Swing panel for binding a class: a menu label on the left and, in the center, a
 * scrollable class list with a confirm button. getInstance builds it with a BorderLayout and runs
 * initPanel once, which creates menuPanel, classPanel, listItem and configBtn. changeToClassPanel
 * relies on those fields, so it must be called on the instance that getInstance returns. Lombok's
 * @Data gives the fields getters and setters, so other code can reach the list and the button.
 */
package cn.belmeria.ebag.server.ui;

import cn.belmeria.ebag.server.service.cache.MemoryData;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.Map;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import lombok.Data;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Description: 管理员配置面板（绑定班级）
 *
 */

@Data
public class AdminConfigPanel extends JPanel {
    private static Logger logger = LoggerFactory.getLogger(AdminLoginPanel.class);
    /**
    * @Fields single : 静态单例实例
    */
    private static AdminConfigPanel single = null ;
    /**
    * @Fields configBtn: 确定生效按钮
    */
    private JButton configBtn;
    /**
    * @Fields listItem: 列表 
    */
    private ListItem listItem;
    /**
    * @Fields classPanel: 班级绑定界面
    */
    private JPanel classPanel;
    /**
    * @Fields menuPanel : 菜单面板实例
    */
    private JPanel menuPanel;

    /**
     * This holds a reference to the static MemoryData.dataMap, so it is the same map object, not a
     * copy.
     */
    private Map<String, Object> map = MemoryData.dataMap;
    /**
    * @Title: AdminConfigPanel
    * @Description: 私有化构造方法
     */
    private AdminConfigPanel(LayoutManager layout) {
        // Only getInstance calls this constructor, and it passes a BorderLayout, so the "West" and
        // "Center" names used later are valid.
        super(layout);
    }

    /**
     * The method is synchronized, and the first call both builds the panel and fills in its
     * children. So no caller can get an instance before initPanel has run.
     */
    public static synchronized AdminConfigPanel getInstance() {
        if (single == null) {
            synchronized (AdminConfigPanel.class) {
                if (single == null) {
                    single = new AdminConfigPanel(new BorderLayout());
                    single.initPanel();
                }
            }
        }
        return single;
    }
    /**
    * @Title: changeToClassPanel
    * @Description: 改变到绑定班级面板
    * @param classList
    * @return void
     */
    public void changeToClassPanel(Vector<Item> classList){
        // The panel is cleared first, so repeated calls do not stack duplicate menu and class
        // panels.
        single.removeAll();
        // A null list becomes an empty Vector, so the list is shown empty instead of failing.
        if(classList==null){
            classList = new Vector<Item>();
        }
        listItem.setListData(classList);
        // The class already bound in MemoryData is preselected. If there is no class id, nothing
        // is preselected.
        String classId = MemoryData.getInstance().getClassInfo().getClassId();
        if(classId!=null){
            listItem.chooseSelectItemById(classId);
        }
        single.add("West",menuPanel);
        single.add("Center",classPanel);
    }
    
    /**
    * @Title: initMenuPanel
    * @Description: 初始化菜单面板
    * @return void
     */
    private void initMenuPanel(){
        // This one GridBagLayout serves both menuPanel and the inner classMenuPanel.
        GridBagLayout ly = new GridBagLayout();
        menuPanel = new JPanel(ly);
        JPanel classMenuPanel = new JPanel(ly);
        classMenuPanel.setBackground(new Color(51,153,255));
        JLabel classMenu = new JLabel("绑定班级");
        Font font = new Font("黑体", Font.BOLD, 20);
        classMenu.setFont(font);
        classMenuPanel.add(classMenu);
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        // A nonzero weightx lets the cell take extra width, so the blue label block stays centered
        // horizontally.
        c.weightx = 10;
        // The 40-pixel top inset matches the one in initClassPanel, so the menu label lines up
        // with the top of the list.
        c.insets = new Insets(40, 0, 10, 5);
        menuPanel.add(classMenuPanel,c);
    }
    
    /**
    * @Title: initClassPanel
    * @Description: 初始化班级面板
    * @return void
     */
    private void initClassPanel(){
        GridBagLayout ly = new GridBagLayout();
        classPanel = new JPanel(ly);
        listItem = new ListItem();
        listItem.setVisible(true);
        listItem.setDragEnabled(true);
        JScrollPane scrollPan = new JScrollPane(listItem);
        // A fixed 200x200 preferred size keeps the list area the same size however many classes
        // are loaded.
        scrollPan.setPreferredSize(new Dimension(200, 200));
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        c.weightx = 10;
        c.insets = new Insets(40, 0, 10, 5);
        classPanel.add(scrollPan, c);
        // 第二行是一个确定按钮
        configBtn = new JButton("确定生效");
        // Reusing one constraints object is fine, because GridBagLayout keeps its own copy of the
        // constraints on each add. Only the fields set here change for the button row.
        c.gridx = 0;
        c.gridy = 1;
        c.weightx = 10;
        // The button row gets a 10-pixel top inset instead of 40, so it sits close under the list.
        c.insets = new Insets(10, 0, 10, 5);
        classPanel.add(configBtn, c);
    }
    /**
    * @Title: initPanel
    * @Description: 初始化基本面板
    * @return void
     */
    public void initPanel() {
        // Both sub-panels are built here but not yet added; they appear on this panel only when
        // changeToClassPanel runs.
        this.initMenuPanel();
        this.initClassPanel();
    }

}

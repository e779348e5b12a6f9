package cn.belmeria.ebag.server.ui;

import java.awt.Container;
import java.awt.Toolkit;

import javax.swing.JFrame;

/**
 * @Description: 管理员配置窗口
 *
 */

public class AppWindow extends JFrame {
    /**
    * @Fields single : 静态单例实例
    */
    private static AppWindow single = null;
    
    private final int DEFAULT_WIDTH = 500;
    
    private final int DEFAULT_HEIGHT = 400;
    

    /**
    * @Title: AppWindow
    * @Description: 私有化构造方法
     */
    private AppWindow() {
    }
    /**
    * @Title: getInstance
    * @return AppWindow
     */
    public static synchronized AppWindow getInstance() {
        if(single==null) {
            synchronized (AppWindow.class) {
                if(single==null) {
                    single = new AppWindow();
                    single.initWindow();
                }
            }
        }
        return single;
    }

    /**
    * @Title: setVisible
    * @Description: 设置可见性
    * @param isVisible
    * @return void
     */
    public void setVisible(Boolean isVisible) {
        // The Boolean is unboxed, so passing null throws NullPointerException.
        super.setVisible(isVisible);
    }
    /**
    * @Title: setWindowSize
    * @Description: 设置界面宽度
    * @param width
    * @param height
    * @return void
     */
    public void setWindowSize(int width,int height) {
        this.setSize(width, height);
    }
    /**
    * @Title: clearWindow
    * @Description: 清除所有面板元素（留空白）
    * @return void
     */
    public void clearWindow() {
        // Leaves an empty pane. The panel singletons keep their state and can be added again.
        this.getContentPane().removeAll();
        this.repaint();
    }
    
    
    /**
    * @Title: initWindow
    * @Description: 初始化窗体
    * @return void
     */
    public void initWindow() {
        // The window is shown before its title, bounds and content are set.
        this.setVisible(true);
        this.setTitle("管理员配置");
        
        Toolkit toolkit = Toolkit.getDefaultToolkit();
         
        // Centres the window. On a 1920x1080 screen, x = (1920-500)/2 = 710 and y = (1080-400)/2 =
        // 340.
        int x = (int)(toolkit.getScreenSize().getWidth()-DEFAULT_WIDTH)/2;
         
        int y = (int)(toolkit.getScreenSize().getHeight()-DEFAULT_HEIGHT)/2;
         
        this.setBounds(x, y, DEFAULT_WIDTH, DEFAULT_HEIGHT);
        
        this.setResizable(false);
        
        Container container = this.getContentPane();
        // The login panel is the first content shown.
        container.add(AdminLoginPanel.getInstance());
        // The window is already shown, so the new panel is laid out again.
        container.revalidate();
    }

    
    
}

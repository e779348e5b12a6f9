/*
 * Settings panel kept as one lazily created shared instance; getInstance builds it on the first
 * call and returns that same object afterwards.
 */
package cn.belmeria.ebag.server.ui;

import javax.swing.JPanel;

/**
 * 
 * 设置页面
 * 
 */
public class OptionWindow extends JPanel {
	
	private static OptionWindow single = null;

	// 私有构造函数
	private OptionWindow() {
	}

	// 静态工厂方法
	public static synchronized OptionWindow getInstance() {
		if (single == null) {
			synchronized (OptionWindow.class) {
				if (single == null) {
					single = new OptionWindow();
				}
			}
		}
		return single;
	}

}

/*
 * Builds the system tray icon and its popup menu of five entries, and keeps the entries as fields
 * so other code can reach them through the Lombok-generated getters and attach actions. Nothing
 * here reacts to a click.
 */
package cn.belmeria.ebag.server.ui;

import java.awt.AWTException;
import java.awt.CheckboxMenuItem;
import java.awt.Image;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.TrayIcon;

import javax.swing.ImageIcon;

import lombok.Data;

/**
 * 
 * 程序查看和退出界面（小托盘）
 * 
 */
@Data
public class Tray {
	
	private CheckboxMenuItem bootItem;// 开机自动启动项
	private MenuItem adminItem;// 管理员配置
	private MenuItem loginItem;// 我的资源后台
	private MenuItem upgradeItem;// 检测升级
	private MenuItem exitItem;// 退出

	// 无参构造函数
	public Tray() {
		TrayIcon trayIcon = null;
		// On platforms without tray support nothing is built and every menu field stays null.
		if (SystemTray.isSupported()) {
			
			SystemTray tray = SystemTray.getSystemTray();

			ImageIcon imageIcon = new ImageIcon("images/tray.png");
			Image image = imageIcon.getImage();

			PopupMenu popup = new PopupMenu();
			
			loginItem = new MenuItem("我的资源后台");
			adminItem = new MenuItem("管理员配置");
			bootItem = new CheckboxMenuItem("开机自启动");
			upgradeItem = new MenuItem("检测升级");
			exitItem = new MenuItem("退出");
			
			popup.addSeparator();
			popup.add(loginItem);
			popup.addSeparator();
			popup.add(adminItem);
			popup.addSeparator();
			popup.add(bootItem);
			popup.add(upgradeItem);
			popup.add(exitItem);
			
			trayIcon = new TrayIcon(image, "生学互动课堂", popup);
			// 设置true自动适应系统托盘图标获指定的尺寸大小。false不改变图标
			trayIcon.setImageAutoSize(true);

			// If the tray refuses the icon, the failure is only printed; the menu items still
			// exist but are never shown.
			try {
				tray.add(trayIcon);
			} catch (AWTException e1) {
				e1.printStackTrace();
			}

		}
	}

}

/*
 * Window that shows a screen image streamed over UDP multicast. showScreen makes it visible and
 * starts a DispThread, which joins the group, rebuilds each image from numbered slices and swaps
 * in a new ImagePanel as the content pane. hideScreen clears the shared volatile isRunning flag,
 * which ends the receive loop. The width and height fields are shared by the resize listener, the
 * receiver and ImagePanel, which stretches each image to that size.
 */
package cn.belmeria.ebag.server.ui.screen;

import cn.belmeria.ebag.server.common.config.AppConfig;

import java.awt.Graphics;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * 同屏窗口，显示接收到的屏幕画面
 * 
 */
public class TeacherScreen extends JFrame {
	
	private static TeacherScreen screen;

	private static final long serialVersionUID = 1L;
	private static Logger logger = LoggerFactory.getLogger(TeacherScreen.class);

	// 显示图片的面板
	private ImagePanel imagePanel;
	// 图片
	private ImageIcon imageIcon;
	// 同步端口
	private final int port = 9877;
	// 多播广播地址
	private String address = "237.0.0.100";
	// 线程运行状态
	private volatile boolean isRunning = true;

	/**
	 * Bytes per datagram: a 16-byte header of four big-endian ints (image number, slice count,
	 * slice index, payload size), then up to 1024 payload bytes, as the packageSize - 16 check and
	 * the i * 1024 placement in receive rely on.
	 */
	private final int packageSize = 1040;

	// 宽
	private double width;
	// 高
	private double height;

	private TeacherScreen() {
		this.setTitle("正在同屏");
		this.setIconImage(new ImageIcon("images/logo.jpg").getImage());
		imageIcon = new ImageIcon("images/logo1.jpg");
		imagePanel = new ImagePanel(imageIcon);
		this.setContentPane(imagePanel);
		Properties props = new Properties();
		try {
			// When either property is missing or not a number, parseDouble throws, and the catch
			// sizes the frame from the placeholder image instead.
			width = Double.parseDouble(props.getProperty(AppConfig.CONF_FRAME_WIDTH));
			height = Double.parseDouble(props.getProperty(AppConfig.CONF_FRAME_HEIGHT));
			this.setSize((int) width, (int) height);
		} catch (Exception e) {
			width = imageIcon.getIconWidth();
			height = imageIcon.getIconHeight();
			this.setSize((int) width, (int) height);
			props.setProperty(AppConfig.CONF_FRAME_WIDTH, String.valueOf(imageIcon.getIconWidth()));
			props.setProperty(AppConfig.CONF_FRAME_HEIGHT, String.valueOf(imageIcon.getIconHeight()));	
			logger.info("设置窗口大小******************************111");
		}
		this.setLocationRelativeTo(this.getOwner());
		// Closing only hides the window and stops reception; the frame object is kept for the next
		// showScreen.
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent we) {
				hideScreen();
			}
		});
		// Keeps width and height in step with the user's resizing, because ImagePanel scales every
		// image to those values when it paints.
		this.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				width = e.getComponent().getSize().getWidth();
				height = e.getComponent().getSize().getHeight();
				TeacherScreen.this.setSize((int) width, (int) height);
				props.setProperty(AppConfig.CONF_FRAME_WIDTH, String.valueOf(width));
				props.setProperty(AppConfig.CONF_FRAME_HEIGHT, String.valueOf(height));	
				logger.info("设置窗口大小******************************222");
				TeacherScreen.this.imagePanel = new ImagePanel(TeacherScreen.this.imageIcon);
				TeacherScreen.this.revalidate();
			}
		});
	}
	
	public static TeacherScreen getTeacherScreen() {
		if (screen == null) {
			screen = new TeacherScreen();
		}
		return screen;
	}
	
	/**
	 * 
	 * @param portValue 端口
	 */
	public void showScreen(Integer portValue) {
		// The flag is set before the thread starts, so the new loop does not exit at once after an
		// earlier hideScreen.
		isRunning = true;
		this.setVisible(isRunning);
		//开始接收
		new DispThread(portValue).start();
		logger.info("显示同屏窗口");
	}
	
	public void hideScreen() {
		// The receiver sees this on its next loop test, only after its current receive call
		// returns.
		isRunning = false;
		this.setVisible(isRunning);
		logger.info("隐藏同屏窗口");
	}

	/**
	 * 
	 * 图片接收 和 展示 线程
	 */
	public class DispThread extends Thread {
		
		private boolean isFirstFrame = true;
		// 多播类
		private MulticastSocket cast;
		// 图片数据缓存
		private byte[] imageDataCache = null;
		// 图片当前序列号
		private int currentImageSequenceNumber = 0;
		// 端口
		private int castPort;
		
		public DispThread(Integer portValue) {
			if (portValue != null) {
				castPort = portValue;
			} else {
				castPort = port;
			}
		}

		@Override
		public void run() {
			InetAddress inetAdd;
			try {
				// 设置端口
				cast = new MulticastSocket(castPort);
				// 设置接收缓存大小/Byte
				cast.setReceiveBufferSize(800 * 1024);
				// 加入一个组播
				inetAdd = InetAddress.getByName(address);
				// The 800 KB receive buffer lets about 787 slices of 1040 bytes queue while a
				// frame is being assembled.
				cast.joinGroup(inetAdd);
				// A null result (timeout, or an incomplete or malformed image) is skipped, and the
				// loop waits for the next image.
				while (TeacherScreen.this.isRunning) {
					//receive()等待接收多播包
					ImageIcon icon = this.receive();
					if (icon != null) {
						if (isFirstFrame) {
							// 设置窗口大小
							screen.setSize((int) width, (int) height);
							// 窗口居中
							TeacherScreen.this.setLocationRelativeTo(TeacherScreen.this.getOwner());
							// 设置一次
							isFirstFrame = false;
						}
						//显示接收到的图片
						screen.remove(imagePanel);
						imagePanel = null;
						imageIcon = null;
						imageIcon = icon;
						imagePanel = new ImagePanel(imageIcon);
						screen.setContentPane(imagePanel);
						screen.revalidate();
					}
				}
			} catch (IOException e) {
				logger.error("接收同屏数据失败", e);
			} finally {
				// The socket is closed whether the loop ended through the flag or an I/O error, so
				// a later showScreen can bind the port again.
				if (cast != null) {
					cast.close();
				}
			}
		}

		/**
		 * 接收并拼接图片数据
		 * @return 拼接完整的图片，不完整时返回null
		 */
		public ImageIcon receive() {

			// 接收处理后数据
			Map<Integer, byte[]> imageDataSortMap = new TreeMap<Integer, byte[]>();

			// 记录接收片总数
			int imageReceiveSliceQuantity = 0;
			// 最小 图片片数
			int imageSliceMinQuantity = 0;
			// 最大 图片片数
			int imageSliceMaxQuantity = 0;
			// 图片序列号
			int imageSequenceNumber = 0;
			// 图片片总数
			int imageSliceQuantity = 0;
			// 图片片序列号
			int imageSliceSequenceNumber = 0;

			// Slices go into a TreeMap keyed by slice index, so they come out in index order
			// whatever order they arrived. The first packet sets which image is collected; a slice
			// of another image ends the read and is kept in imageDataCache for the next call.
			byte[] imageAnalysisTempArray = new byte[4];
			byte[] imageSliceDataTemp = new byte[packageSize];
			DatagramPacket packet = new DatagramPacket(imageSliceDataTemp, packageSize);

			try {

				// 等待接收组播包
				cast.setSoTimeout(3000);
				// A timeout here or in the loop throws, is printed by the catch below, and the
				// method goes on with the slices it already holds.
				cast.receive(packet);

				System.arraycopy(imageSliceDataTemp, 0, imageAnalysisTempArray, 0, 4);
				imageSequenceNumber = this.byteArrayToInt(imageAnalysisTempArray);
				currentImageSequenceNumber = imageSequenceNumber;

				System.arraycopy(imageSliceDataTemp, 4, imageAnalysisTempArray, 0, 4);
				imageSliceQuantity = this.byteArrayToInt(imageAnalysisTempArray);

				System.arraycopy(imageSliceDataTemp, 8, imageAnalysisTempArray, 0, 4);
				imageSliceSequenceNumber = this.byteArrayToInt(imageAnalysisTempArray);

				System.arraycopy(imageSliceDataTemp, 12, imageAnalysisTempArray, 0, 4);
				int imageReceiveSliceSize = this.byteArrayToInt(imageAnalysisTempArray);

				// Example: a slice count of 3 gives a minimum of 3 slices and a cap of 6 packets,
				// so the loop reads at most 5 more.
				imageSliceMinQuantity = imageSliceQuantity;
				imageSliceMaxQuantity = imageSliceQuantity * 2;

				int imageDataCacheSequenceNumber = 0;
				// 图片片段号
				int imageSliceDataCacheSequenceNumber = 0;

				if (imageDataCache != null) {

					byte[] imageDataCacheSequenceNumberArray = new byte[4];
					System.arraycopy(imageDataCache, 0,
							imageDataCacheSequenceNumberArray, 0, 4);
					imageDataCacheSequenceNumber = this.byteArrayToInt(imageDataCacheSequenceNumberArray);

					byte[] imageSliceDataCacheSequenceNumberArray = new byte[4];
					System.arraycopy(imageDataCache, 8,
							imageSliceDataCacheSequenceNumberArray, 0, 4);
					imageSliceDataCacheSequenceNumber = this.byteArrayToInt(imageSliceDataCacheSequenceNumberArray);

				}

				// cache有
				if (imageDataCache != null
						&& currentImageSequenceNumber == imageDataCacheSequenceNumber) {

					// The cached slice is used only when it belongs to this call's image; it then
					// counts as received and takes one read off the cap.
					imageDataSortMap.put(imageSliceDataCacheSequenceNumber, imageDataCache);
					imageReceiveSliceQuantity += 1;
					imageSliceMaxQuantity -= 1;
					imageDataCache = null;
				} else {
					// cache无
					if (imageDataCache != null) {
						imageDataCache = null;
					}
				}

				// 添加当前数据片
				imageDataSortMap.put(imageSliceSequenceNumber, imageSliceDataTemp);
				imageReceiveSliceQuantity += 1;

				// Reading goes on after all slices have arrived; it ends only at the cap, at a
				// slice of another image, or on a timeout.
				for (int i = 1; i < imageSliceMaxQuantity; i++) {

					imageSliceDataTemp = new byte[packageSize];
					packet = new DatagramPacket(imageSliceDataTemp, imageSliceDataTemp.length);

					// 接收组播包
					cast.setSoTimeout(3000);
					cast.receive(packet);

					System.arraycopy(imageSliceDataTemp, 0, imageAnalysisTempArray, 0, 4);
					imageSequenceNumber = this.byteArrayToInt(imageAnalysisTempArray);

					System.arraycopy(imageSliceDataTemp, 4, imageAnalysisTempArray, 0, 4);
					imageSliceQuantity = this.byteArrayToInt(imageAnalysisTempArray);

					System.arraycopy(imageSliceDataTemp, 8, imageAnalysisTempArray, 0, 4);
					imageSliceSequenceNumber = this.byteArrayToInt(imageAnalysisTempArray);

					System.arraycopy(imageSliceDataTemp, 12, imageAnalysisTempArray, 0, 4);
					imageReceiveSliceSize = this.byteArrayToInt(imageAnalysisTempArray);

					if (imageSequenceNumber != currentImageSequenceNumber) {
						// 属于下一张图片，缓存起来
						imageDataCache = imageSliceDataTemp;
						break;
					} else {
						imageDataSortMap.put(imageSliceSequenceNumber, imageSliceDataTemp);
						imageReceiveSliceQuantity = imageReceiveSliceQuantity + 1;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			int difference = imageSliceQuantity * 2 - imageReceiveSliceQuantity;
			// 图片总数 拼接数
			int imageSize = 0;

			Set<Integer> iSliceIndex = imageDataSortMap.keySet();
			// The image is returned only when the number of distinct slice indices equals the
			// slice count from the first packet; fewer or more gives null.
			if (iSliceIndex.isEmpty() || iSliceIndex.size() != imageSliceMinQuantity) {
				return null;
			}

			List<byte[]> imageSliceList = new ArrayList<byte[]>();

			for (Integer i : iSliceIndex) {
				// 获取要处理的图片片段数据
				imageSliceList.add(imageDataSortMap.get(i));
				// 拼接
				System.arraycopy(imageDataSortMap.get(i), 12, imageAnalysisTempArray, 0, 4);
				int sliceSize = this.byteArrayToInt(imageAnalysisTempArray);
				// Each payload size must fit in one datagram after the header, and the total must
				// not overflow int. Example: sizes 1024, 1024 and 500 give a 2548-byte image.
				if (sliceSize < 0 || sliceSize > packageSize - 16
						|| imageSize > Integer.MAX_VALUE - sliceSize) {
					return null;
				}
				imageSize += sliceSize;
			}

			// 获取要显示的图片
			byte[] imageData = new byte[imageSize];
			byte[] temp = null;

			// Payloads are placed by their position in index order at i * 1024, so in the example
			// they land at 0, 1024 and 2048; a copy that does not fit is skipped silently.
			for (int i = 0; i < imageSliceList.size(); i++) {

				temp = doProcess(imageSliceList.get(i));

				try {

					System.arraycopy(temp, 0, imageData, i * 1024,
							temp.length);

				} catch (Exception ex) {
				}
			}

			// ImageIcon decodes the joined bytes as an image file such as JPEG or PNG.
			return new ImageIcon(imageData);
		}

		/**
		 *
		 * 获取接受到的图片数据
		 * @param dataTemp 数据包
		 * @return 数据包中的图片数据
		 */
		private byte[] doProcess(byte[] dataTemp) {
			// Copies out the payload after the 16-byte header, using the size stored at offset 12,
			// which receive has already checked against the datagram length.
			byte[] imageAnalysisTempArray = new byte[4];
			System.arraycopy(dataTemp, 12, imageAnalysisTempArray, 0, 4);
			int imageReceiveSliceSize = this.byteArrayToInt(imageAnalysisTempArray);
			// 要传送的数据
			byte[] data = new byte[imageReceiveSliceSize];
			// 图片数据位置
			System.arraycopy(dataTemp, 16, data, 0, imageReceiveSliceSize);
			return data;
		}

		/**
		 * Writes an int as four big-endian bytes, most significant first, the inverse of
		 * byteArrayToInt.
		 */
		private byte[] intToByteArray(int intNumber) {
			// 占4个字节
			byte[] byteArray = new byte[4];
			// 循环4次将32BIT的数据分段转成8BIT的数据
			for (int i = 0; i < 4; i++) {
				// int类型数做右移运算byte类型进行强转成8位
				byteArray[i] = (byte) (intNumber >> (24 - i * 8));
			}
			return byteArray;
		}

		/**
		 * Reads bytes as a big-endian int, masking each with 0xFF so negative bytes do not
		 * sign-extend; bytes 00 00 01 02 give 258.
		 */
		private int byteArrayToInt(byte[] byteArray) {
			int n = 0;
			int mask = 0xFF;
			for (byte b : byteArray) {
				n <<= 8;
				int temp = b & mask;
				n |= temp;
			}
			return n;
		}

	}

	/**
	 * 
	 * 用来显示图片的面板
	 */
	class ImagePanel extends JPanel {

		private static final long serialVersionUID = 1L;
		private ImageIcon icon;

		public ImagePanel(ImageIcon icon) {
			this.icon = icon;
		}

		@Override
		protected void paintComponent(Graphics graphics) {
			// The image is stretched to the stored width and height minus the frame insets, so it
			// fills the content area whatever its own size.
			if (icon != null) {
				// 在副本上绘制，Swing传入的Graphics还要用于绘制边框和子组件
				Graphics g = graphics.create();
				g.drawImage(icon.getImage(), 0, 0, (int) width
						- TeacherScreen.this.getInsets().left
						- TeacherScreen.this.getInsets().right,
						(int) height - TeacherScreen.this.getInsets().top
							- TeacherScreen.this.getInsets().bottom, this);
				g.dispose();
			}
		}
	}

}

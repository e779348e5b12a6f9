package cn.belmeria.ebag.server.core.multicast;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * 同步屏幕截屏服务器
 * 
 *
 */
public class SyncScreenServer {

	private static SyncScreenServer server = null;
	private String host = "230.0.0.1";
	private int port = 9876;
	private volatile boolean isRunning = false;
	private Robot robot;
	private Rectangle rectangle;
	private InetAddress inetAdd;
	private MulticastSocket cast;
	/**
	 * Frame counter written into every datagram of one frame.
	 */
	private byte seq = 0;

	/**
	 * 获得服务器实例
	 * 
	 * @return
	 */
	public static SyncScreenServer getServer() {
		if (server == null)
			server = new SyncScreenServer();
		return server;
	}

	/**
	 * 私有的构造函数
	 */
	private SyncScreenServer() {
		// 获取整个屏幕大小
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		rectangle = new Rectangle(0, 0, (int) d.getWidth(), (int) d.getHeight());
		try {
			robot = new Robot();
			inetAdd = InetAddress.getByName(host);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 启动截屏服务器
	 */
	public void start() {
		// Keeps a second capture thread from starting while one is running.
		if (isRunning) {
			return;
		}
		isRunning = true;
		startServer(new ScreenCaptureServer());
	}

	/**
	 * 是否正在运行
	 * 
	 * @return
	 */
	public boolean isRunning() {
		return isRunning;
	}

	/**
	 * 停止截屏服务器
	 */
	public void stop() {
		isRunning = false;
	}

	/**
	 * 启动服务器
	 */
	private void startServer(Runnable runnable) {
		new Thread(runnable).start();
	}

	public static void main(String args[]) {
		getServer().start();
	}

	/**
	 * 远程截屏服务器
	 * 
	 */
	class ScreenCaptureServer extends Thread {
		public BufferedImage screenshot;

		@Override
		public void run() {
			try {
				cast = new MulticastSocket();
				cast.setSendBufferSize(819200);
				while (isRunning) {
					send(snapShot().toByteArray());
					// The counter runs 0, 1, …, 100 and then resets to 0.
					if (seq < 100) {
						seq++;
					} else {
						seq = 0;
					}
					Thread.sleep(5);
				}
			} catch (UnknownHostException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cast != null) {
					cast.close();
				}
			}
		}

		/**
		 * 分包发送截屏数据
		 * 
		 * @param data
		 */
		public void send(byte[] data) {
			int packageSize = 61440;
			long length = data.length;
			List<byte[]> list = new ArrayList<byte[]>();
			int i = 0;
			// Each chunk holds at most 61430 payload bytes; 100000 bytes give size 2, with chunk 0
			// carrying 61430 bytes and chunk 1 carrying 100000 % 61430 = 38570.
			byte size = (byte) (length / (packageSize - 10) + 1);
			for (int j = 0; j < size; j++) {
				int unit;
				if (j < size - 1) {
					unit = packageSize - 10;
				} else {
					unit = (int) (length % (packageSize - 10));
				}
				// Every datagram is the full 61440 bytes; bytes after the payload stay zero.
				byte[] dataTemp = new byte[packageSize];
				dataTemp[0] = 0;
				dataTemp[1] = seq;
				dataTemp[2] = size;
				// Byte 3 holds the digit count of unit, followed by one byte per digit, high digit
				// first; for 38570 bytes 4..8 are 3,8,5,7,0 and the payload starts at byte 9.
				dataTemp[3] = getLength(unit);
				for (i = 0; i < dataTemp[3]; i++) {
					dataTemp[i + 4] = getElem(unit, i);
				}
				for (i = 0; i < unit; i++) {
					dataTemp[i + 4 + dataTemp[3]] = data[j * (packageSize - 10) + i];
				}
				list.add(dataTemp);
			}
			for (i = 0; i < list.size(); i++) {
				DatagramPacket packet = new DatagramPacket(list.get(i),
						list.get(i).length, inetAdd, port);
				try {
					// 发送信息
					cast.send(packet);
					// Pauses 5 ms between datagrams; a failed send is printed and the remaining
					// chunks are still sent.
					Thread.sleep(5);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		/**
		 * 获取数字的位数
		 * 
		 * @return
		 */
		private byte getLength(long num) {
			byte count = 1;
			// Counts decimal digits: 0 through 9 give 1, and 38570 gives 5.
			while (num / 10 != 0) {
				num /= 10;
				count++;
			}
			return count;
		}

		/**
		 * 获取数字从高位起第index位上的数
		 * 
		 * @return
		 */
		private byte getElem(long num, int index) {
			int length = getLength(num);
			if (index + 1 == length) {
				return (byte) (num % 10);
			}
			long digit = num;
			// Drops the digits below index; for 38570 and index 1, three divisions leave 38, and %
			// 10 gives 8.
			for (int i = 0; i < length - index - 1; i++) {
				digit = digit / 10;
			}
			digit = digit % 10;
			return (byte) digit;
		}

		/**
		 * 获得屏幕快照
		 * 
		 * @return
		 */
		public ByteArrayOutputStream snapShot() {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try {
				screenshot = robot.createScreenCapture(rectangle);
				// If capture or encoding fails, the error is printed and the possibly empty stream
				// is still returned.
				ImageIO.write(screenshot, "jpg", out);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return out;
		}
	}

}

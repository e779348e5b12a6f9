/*
 * Checks the screen multicast end to end. A window of known content is put on screen, and a
 * receiver joins the group before the sender starts. Packets are then gathered into one whole
 * frame. The decoded picture must match the screen size and show the window's red band where the
 * window was placed.
 */
package cn.belmeria.ebag.server.core.multicast;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.util.Random;

import javax.imageio.ImageIO;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * The screen sender started through its own main under Xvfb: a receiver on 230.0.0.1:9876 rebuilds its packets into a
 * picture of the screen.
 */
class SyncScreenServerTest {

    @Test
    void mainMulticastsTheScreenInPacketsThatRebuildIntoItsPicture() throws Exception {
        // noise above (a frame of several packets) and red below it, in the rebuilt picture
        BufferedImage noise = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        // A fixed seed gives the same noise on every run. Random pixels compress poorly, so the
        // encoded frame is too large to fit in one packet.
        Random random = new Random(1);
        for (int x = 0; x < 400; x++) {
            for (int y = 0; y < 300; y++) {
                noise.setRGB(x, y, random.nextInt());
            }
        }
        JWindow window = new JWindow();
        SwingUtilities.invokeAndWait(() -> {
            window.setContentPane(new JPanel() {
                @Override
                protected void paintComponent(Graphics g) {
                    g.drawImage(noise, 0, 0, null);
                    g.setColor(Color.RED);
                    g.fillRect(0, 300, 400, 100);
                }
            });
            // The window covers screen x 100 to 499 and y 100 to 499. Its top 300 rows of noise
            // land on screen y 100 to 399, and its red last 100 rows land on screen y 400 to 499.
            window.setBounds(100, 100, 400, 400);
            window.setVisible(true);
        });
        // Gives the window time to be painted before the sender captures the screen.
        Thread.sleep(1000);
        try (MulticastSocket receiver = new MulticastSocket(9876)) {
            // A 4 MiB receive buffer (4 << 20 bytes) lets a burst of packets queue without loss
            // while this thread is busy.
            receiver.setReceiveBufferSize(4 << 20);
            // Ten seconds without a packet makes receive throw, so a silent sender fails the test
            // instead of hanging it.
            receiver.setSoTimeout(10000);
            // Joining before main runs means the very first frame sent can be received.
            receiver.joinGroup(InetAddress.getByName("230.0.0.1"));
            // main returns while the sender keeps running, which is why the sender is stopped in
            // the finally block.
            SyncScreenServer.main(new String[0]);

            // layout: 0, seq, packet count, digit count of the length, the digits, then the payload
            ByteArrayOutputStream frame = new ByteArrayOutputStream();
            int seq = -1;
            int received = 0;
            // 65536 bytes can hold any UDP datagram, so no packet is truncated.
            byte[] buf = new byte[65536];
            while (true) {
                DatagramPacket packet = new DatagramPacket(buf, buf.length);
                receiver.receive(packet);
                // A new sequence number starts a new frame, so bytes gathered from a frame caught
                // partway through are dropped.
                if (buf[1] != seq) {
                    seq = buf[1];
                    received = 0;
                    frame.reset();
                }
                // The length is sent as raw decimal digit values, not characters. For buf[3] = 4
                // and digits 1, 4, 0, 0, the loop gives 1400, and the payload starts at index 4 +
                // 4 = 8.
                int unit = 0;
                for (int i = 0; i < buf[3]; i++) {
                    unit = unit * 10 + buf[4 + i];
                }
                // Payloads are appended in arrival order, so the packets of a frame must arrive in
                // sequence.
                frame.write(buf, 4 + buf[3], unit);
                // The frame is whole once as many packets have arrived for the current sequence
                // number as byte 2 states.
                if (++received == buf[2]) {
                    break;
                }
            }
            // More than one packet shows the frame was split on sending and rebuilt here.
            assertTrue(received > 1);
            BufferedImage picture = ImageIO.read(new ByteArrayInputStream(frame.toByteArray()));
            // The picture is the full screen, not just the window.
            Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
            assertEquals(screen.width, picture.getWidth());
            assertEquals(screen.height, picture.getHeight());
            // Screen point (300, 450) lies inside the red band traced above. The loose limits
            // allow for lossy encoding of the colours.
            Color red = new Color(picture.getRGB(300, 450));
            assertTrue(red.getRed() > 200 && red.getGreen() < 60 && red.getBlue() < 60, red.toString());
        } finally {
            // Stops the sender started by main and removes the window, whether or not the checks
            // passed.
            SyncScreenServer.getServer().stop();
            SwingUtilities.invokeAndWait(window::dispose);
        }
    }
}

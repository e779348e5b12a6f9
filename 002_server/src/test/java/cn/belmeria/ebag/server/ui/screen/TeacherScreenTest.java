/*
 * Encodes a 320x240 picture, red above and blue below, as JPEG, opens TeacherScreen on port 9877
 * and multicasts the JPEG in framed slices until the content pane is replaced. The new pane is
 * then painted off screen and sampled. Last, a WINDOW_CLOSING event is dispatched, and every
 * TeacherScreen.DispThread among the live threads must end.
 */
package cn.belmeria.ebag.server.ui.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.nio.ByteBuffer;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

/**
 * The sharing window: a JPEG multicast to 237.0.0.100 in 1040-byte slices is shown in it, at the size of the
 * placeholder picture (a screen's); closing it stops the receiving.
 */
class TeacherScreenTest {

    @Test
    void showScreenShowsAJpegSentInSlicesAndClosingTheWindowStopsIt() throws Exception {
        BufferedImage sent = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
        Graphics g = sent.getGraphics();
        g.setColor(Color.RED);
        g.fillRect(0, 0, 320, 120);
        g.setColor(Color.BLUE);
        g.fillRect(0, 120, 320, 120);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(sent, "jpg", jpeg);
        byte[] data = jpeg.toByteArray();
        // Ceiling division: a 2500-byte JPEG gives (2500 + 1023) / 1024 = 3 slices, the last
        // holding 2500 - 2 * 1024 = 452 bytes.
        int slices = (data.length + 1023) / 1024;

        TeacherScreen screen = TeacherScreen.getTeacherScreen();
        Container rest = screen.getContentPane();
        screen.showScreen(9877);
        assertTrue(screen.isVisible());
        try (MulticastSocket sender = new MulticastSocket()) {
            InetAddress group = InetAddress.getByName("237.0.0.100");
            // one frame after another (image number, slice count, slice index, payload size, payload) until shown
            for (int seq = 0; seq < 50 && screen.getContentPane() == rest; seq++) {
                for (int i = 0; i < slices; i++) {
                    int size = Math.min(1024, data.length - i * 1024);
                    // Four ints make a 16-byte header, so a full slice fills 16 + 1024 = 1040
                    // bytes; a shorter last slice is still sent as 1040 bytes, zero-padded, and
                    // its size field marks where the payload ends.
                    ByteBuffer packet = ByteBuffer.allocate(1040).putInt(seq).putInt(slices).putInt(i).putInt(size);
                    packet.put(data, i * 1024, size);
                    sender.send(new DatagramPacket(packet.array(), 1040, group, 9877));
                }
                Thread.sleep(200);
            }
        }
        Container shown = screen.getContentPane();
        assertNotSame(rest, shown);
        assertEquals(new Dimension(1280, 720), screen.getSize());
        BufferedImage window = new BufferedImage(shown.getWidth(), shown.getHeight(), BufferedImage.TYPE_INT_RGB);
        // invokeAndWait blocks until painting on the event thread is done, so the pixels are
        // complete when read.
        EventQueue.invokeAndWait(() -> shown.paint(window.createGraphics()));
        // Points at 1/8 and 7/8 of the height lie well inside each half, away from JPEG blur along
        // the middle edge.
        assertEquals(Color.RED, near(new Color(window.getRGB(window.getWidth() / 2, window.getHeight() / 8))));
        assertEquals(Color.BLUE, near(new Color(window.getRGB(window.getWidth() / 2, window.getHeight() * 7 / 8))));

        EventQueue.invokeAndWait(() -> screen.dispatchEvent(new WindowEvent(screen, WindowEvent.WINDOW_CLOSING)));
        assertFalse(screen.isVisible());
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof TeacherScreen.DispThread) {
                thread.join(8000);
                assertFalse(thread.isAlive());
            }
        }
    }

    /**
     * JPEG is lossy, so (250, 5, 3) maps to Color.RED and (10, 20, 240) to Color.BLUE; any other
     * colour comes back unchanged, so the assertion shows the real value.
     */
    private static Color near(Color c) {
        return c.getRed() > 200 && c.getGreen() < 60 && c.getBlue() < 60 ? Color.RED
                : c.getBlue() > 200 && c.getRed() < 60 && c.getGreen() < 60 ? Color.BLUE : c;
    }
}

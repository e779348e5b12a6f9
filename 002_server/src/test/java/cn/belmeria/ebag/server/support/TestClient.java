/*
 * Plays one device on the program's socket from a chosen loopback address. Frames are JSON text
 * ended by "$_$". readFrame splits them out of a byte buffer that keeps whatever arrived after the
 * last delimiter. read, read(int) and noMessage build on it and skip heartbeat replies. An
 * optional daemon thread sends a heartbeat every two seconds through the same synchronized send as
 * the test. The socket's 8000 ms read timeout also sets how long each wait may last.
 */
package cn.belmeria.ebag.server.support;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * A tablet or teacher app on the socket: JSON frames ended by $_$, from its own loopback address, sending a
 * heartbeat every two seconds as the apps do (heartbeat replies are not handed to the test).
 */
public class TestClient implements Closeable {

    private final Socket socket;
    private final InputStream in;
    /**
     * Holds bytes read but not yet returned as a frame, possibly the start of the next frame.
     */
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
    private final boolean heartbeat;

    public TestClient(String localAddress) throws IOException {
        this(localAddress, true);
    }

    public TestClient(String localAddress, boolean heartbeat) throws IOException {
        socket = new Socket();
        // Port 0 lets the system choose the port; the chosen address tells the server which device
        // is connecting.
        socket.bind(new InetSocketAddress(InetAddress.getByName(localAddress), 0));
        socket.connect(new InetSocketAddress("127.0.0.1", 8606));
        // A read that gets no bytes for 8 s throws SocketTimeoutException instead of hanging the
        // test.
        socket.setSoTimeout(8000);
        in = socket.getInputStream();
        this.heartbeat = heartbeat;
        if (heartbeat) {
            Thread beat = new Thread(() -> {
                try {
                    // The loop ends on close: either isClosed turns true or send throws, and the
                    // exception is swallowed.
                    while (!socket.isClosed()) {
                        Thread.sleep(2000);
                        send("{\"header\":{\"messageId\":2,\"type\":1}}");
                    }
                } catch (Exception e) {
                    // closed
                }
            }, "heartbeat " + localAddress);
            // As a daemon, the heartbeat thread does not keep the JVM alive after the tests.
            beat.setDaemon(true);
            beat.start();
        }
    }

    /** The data of a frame's body. */
    public static JSONObject data(JSONObject frame) {
        return frame.getJSONObject("body").getJSONObject("data");
    }

    /** Sends a handshake (with the client kind as handler, or none) and returns its reply. */
    public JSONObject handshake(String handler) throws IOException {
        request(1, handler, "{}");
        return read(1);
    }

    /**
     * Synchronized so that a heartbeat and a test frame never interleave their bytes on the
     * stream.
     */
    public synchronized void send(String frame) throws IOException {
        socket.getOutputStream().write((frame + "$_$").getBytes(StandardCharsets.UTF_8));
        socket.getOutputStream().flush();
    }

    /** Sends a request with this id, an optional handler and body data. */
    public void request(int messageId, String handler, Object data) throws IOException {
        JSONObject frame = new JSONObject();
        frame.put("header", JSON.parseObject("{\"messageId\":" + messageId + ",\"type\":1,\"version\":1}"));
        frame.put("handler", handler);
        JSONObject body = new JSONObject();
        // String data is parsed as JSON so the body carries an object rather than a quoted string,
        // e.g. "{}" becomes an empty object.
        body.put("data", data instanceof String ? JSON.parse((String) data) : data);
        frame.put("body", body);
        send(frame.toJSONString());
    }

    /** Next frame (other than a heartbeat reply when this client sends heartbeats), or an IOException when none comes within the timeout. */
    public JSONObject read() throws IOException {
        // A fixed deadline stops a stream of heartbeat replies from stretching the wait past the
        // timeout.
        long deadline = System.currentTimeMillis() + socket.getSoTimeout();
        while (true) {
            if (System.currentTimeMillis() > deadline) {
                throw new java.net.SocketTimeoutException("no message");
            }
            JSONObject frame = readFrame();
            // Heartbeat replies (id 2) are dropped only for clients that send heartbeats; other
            // clients see them.
            if (!heartbeat || frame.getJSONObject("header").getIntValue("messageId") != 2) {
                return frame;
            }
        }
    }

    private JSONObject readFrame() throws IOException {
        while (true) {
            String text = pending.toString(StandardCharsets.UTF_8);
            int end = text.indexOf("$_$");
            if (end >= 0) {
                pending.reset();
                // Keeps the rest after the delimiter: a buffer holding A$_$B returns A and keeps
                // B.
                pending.write(text.substring(end + 3).getBytes(StandardCharsets.UTF_8));
                return JSON.parseObject(text.substring(0, end));
            }
            byte[] chunk = new byte[8192];
            int n = in.read(chunk);
            // A negative count means the server closed the connection, so no frame can come.
            if (n < 0) {
                throw new IOException("closed");
            }
            pending.write(chunk, 0, n);
        }
    }

    /** Next frame with this message id, skipping others. */
    public JSONObject read(int messageId) throws IOException {
        // read throws on its own timeout; this deadline also bounds a stream of frames with other
        // ids.
        long deadline = System.currentTimeMillis() + socket.getSoTimeout();
        while (true) {
            if (System.currentTimeMillis() > deadline) {
                throw new java.net.SocketTimeoutException("no message " + messageId);
            }
            JSONObject frame = read();
            if (frame.getJSONObject("header").getIntValue("messageId") == messageId) {
                return frame;
            }
        }
    }

    /** Whether no frame with this message id comes for this long (other frames are read and dropped). */
    public boolean noMessage(int messageId, int millis) throws IOException {
        long deadline = System.currentTimeMillis() + millis;
        try {
            while (System.currentTimeMillis() < deadline) {
                // The timeout shrinks to the time left, at least 1 ms, because a timeout of 0
                // would mean waiting forever.
                socket.setSoTimeout((int) Math.max(1, deadline - System.currentTimeMillis()));
                if (read().getJSONObject("header").getIntValue("messageId") == messageId) {
                    return false;
                }
            }
            return true;
        } catch (java.net.SocketTimeoutException e) {
            // A timeout means no frame of that id arrived before the deadline.
            return true;
        } finally {
            // Restores the usual 8000 ms, whichever way the method ends.
            socket.setSoTimeout(8000);
        }
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }
}

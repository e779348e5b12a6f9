/*
 * Brings the whole program up once per JVM: the cloud server on port 8700, then
 * EBagApplication.main on its own thread. start returns only after ports 8606 and 8991 accept
 * connections. The await methods poll probes every 100 ms because the program works on its own
 * threads.
 */
package cn.belmeria.ebag.server.support;

import cn.belmeria.ebag.server.EBagApplication;
import cn.belmeria.ebag.stub.cloud.CloudServer;

import java.net.Socket;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

/**
 * The program as its own start brings it up (Spring context, socket server, Jetty), once per test run, with the
 * cloud platform stand-in on the port config.properties names.
 */
public final class TestServer {

    /**
     * Guarded by start's synchronization, so concurrent callers start the program only once.
     */
    private static boolean started;

    private static CloudServer cloud;

    private TestServer() {
    }

    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        cloud = CloudServer.start(8700);
        // On a daemon thread, so start can return and the JVM can still exit after the tests.
        Thread main = new Thread(() -> EBagApplication.main(new String[0]), "program");
        main.setDaemon(true);
        main.start();
        // started is set only after both ports answer, so a failed start is tried again on the
        // next call.
        waitForPort(8606);
        waitForPort(8991);
        started = true;
    }

    public static CloudServer cloud() {
        return cloud;
    }

    /** The probe's value once it is there (not null, false nor empty): the program does much on its own threads. */
    public static <T> T await(Callable<T> probe) throws Exception {
        // 600 tries 100 ms apart give roughly a minute.
        for (int i = 0; i < 600; i++) {
            T value = probe.call();
            // Null, Boolean.FALSE and an empty List count as not there yet; any other value is
            // returned.
            if (value != null && !Boolean.FALSE.equals(value) && !(value instanceof List && ((List<?>) value).isEmpty())) {
                return value;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("the program did not get there");
    }

    /** The probe's value once it is there and ready. */
    public static <T> T await(Callable<T> probe, Predicate<T> ready) throws Exception {
        return await(() -> {
            T value = probe.call();
            // Values that fail ready become null, so the outer await keeps polling.
            return value != null && ready.test(value) ? value : null;
        });
    }

    private static void waitForPort(int port) throws Exception {
        // The port is tried up to 600 times, about a minute in all.
        for (int i = 0; i < 600; i++) {
            try (Socket ignored = new Socket("127.0.0.1", port)) {
                return;
            } catch (Exception e) {
                Thread.sleep(100);
            }
        }
        throw new IllegalStateException("port " + port + " does not answer");
    }
}

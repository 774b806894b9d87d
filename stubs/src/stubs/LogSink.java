package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Scanner;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Stands in for the debug log sink that tools.LogUploader posts to (port 8082, /stabilityTool/sdkErrorLog.jsp,
 * at the fixed IP of AppLogger.logHost; the run sets AppLogger.logHost = "127.0.0.1"). Keeps each text received.
 */
public final class LogSink {
    public static final BlockingQueue<String> received = new LinkedBlockingQueue<>();
    private static HttpServer server;

    public static void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 8082), 0);
        server.createContext("/stabilityTool/sdkErrorLog.jsp", ex -> {
            received.add(new Scanner(ex.getRequestBody(), "ISO-8859-1").useDelimiter("\\A").next());
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        server.start();
    }

    public static void stop() {
        server.stop(0);
    }

    /** by hand: java -cp target/test-classes stubs.LogSink (prints each log received) */
    public static void main(String[] args) throws Exception {
        start();
        while (true) {
            System.out.println(received.take());
        }
    }
}

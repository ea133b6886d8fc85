package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

/**
 * Stand-in servers for the app, on one local port: the app service (AppServiceStub). The setting
 * {@code -Dappstore.server=http://127.0.0.1:PORT} points the app's named addresses here.
 * Start: {@code mvn -B -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=stubs.StubServer -Dexec.arguments=8080}
 */
public final class StubServer {
    private StubServer() {
    }

    /** Binds 127.0.0.1:port (0 = a free port), registers every stub and starts serving. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        AppServiceStub.register(server);
        SignInStub.register(server);
        server.start();
        return server;
    }

    /** Starts the stubs on a free local port and points the app at them ({@link #pointAppAt}). */
    public static HttpServer startForApp() throws IOException {
        HttpServer server = start(0);
        pointAppAt(server);
        return server;
    }

    /** Sets appstore.server to server's local address and returns that base. */
    public static String pointAppAt(HttpServer server) {
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("appstore.server", base);
        return base;
    }

    /** Clears appstore.server, so the code's own addresses stand again, and stops server if there is one. */
    public static void stopForApp(HttpServer server) {
        System.clearProperty("appstore.server");
        if (server != null) {
            server.stop(0);
        }
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stub servers on http://127.0.0.1:" + server.getAddress().getPort());
    }
}

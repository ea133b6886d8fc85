package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

/**
 * Stand-in servers for the app, on one local port: the app service (AppServiceStub). The setting
 * {@code -Dappstore.server=http://127.0.0.1:PORT} points the app's named addresses here.
 * Start: {@code mvn -B -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=stubs.StubServer -Dexec.args=8080}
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

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stub servers on http://127.0.0.1:" + server.getAddress().getPort());
    }
}

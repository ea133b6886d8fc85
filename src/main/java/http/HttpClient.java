/*
 * Posting happens in two stages. post resolves the address on the caller's thread and queues the
 * work on a shared cached thread pool. send then runs on a pool thread: it opens a connection,
 * attaches the stored cookies, writes the form bytes, records the reply's cookies and reads the
 * body. The timeouts are read when send runs, not when post is called.
 */
package http;

import com.cydarex.ssappstorelcher.ServerAddress;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Posts a form in the background and hands the reply's text, or the failure, to a ResponseCallback on that thread.
 * All instances share one cookie store, so that the two posts of one ServiceClient exchange belong to one server
 * session. The address goes through ServerAddress.of; a malformed one throws at once.
 */
public final class HttpClient {
    private static final CookieManager COOKIES = new CookieManager();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /**
     * Timeouts in milliseconds, each 10 seconds unless a setter changes it first.
     */
    private int connectTimeout = 10000;
    private int readTimeout = 10000;

    public void setConnectTimeout(int millis) {
        connectTimeout = millis;
    }

    public void setReadTimeout(int millis) {
        readTimeout = millis;
    }

    public void post(String url, FormBody body, ResponseCallback callback) {
        final URI uri = URI.create(ServerAddress.of(url));
        EXECUTOR.execute(() -> {
            String reply;
            try {
                reply = send(uri, body);
            } catch (Exception e) {
                callback.onFailure(e);
                return;
            }
            callback.onSuccess(reply);
        });
    }

    private String send(URI uri, FormBody body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) uri.toURL().openConnection();
        try {
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", FormBody.CONTENT_TYPE);
            // Each matching cookie value is added rather than set, so several values for one
            // header all go out.
            for (Map.Entry<String, List<String>> header : COOKIES.get(uri, new HashMap<>()).entrySet()) {
                for (String value : header.getValue()) {
                    connection.addRequestProperty(header.getKey(), value);
                }
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toBytes());
            }
            int status = connection.getResponseCode();
            // Cookies are stored before the status check, so a session cookie on an error reply
            // still reaches the next post.
            COOKIES.put(uri, connection.getHeaderFields());
            // Integer division keeps only the status class: 204 gives 2 and passes, while 302
            // gives 3 and 404 gives 4, and both throw.
            if (status / 100 != 2) {
                throw new IOException("HTTP " + status);
            }
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    reply.write(buffer, 0, n);
                }
            }
            // The whole reply is buffered and then decoded as UTF-8, whatever charset the server
            // declares.
            return new String(reply.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            // Runs after a return and after every exception alike, so no connection stays open.
            connection.disconnect();
        }
    }
}

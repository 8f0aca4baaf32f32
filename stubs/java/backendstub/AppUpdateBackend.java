/*
 * Stand-in for the maker's backend, update part: a small local HTTP server for AppUpdateApi
 * (GET v1/app/update) that reports no newer version (version code 0, not forced), so the app's
 * update check ends with "latest" and no dialog. The app is pointed at it with the base URL setting
 * (BackendApis.BASE_URL_PROPERTY).
 */
package backendstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class AppUpdateBackend implements AutoCloseable {
    private final HttpServer server;

    /** Starts on the loopback interface; port 0 picks a free port. */
    public AppUpdateBackend(int port) throws IOException {
        this(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0));
        server.start();
    }

    /** Serves its paths on a server shared with the other stand-ins; the caller starts and stops it. */
    public AppUpdateBackend(HttpServer shared) {
        server = shared;
        server.createContext("/v1/app/update", this::update);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void update(HttpExchange ex) throws IOException {
        if (!"GET".equals(ex.getRequestMethod())) {
            send(ex, 405, "{\"error\":\"method_not_allowed\"}");
            return;
        }
        send(ex, 200, "{\"versionCode\":0,\"forceUpdate\":false}");
    }

    private static void send(HttpExchange ex, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}

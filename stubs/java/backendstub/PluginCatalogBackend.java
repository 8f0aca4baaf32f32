/*
 * Stand-in for the maker's backend, plugin-catalogue part: a small local HTTP server answering
 * GET plugins/catalog.json with the official plugin catalogue that PluginMarketplaceRepository
 * fetches. The catalogue holds the plugins added with add() (name, file name and the SHA-256 of
 * the APK bytes given); it names an https files base URL, as the app requires, and this server
 * serves no APK files. The app is pointed at it with the catalogue URL setting
 * (PluginMarketplaceRepository.CATALOG_URL_PROPERTY).
 */
package backendstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PluginCatalogBackend implements AutoCloseable {
    private final HttpServer server;
    private final List<JSONObject> plugins = new CopyOnWriteArrayList<>();

    /** Starts on the loopback interface; port 0 picks a free port. */
    public PluginCatalogBackend(int port) throws IOException {
        this(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0));
        server.start();
    }

    /** Serves its paths on a server shared with the other stand-ins; the caller starts and stops it. */
    public PluginCatalogBackend(HttpServer shared) {
        server = shared;
        server.createContext("/plugins/catalog.json", this::catalog);
    }

    public String catalogUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/plugins/catalog.json";
    }

    /** Lists a plugin whose APK file has these bytes. */
    public void add(String packageName, String displayName, String file, byte[] apk) throws JSONException {
        plugins.add(new JSONObject()
                .put("packageName", packageName)
                .put("displayName", displayName)
                .put("file", file)
                .put("sha256", sha256Hex(apk))
                .put("sizeBytes", apk.length));
    }

    private void catalog(HttpExchange ex) throws IOException {
        if (!"GET".equals(ex.getRequestMethod())) {
            send(ex, 405, "{\"error\":\"method_not_allowed\"}");
            return;
        }
        try {
            JSONObject body = new JSONObject()
                    .put("baseUrl", "https://127.0.0.1:" + server.getAddress().getPort() + "/plugins/files")
                    .put("plugins", new JSONArray(plugins));
            send(ex, 200, body.toString());
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static String sha256Hex(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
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

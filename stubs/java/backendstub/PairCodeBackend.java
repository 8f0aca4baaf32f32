/*
 * Stand-in for the maker's backend, pair-code part only (v1/pair/*): a small local HTTP server that
 * keeps published script-app packages in memory under 8-digit codes for 24 hours, answers lookups,
 * redeems (with a download URL on this same server), stats, and serves the package bytes. The app's
 * LicenseApiService is pointed at it with a base URL setting in runs and tests.
 */
package backendstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONObject;

public final class PairCodeBackend implements AutoCloseable {
    private static final long TTL_SEC = 24 * 3600;
    private static final int MAX_BYTES = 8 * 1024 * 1024;

    private static final class Entry {
        final String code;
        final String objectId;
        final byte[] bytes;
        final String sha256;
        final String appName;
        final String author;
        final long expiresAt;
        long downloads;

        Entry(String code, String objectId, byte[] bytes, String sha256, String appName, String author, long expiresAt) {
            this.code = code;
            this.objectId = objectId;
            this.bytes = bytes;
            this.sha256 = sha256;
            this.appName = appName;
            this.author = author;
            this.expiresAt = expiresAt;
        }
    }

    private final HttpServer server;
    private final Map<String, Entry> byCode = new ConcurrentHashMap<>();
    private final Map<String, Entry> byObject = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    /** Starts on the loopback interface; port 0 picks a free port. */
    public PairCodeBackend(int port) throws IOException {
        this(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0));
        server.start();
    }

    /** Serves its paths on a server shared with the other stand-ins; the caller starts and stops it. */
    public PairCodeBackend(HttpServer shared) {
        server = shared;
        server.createContext("/v1/pair/", this::handle);
    }

    /** Base URL for Retrofit, ending with a slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            Matcher m;
            if (method.equals("POST") && path.equals("/v1/pair/publish")) {
                publish(ex);
            } else if ((m = Pattern.compile("^/v1/pair/objects/([\\w-]+)$").matcher(path)).matches()) {
                Entry e = byObject.get(m.group(1));
                if (e == null) {
                    error(ex, 404, "notFound");
                } else {
                    send(ex, 200, "application/octet-stream", e.bytes);
                }
            } else if ((m = Pattern.compile("^/v1/pair/codes/([^/]+)(/redeem|/stats)?$").matcher(path)).matches()) {
                String code = m.group(1);
                String action = m.group(2);
                if (!code.matches("\\d{8}")) {
                    error(ex, 400, "badCode");
                    return;
                }
                Entry e = byCode.get(code);
                if (e == null) {
                    error(ex, 404, "notFound");
                    return;
                }
                boolean expired = now() >= e.expiresAt;
                if (action != null && action.equals("/stats")) {
                    json(ex, new JSONObject().put("appName", e.appName).put("author", e.author)
                            .put("expiresAt", e.expiresAt).put("downloadCount", e.downloads).put("expired", expired));
                } else if (expired) {
                    error(ex, 410, "expired");
                } else if (action == null) {
                    json(ex, new JSONObject().put("appName", e.appName).put("author", e.author)
                            .put("expiresAt", e.expiresAt).put("sha256", e.sha256).put("sizeBytes", e.bytes.length));
                } else if (method.equals("POST")) {
                    synchronized (e) {
                        e.downloads++;
                    }
                    json(ex, new JSONObject().put("downloadUrl", baseUrl() + "v1/pair/objects/" + e.objectId)
                            .put("sha256", e.sha256).put("sizeBytes", e.bytes.length).put("author", e.author)
                            .put("appName", e.appName).put("expiresAt", e.expiresAt));
                } else {
                    error(ex, 405, "methodNotAllowed");
                }
            } else {
                error(ex, 404, "notFound");
            }
        } catch (Exception e) {
            error(ex, 500, "internal");
        } finally {
            ex.close();
        }
    }

    private void publish(HttpExchange ex) throws Exception {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type == null ? "" : type);
        if (!bm.find()) {
            error(ex, 400, "badRequest");
            return;
        }
        byte[] body = readAll(ex.getRequestBody());
        JSONObject meta = null;
        byte[] pkg = null;
        for (byte[] part : splitParts(body, ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1))) {
            int headerEnd = indexOf(part, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
            if (headerEnd < 0) continue;
            String headers = new String(part, 0, headerEnd, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(part, headerEnd + 4, part.length);
            if (headers.contains("name=\"meta\"")) {
                meta = new JSONObject(new String(content, StandardCharsets.UTF_8));
            } else if (headers.contains("name=\"package\"")) {
                pkg = content;
            }
        }
        if (meta == null || pkg == null) {
            error(ex, 400, "badRequest");
            return;
        }
        if (pkg.length > MAX_BYTES) {
            error(ex, 413, "payloadTooLarge");
            return;
        }
        String sha = sha256(pkg);
        if (!sha.equalsIgnoreCase(meta.optString("sha256"))) {
            error(ex, 400, "sha256Mismatch");
            return;
        }
        String code;
        do {
            code = String.format("%08d", random.nextInt(100_000_000));
        } while (byCode.containsKey(code));
        String objectId = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        Entry e = new Entry(code, objectId, pkg, sha, meta.optString("appName"), meta.optString("author"), now() + TTL_SEC);
        byCode.put(code, e);
        byObject.put(objectId, e);
        json(ex, new JSONObject().put("code", code).put("expiresAt", e.expiresAt).put("objectId", objectId));
    }

    /** The parts between boundary lines, each without its leading CRLF and trailing CRLF. */
    private static java.util.List<byte[]> splitParts(byte[] body, byte[] boundary) {
        java.util.List<byte[]> parts = new java.util.ArrayList<>();
        int at = indexOf(body, boundary, 0);
        while (at >= 0) {
            int start = at + boundary.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the boundary
            int next = indexOf(body, boundary, start);
            if (next < 0) break;
            parts.add(java.util.Arrays.copyOfRange(body, start, next - 2));
            at = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (data[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String sha256(byte[] bytes) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(bytes)) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void json(HttpExchange ex, JSONObject body) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void error(HttpExchange ex, int status, String key) {
        try {
            send(ex, status, "application/json; charset=utf-8",
                    ("{\"error\":\"" + key + "\"}").getBytes(StandardCharsets.UTF_8));
        } catch (IOException ignored) {
            // the client went away
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}

/*
 * Stand-in for the maker's backend, account and licence part: a small local HTTP server for
 * AuthApiService (v1/auth/sms/send, v1/auth/sms/login, v1/auth/logout) and LicenseApiService's
 * licence calls. Sign-in by SMS is plain: a code is "sent" (kept in memory, its text queued for
 * whoever stands in for the phone: nextText) and a login with that code gets a session token. Every licence call (activate, exec, attest, session, renew, cap,
 * token grant, status, entitlement, builds, share policy) is refused with HTTP 403, so no licence check passes.
 * The app is pointed at it with the base URL setting (BackendApis.BASE_URL_PROPERTY).
 */
package backendstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import org.json.JSONException;
import org.json.JSONObject;

public final class AccountLicenseBackend implements AutoCloseable {
    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> codesByPhone = new ConcurrentHashMap<>();
    private final Map<String, String> phonesByToken = new ConcurrentHashMap<>();
    private final Queue<String> texts = new ConcurrentLinkedQueue<>();

    /** Starts on the loopback interface; port 0 picks a free port. */
    public AccountLicenseBackend(int port) throws IOException {
        this(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0));
        server.start();
    }

    /** Serves its paths on a server shared with the other stand-ins; the caller starts and stops it. */
    public AccountLicenseBackend(HttpServer shared) {
        server = shared;
        server.createContext("/v1/auth/", this::auth);
        for (String path : new String[] {"/v1/activate", "/v1/exec/", "/v1/attest", "/v1/session/", "/v1/renew",
                "/v1/cap/", "/v1/report", "/v1/token/", "/v1/status", "/v1/entitlement/", "/v1/builds",
                "/v1/share-policy"}) {
            server.createContext(path, ex -> send(ex, 403, "{\"error\":\"license_refused\"}"));
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The last code "sent" to this phone, as the SMS would carry it. */
    public String lastCode(String phone) {
        return codesByPhone.get(phone);
    }

    /** The oldest text "sent" and not yet taken, "PHONE CODE" as the phone's SMS inbox gets it; null when none waits. */
    public String nextText() {
        return texts.poll();
    }

    private void auth(HttpExchange ex) throws IOException {
        try {
            handleAuth(ex);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private void handleAuth(HttpExchange ex) throws IOException, JSONException {
        String path = ex.getRequestURI().getPath();
        JSONObject body;
        try {
            body = new JSONObject(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            send(ex, 400, new JSONObject().put("error", "bad_request").toString());
            return;
        }
        String phone = body.optString("phone", "");
        switch (path) {
            case "/v1/auth/sms/send": {
                if (!phone.matches("1\\d{10}")) {
                    send(ex, 400, new JSONObject().put("error", "badPhone").toString());
                    return;
                }
                String code = String.format("%06d", random.nextInt(1_000_000));
                codesByPhone.put(phone, code);
                texts.add(phone + " " + code);
                send(ex, 200, new JSONObject().put("sent", true).toString());
                return;
            }
            case "/v1/auth/sms/login": {
                String code = codesByPhone.get(phone);
                if (code == null || !code.equals(body.optString("code"))) {
                    send(ex, 401, new JSONObject().put("error", "codeMismatch").toString());
                    return;
                }
                codesByPhone.remove(phone);
                String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
                phonesByToken.put(token, phone);
                JSONObject account = new JSONObject()
                        .put("accountId", "acc-" + phone.substring(7))
                        .put("nickname", "用户" + phone.substring(7))
                        .put("phoneMasked", phone.substring(0, 3) + "****" + phone.substring(7))
                        .put("accountType", "member")
                        .put("status", "active");
                send(ex, 200, new JSONObject().put("token", token).put("account", account).toString());
                return;
            }
            case "/v1/auth/logout": {
                String auth = ex.getRequestHeaders().getFirst("Authorization");
                if (auth != null && auth.startsWith("Bearer ")) phonesByToken.remove(auth.substring(7));
                send(ex, 200, new JSONObject().put("ok", true).toString());
                return;
            }
            default:
                send(ex, 404, new JSONObject().put("error", "not_found").toString());
        }
    }

    private static void send(HttpExchange ex, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json");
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

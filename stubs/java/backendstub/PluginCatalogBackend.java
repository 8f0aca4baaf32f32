/*
 * Stand-in for the maker's backend, plugin-catalogue part: a small local HTTP server answering
 * GET plugins/catalog.json with the official plugin catalogue that PluginMarketplaceRepository
 * fetches. The catalogue holds the plugins added with add() (name, file name and the SHA-256 of
 * the APK bytes given); its files base URL is https, as the app requires: a second, HTTPS server
 * on another loopback port serves each added APK at plugins/files/<file>, with a self-signed
 * certificate made at start for IP 127.0.0.1. A JVM trusts it through the trust store that
 * trustStore() writes (javax.net.ssl.trustStore). The app is pointed at the catalogue with the
 * catalogue URL setting (PluginMarketplaceRepository.CATALOG_URL_PROPERTY).
 */
package backendstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import adb.AdbSocketFactory;
import adb.DerEncoder;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PluginCatalogBackend implements AutoCloseable {
    private final HttpServer server;
    private final List<JSONObject> plugins = new CopyOnWriteArrayList<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final HttpsServer filesServer;
    private final X509Certificate certificate;

    /** Starts on the loopback interface; port 0 picks a free port. */
    public PluginCatalogBackend(int port) throws IOException {
        this(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0));
        server.start();
    }

    /** Serves its paths on a server shared with the other stand-ins; the caller starts and stops it. */
    public PluginCatalogBackend(HttpServer shared) {
        server = shared;
        server.createContext("/plugins/catalog.json", this::catalog);
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            KeyPair keys = generator.generateKeyPair();
            certificate = selfSigned(keys);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(new KeyManager[] {new AdbSocketFactory.SingleKeyManager(keys.getPrivate(), certificate)}, null, null);
            filesServer = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            filesServer.setHttpsConfigurator(new HttpsConfigurator(tls));
        } catch (GeneralSecurityException | IOException e) {
            throw new IllegalStateException(e);
        }
        filesServer.createContext("/plugins/files/", this::file);
        filesServer.start();
    }

    /** Writes a trust store (JKS, password changeit) holding the files server's certificate. */
    public File trustStore() throws IOException, GeneralSecurityException {
        KeyStore store = KeyStore.getInstance("JKS");
        store.load(null, null);
        store.setCertificateEntry("plugin-files", certificate);
        File file = File.createTempFile("plugin-files", ".jks");
        file.deleteOnExit();
        try (OutputStream out = new FileOutputStream(file)) {
            store.store(out, "changeit".toCharArray());
        }
        return file;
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
        files.put(file, apk);
    }

    private void file(HttpExchange ex) throws IOException {
        byte[] apk = files.get(ex.getRequestURI().getPath().substring("/plugins/files/".length()));
        if (apk == null || !"GET".equals(ex.getRequestMethod())) {
            send(ex, 404, "{\"error\":\"not_found\"}");
            return;
        }
        ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        ex.sendResponseHeaders(200, apk.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(apk);
        }
    }

    /** A self-signed X.509 v3 certificate whose subject alternative name is IP 127.0.0.1. */
    private static X509Certificate selfSigned(KeyPair keys) throws GeneralSecurityException {
        DerEncoder der = DerEncoder.INSTANCE;
        byte[] algorithm = der.sequence(der.tlv(6, der.getSHA256_WITH_RSA_OID()), der.tlv(5, new byte[0]));
        byte[] name = der.sequence(der.tlv(0x31, der.sequence(
                der.tlv(6, der.getNAME_ATTRIBUTE_OID()), der.tlv(12, "127.0.0.1".getBytes(StandardCharsets.UTF_8)))));
        byte[] validity = der.sequence(der.tlv(23, "700101000000Z".getBytes(StandardCharsets.US_ASCII)),
                der.tlv(24, "20991231235959Z".getBytes(StandardCharsets.US_ASCII)));
        // extensions [3]: subjectAltName (2.5.29.17) = iPAddress [7] 127.0.0.1
        byte[] altName = der.sequence(der.tlv(6, new byte[] {0x55, 0x1D, 0x11}),
                der.tlv(4, der.sequence(der.tlv(0x87, new byte[] {127, 0, 0, 1}))));
        byte[] tbs = der.sequence(der.tlv(0xA0, der.tlv(2, new byte[] {2})), der.tlv(2, new byte[] {1}), algorithm, name,
                validity, name, keys.getPublic().getEncoded(), der.tlv(0xA3, der.sequence(altName)));
        Signature signer = Signature.getInstance("SHA256withRSA");
        signer.initSign(keys.getPrivate());
        signer.update(tbs);
        byte[] signature = signer.sign();
        byte[] bitString = new byte[signature.length + 1];
        System.arraycopy(signature, 0, bitString, 1, signature.length);
        return (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(der.sequence(tbs, algorithm, der.tlv(3, bitString))));
    }

    private void catalog(HttpExchange ex) throws IOException {
        if (!"GET".equals(ex.getRequestMethod())) {
            send(ex, 405, "{\"error\":\"method_not_allowed\"}");
            return;
        }
        try {
            JSONObject body = new JSONObject()
                    .put("baseUrl", "https://127.0.0.1:" + filesServer.getAddress().getPort() + "/plugins/files")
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
        filesServer.stop(0);
        server.stop(0);
    }
}

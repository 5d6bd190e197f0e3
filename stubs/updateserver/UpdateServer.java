// Stand-in for the app's update server (checkversion.php on the maker's site, which cannot be
// reached from here): a small HTTPS server on this machine that answers for one app id with the
// version it was started with, and with error 101 for any other app.
package updateserver;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public final class UpdateServer {
    /** The setting UpdateCheckTask reads its address from (the maker's address when unset). */
    public static final String ADDRESS_PROPERTY = "indrumar.updateAddress";

    private static final char[] PASSWORD = "update-server".toCharArray();

    /** Made once per run: keytool takes a while. */
    private static KeyStore keyStore;

    private final HttpsServer server;
    private final SSLContext clientContext;
    private SSLSocketFactory previousFactory;

    private UpdateServer(final String appId, final String version) throws Exception {
        KeyStore keys = keyStore();
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, PASSWORD);
        SSLContext serverContext = SSLContext.getInstance("TLS");
        serverContext.init(keyManagers.getKeyManagers(), null, null);

        KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
        trusted.load(null, null);
        Certificate certificate = keys.getCertificate("update-server");
        trusted.setCertificateEntry("update-server", certificate);
        TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagers.init(trusted);
        clientContext = SSLContext.getInstance("TLS");
        clientContext.init(null, trustManagers.getTrustManagers(), null);

        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(serverContext));
        server.createContext("/android/checkversion.php", exchange -> {
            String app = parameter(exchange.getRequestURI().getRawQuery(), "app");
            String body;
            if (appId.equals(app)) {
                body = "{\"error\":\"0\",\"response\":\"[{\\\"app\\\":\\\"" + appId + "\\\",\\\"version\\\":\\\"" + version + "\\\"}]\"}";
            } else {
                body = "{\"error\":\"101\",\"response\":\"Application not found\"}";
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    /** Starts a server that knows appId at version ("major.minor.patch"). */
    public static UpdateServer start(final String appId, final String version) throws Exception {
        return new UpdateServer(appId, version);
    }

    /** The address to which UpdateCheckTask appends the app id. */
    public String address() {
        return "https://localhost:" + server.getAddress().getPort() + "/android/checkversion.php?&auth=local&app=";
    }

    /**
     * Points the app's update check on this machine at this server: sets the address setting and
     * lets HTTPS connections trust this server's own certificate.
     */
    public UpdateServer use() {
        previousFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(clientContext.getSocketFactory());
        System.setProperty(ADDRESS_PROPERTY, address());
        return this;
    }

    /** Stops the server and takes the setting back. */
    public void stop() {
        System.clearProperty(ADDRESS_PROPERTY);
        if (previousFactory != null) {
            HttpsURLConnection.setDefaultSSLSocketFactory(previousFactory);
        }
        server.stop(0);
    }

    private static String parameter(final String query, final String name) {
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    /** A key pair and self-signed certificate for localhost, made by the JDK's keytool. */
    private static synchronized KeyStore keyStore() throws Exception {
        if (keyStore != null) {
            return keyStore;
        }
        File file = File.createTempFile("update-server", ".p12");
        file.delete();
        try {
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool",
                    "-genkeypair", "-alias", "update-server", "-keyalg", "RSA", "-keysize", "2048",
                    "-dname", "CN=localhost", "-ext", "SAN=dns:localhost,ip:127.0.0.1", "-validity", "2",
                    "-storetype", "PKCS12", "-keystore", file.getPath(),
                    "-storepass", new String(PASSWORD), "-keypass", new String(PASSWORD))
                    .redirectErrorStream(true).start();
            keytool.getInputStream().readAllBytes();
            if (!keytool.waitFor(60, TimeUnit.SECONDS) || keytool.exitValue() != 0) {
                throw new IllegalStateException("keytool could not make the server's certificate");
            }
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(file)) {
                keys.load(in, PASSWORD);
            }
            keyStore = keys;
            return keys;
        } finally {
            file.delete();
        }
    }
}

/*
 * Clicks the internet status tab's update button twice and reads back one row per checked service,
 * plus the public address fields. The first scan runs with nothing listening locally; the second
 * runs with a local HTTPS server on port 443 that answers every path with a fixed body. For the
 * second scan, the JVM-wide HttpsURLConnection socket factory and hostname verifier are replaced
 * with trust-all ones and restored in finally, so later tests get the defaults back. scan() waits
 * for the button to re-enable and maps each service name to its status, HTTPS time, ping time,
 * error text and resolved address. A last step drives ServiceArrayAdapter directly to check how it
 * reuses row views.
 */
package com.torvovio.wifianalyzer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import com.torvovio.wifianalyzer.gui.TextProgressBar;
import com.torvovio.wifianalyzer.internet.ServiceArrayAdapter;
import com.torvovio.wifianalyzer.internet.ServiceEntry;

import org.junit.Test;
import org.robolectric.annotation.ConscryptMode;

import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/** Job 15: the internet status tab, started by its update button. */
// The JDK's own TLS serves and trusts the local test server.
@ConscryptMode(ConscryptMode.Mode.OFF)
public class InternetStatusTest extends AppTestBase {

    @Test
    public void updateChecksEightServicesAndThePublicAddress() throws Exception {
        // Nothing answers on 127.0.0.1:443 yet: www.wikipedia.org resolves and pings but its HTTPS
        // connect fails; the other names do not resolve; the public address stays empty.
        Map<String, String[]> rows = scan();
        // The map is keyed by service name, so two services with the same name would show up here
        // as fewer than eight rows.
        assertEquals(8, rows.size());
        String[] wiki = rows.get("www.wikipedia.org");
        assertEquals("Not available", wiki[0]);
        // The reason carries the connection error, so a host that resolves with nothing listening
        // reports a refused connection.
        assertTrue(wiki[3], wiki[3].startsWith("Reason: ") && wiki[3].contains("refused"));
        assertTrue(wiki[2], wiki[2].matches("Ping: \\d+ ms"));
        String[] google = rows.get("www.google.com");
        assertEquals("Not available", google[0]);
        // For a name that does not resolve, the reason names the host itself, and ping has no time
        // to show.
        assertTrue(google[3], google[3].startsWith("Reason: ") && google[3].contains("www.google.com"));
        assertEquals("Ping: N/A", google[2]);
        // The public address lookup also goes to the local port, so with no server it leaves the
        // field empty.
        assertEquals("", text(R.id.textViewStatusPublicAddress));

        // A local HTTPS server answers both the service check and the address service.
        HttpsServer server = startLocalHttps("203.0.113.7\n");
        // These defaults are static and shared by every HttpsURLConnection in the JVM, so they are
        // saved before being replaced.
        SSLSocketFactory factory = HttpsURLConnection.getDefaultSSLSocketFactory();
        HostnameVerifier verifier = HttpsURLConnection.getDefaultHostnameVerifier();
        try {
            // The JDK provider is named explicitly, in line with the ConscryptMode OFF setting on
            // the class.
            SSLContext trustAll = SSLContext.getInstance("TLS", "SunJSSE");
            trustAll.init(null, new TrustManager[]{new TrustAll()}, null);
            HttpsURLConnection.setDefaultSSLSocketFactory(trustAll.getSocketFactory());
            // The key is issued to localhost while the app connects by service host name, so host
            // name checks are also turned off for this scan.
            HttpsURLConnection.setDefaultHostnameVerifier((host, session) -> true);
            rows = scan();
        } finally {
            HttpsURLConnection.setDefaultSSLSocketFactory(factory);
            HttpsURLConnection.setDefaultHostnameVerifier(verifier);
            // A delay of 0 stops the server at once, without waiting for open exchanges.
            server.stop(0);
        }
        assertEquals(8, rows.size());
        wiki = rows.get("www.wikipedia.org");
        // Either label passes, because the measured time depends on the machine.
        assertTrue(wiki[0], wiki[0].equals("Available") || wiki[0].equals("Slow"));
        assertTrue(wiki[1], wiki[1].matches("HTTPS: \\d+ ms"));
        assertTrue(wiki[2], wiki[2].matches("Ping: \\d+ ms"));
        // The service name resolves to the loopback address here, which is why its request reaches
        // the local server.
        assertEquals("IP: 127.0.0.1", wiki[4]);
        // A name that does not resolve to the local server still fails, even with the server
        // running.
        assertEquals("Not available", rows.get("www.live.com")[0]);
        assertEquals("Public IP: 203.0.113.7", text(R.id.textViewStatusPublicAddress));
        assertEquals("Public host name: 203.0.113.7", text(R.id.textViewStatusPublicHostname));

        // A failed row recycled for a service still being checked shows no stale error.
        ServiceEntry failed = new ServiceEntry("www.google.com", "G");
        failed.setDone(true);
        ListView list = (ListView) activity.findViewById(R.id.lvScannedServices);
        ServiceArrayAdapter adapter = new ServiceArrayAdapter(activity, R.layout.content_scanned_services_dark,
                Arrays.asList(failed, new ServiceEntry("www.live.com", "L")), "dark");
        // The view built for the finished row is passed back as the recycled view of a row still
        // in progress. The errors line must be hidden and ping re-enabled, or the old row's state
        // would carry over.
        View row = adapter.getView(1, adapter.getView(0, null, list), list);
        assertEquals(View.GONE, row.findViewById(R.id.tvInternetServiceErrors).getVisibility());
        assertTrue(row.findViewById(R.id.btnConnectedServicePing).isEnabled());
    }

    /** Clicks update and waits for "8 of 8"; answers url → status, https, ping, errors, address. */
    private Map<String, String[]> scan() throws Exception {
        Button update = (Button) activity.findViewById(R.id.btnUpdateInternetServices);
        TextProgressBar bar = (TextProgressBar) activity.findViewById(R.id.progressBarInternetServiceStatus);
        update.performClick();
        // Disabled right after the click shows the check has started. Its re-enabling marks the
        // end of the run.
        assertFalse(update.isEnabled());
        // The wait is bounded at 300 rounds of run(100), after which the assertions below fail
        // instead of hanging.
        for (int t = 0; t < 300 && !update.isEnabled(); t++) {
            run(100);
        }
        assertTrue(update.isEnabled());
        assertEquals("8 of 8", bar.getText());
        assertEquals(8, bar.getProgress());
        ListView list = (ListView) activity.findViewById(R.id.lvScannedServices);
        ListAdapter adapter = list.getAdapter();
        Map<String, String[]> rows = new HashMap<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // No recycled view is passed, so each row is built fresh from its entry.
            View row = adapter.getView(i, null, list);
            TextView errors = row.findViewById(R.id.tvInternetServiceErrors);
            rows.put(rowText(row, R.id.tvInternetServiceName), new String[]{
                    rowText(row, R.id.tvInternetServiceStatus), rowText(row, R.id.tvInternetServiceHttpTime),
                    rowText(row, R.id.tvInternetServicePingTime),
                    errors.getVisibility() == View.VISIBLE ? errors.getText().toString() : "",
                    rowText(row, R.id.tvInternetServiceResolvedAddress)});
        }
        return rows;
    }

    private static String rowText(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** HTTPS on 127.0.0.1:443 with a self-signed key made now by the JDK's keytool. */
    private static HttpsServer startLocalHttps(String body) throws Exception {
        // The keystore only exists long enough to be loaded into memory; the file and its
        // directory are then deleted.
        Path dir = Files.createTempDirectory("nettest");
        Path store = dir.resolve("key.p12");
        // Uses the keytool of the running JDK to make a fresh RSA key pair valid for two days.
        // inheritIO sends keytool's output to the test log.
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "local", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=localhost", "-validity", "2",
                "-storetype", "PKCS12", "-keystore", store.toString(), "-storepass", "changeit")
                .inheritIO().start();
        // A non-zero exit means no keystore was written, so the test fails here rather than at
        // load time.
        assertEquals(0, keytool.waitFor());
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(store.toFile())) {
            keys.load(in, "changeit".toCharArray());
        }
        Files.delete(store);
        Files.delete(dir);
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, "changeit".toCharArray());
        SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
        // Only key managers are supplied. The null trust managers and random source take the
        // provider defaults.
        context.init(kmf.getKeyManagers(), null, null);
        // Port 443 is the one the app connects to; the tests run as root, so it can be bound.
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(context));
        // Every path gets the same 200 reply, with the body as ASCII bytes and its exact length.
        // The service check and the address lookup therefore read the same text.
        server.createContext("/", exchange -> {
            byte[] answer = body.getBytes("US-ASCII");
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        return server;
    }

    /**
     * Accepts any certificate chain without checking it, so the local self-signed key is taken. It
     * is installed only around the second scan.
     */
    private static final class TrustAll implements X509TrustManager {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }
}

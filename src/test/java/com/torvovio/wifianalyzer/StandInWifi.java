/*
 * Feeds a small line-based network description into Robolectric's shadows, so that code run under
 * Robolectric sees a Wi-Fi connection and a list of scanned networks. load reads the file and
 * passes its lines to apply. apply turns every line that is not blank or a # comment into a
 * key=value map. A line whose first word is connected goes to connect, which fills the connection
 * info, the DHCP info and the active connectivity network; every other line becomes one
 * ScanResult. allowLocation does not depend on the sample and can be called on its own.
 */
package com.torvovio.wifianalyzer;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The host's part for tests and the launcher: gives Robolectric's Wi-Fi, connectivity and location
 * shadows the connected network and the scan results of a small text file (see wifi-sample.txt).
 */
public final class StandInWifi {
    /**
     * A relative path, so load resolves it against the process's working directory.
     */
    public static final String SAMPLE = "src/test/resources/wifi-sample.txt";

    private StandInWifi() {
    }

    public static void load(Application app, String path) throws IOException {
        apply(app, Files.readAllLines(Paths.get(path)));
    }

    public static void apply(Application app, List<String> lines) throws IOException {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi is switched on before anything else, so the manager reports it enabled even when
        // the sample has no connected line.
        wifi.setWifiEnabled(true);
        List<ScanResult> results = new ArrayList<>();
        for (String line : lines) {
            String[] words = line.trim().split("\\s+");
            // A blank line trims and splits to a single empty word, so the isEmpty test skips it
            // along with # comment lines.
            if (words[0].startsWith("#") || words[0].isEmpty()) {
                continue;
            }
            Map<String, String> v = new HashMap<>();
            for (int i = 1; i < words.length; i++) {
                // The limit of 2 keeps any later '=' inside the value. A word without '=' makes
                // pair[1] throw ArrayIndexOutOfBoundsException. A repeated key keeps its last
                // value.
                String[] pair = words[i].split("=", 2);
                v.put(pair[0], pair[1]);
            }
            // Only the first word chooses the kind of line; the first word of a scan line is
            // otherwise not read.
            if (words[0].equals("connected")) {
                connect(app, wifi, v);
            } else {
                ScanResult result = new ScanResult();
                result.SSID = v.get("ssid");
                result.BSSID = v.get("bssid");
                result.capabilities = v.getOrDefault("caps", "[ESS]");
                // frequency and level have no default, so a missing key gives parseInt(null),
                // which throws NumberFormatException. caps, width and center0 fall back to
                // defaults.
                result.frequency = Integer.parseInt(v.get("frequency"));
                result.level = Integer.parseInt(v.get("level"));
                result.channelWidth = Integer.parseInt(v.getOrDefault("width", "0"));
                result.centerFreq0 = Integer.parseInt(v.getOrDefault("center0", "0"));
                results.add(result);
            }
        }
        // Set once, after all lines have been read, so each call to apply replaces the previous
        // scan list; a sample without scan lines gives an empty list.
        shadowOf(wifi).setScanResults(results);
    }

    private static void connect(Application app, WifiManager wifi, Map<String, String> v) throws IOException {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(v.get("ssid"));
        shadowOf(info).setBSSID(v.get("bssid"));
        shadowOf(info).setRssi(Integer.parseInt(v.get("rssi")));
        shadowOf(info).setLinkSpeed(Integer.parseInt(v.get("linkspeed")));
        shadowOf(info).setFrequency(Integer.parseInt(v.get("frequency")));
        // getByName can throw UnknownHostException, an IOException, which is why these methods
        // declare IOException.
        shadowOf(info).setInetAddress(InetAddress.getByName(v.get("ip")));
        shadowOf(info).setNetworkId(1);
        shadowOf(wifi).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = toInt(v.get("ip"));
        dhcp.netmask = toInt(v.get("netmask"));
        dhcp.gateway = toInt(v.get("gateway"));
        // The DHCP server address reuses the gateway value; the sample has no key of its own for
        // it.
        dhcp.serverAddress = toInt(v.get("gateway"));
        dhcp.dns1 = toInt(v.get("dns1"));
        dhcp.dns2 = toInt(v.get("dns2"));
        dhcp.leaseDuration = Integer.parseInt(v.getOrDefault("lease", "3600"));
        shadowOf(wifi).setDhcpInfo(dhcp);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The arguments are the Wi-Fi type, subtype 0 and available. The network is reported
        // connected whatever the other fields say.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Grants the location permission and turns the location service on. */
    public static void allowLocation(Application app) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
    }

    /** "a.b.c.d" as DhcpInfo keeps it: the first octet in the lowest byte. */
    static int toInt(String ip) throws IOException {
        byte[] b = InetAddress.getByName(ip).getAddress();
        return (b[0] & 0xff) | (b[1] & 0xff) << 8 | (b[2] & 0xff) << 16 | (b[3] & 0xff) << 24;
    }
}

package com.torvovio.wifianalyzer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.widget.*;

import app.graph.view.GraphSeries;
import app.graph.view.GraphView;
import app.wifi.info.WifiStatus.AccessPoint;
import app.wifi.info.WifiStatus.AccessPointList;
import com.torvovio.wifianalyzer.gui.NetworkMonitorTask;
import com.torvovio.wifianalyzer.gui.SpeedMeter;
import com.torvovio.wifianalyzer.gui.TextProgressBar;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The dashboard tabs as NetworkMonitorTask fills them, and the rules they rest on. */
public class DashboardTest extends AppTestBase {
    static final String CONN = "connected ssid=HomeNet bssid=14:cc:20:10:20:30 ip=127.0.0.1 netmask=255.255.255.248"
            + " gateway=127.0.0.1 dns1=127.0.0.1 dns2=127.0.0.1 rssi=-55 linkspeed=144 frequency=2437";
    static final String HOME = "scan ssid=HomeNet bssid=14:cc:20:10:20:30 frequency=2437 level=-55";

    private void wifi(String... lines) throws Exception {
        List<String> all = new ArrayList<>(Arrays.asList(lines));
        if (!all.get(0).startsWith("connected")) {
            all.add(0, CONN);
        }
        StandInWifi.apply(app, all);
    }

    private static Object field(Object o, String name) throws Exception {
        for (Class<?> c = o.getClass(); ; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                if (c.getSuperclass() == null) throw e;
            }
        }
    }

    private List<?> points(GraphSeries s) throws Exception {
        return (List<?>) field(s, "values");
    }

    private double xy(Object point, String axis) throws Exception {
        return (double) field(point, axis);
    }

    /** The series of the graph whose title holds ssid, or null. */
    private GraphSeries series(GraphView g, String ssid) throws Exception {
        for (Object s : (List<?>) field(g, "series")) {
            if (((GraphSeries) s).getTitle().contains(ssid)) return (GraphSeries) s;
        }
        return null;
    }

    private int count(GraphView g) throws Exception {
        return ((List<?>) field(g, "series")).size();
    }

    private int color(GraphView g, String ssid) throws Exception {
        return (int) field(field(series(g, ssid), "style"), "color");
    }

    /** A 181-point hump whose top is at channel position x and the level in dBm. */
    private void assertHump(GraphView g, String ssid, double x, double dbm) throws Exception {
        List<?> p = points(series(g, ssid));
        assertEquals(181, p.size());
        assertEquals(x, xy(p.get(90), "x"), 0);
        assertEquals(dbm, xy(p.get(90), "y"), 1e-9);
    }

    private RatingBar stars(int channel) {
        ListView list = (ListView) activity.findViewById(R.id.lvBestChannels);
        return (RatingBar) list.getAdapter().getView(channel - 1, null, list).findViewById(R.id.rbBestChannel);
    }

    private int[] hits() {
        ListAdapter a = ((ListView) activity.findViewById(R.id.lvBestChannels)).getAdapter();
        int[] hits = new int[a.getCount()];
        for (int i = 0; i < hits.length; i++) hits[i] = ((HitCounter) a.getItem(i)).getCount();
        return hits;
    }

    private void check(int id) {
        ((CompoundButton) activity.findViewById(id)).setChecked(true);
    }

    @Test
    public void detailsShowTheConnectedNetworkAndTheNotConnectedTexts() throws Exception {
        run(1500);
        assertEquals("BSSID: 14:cc:20:10:20:30", text(R.id.textViewNetworkDetailsBSSID));
        assertEquals("Capabilities: [WPA2-PSK-CCMP][ESS]", text(R.id.textViewNetworkDetailsCapabilities));
        assertEquals("Channel: 6", text(R.id.textViewNetworkDetailsChannel));
        assertEquals("Frequency: 2437 MHz", text(R.id.textViewNetworkDetailsFrequency));
        assertEquals("Channel width: 20", text(R.id.textViewNetworkDetailsChannelWidth));
        assertEquals("Hidden SSID: No", text(R.id.textViewNetworkDetailsHiddenSSID));
        assertEquals("IP: 127.0.0.1", text(R.id.textViewNetworkDetailsVendorIP));
        assertEquals("DNS 2: 127.0.0.1", text(R.id.textViewNetworkDetailsDHCPDNS2));
        assertEquals("Netmask: 255.255.255.248", text(R.id.textViewNetworkDetailsDHCPNetmask));
        assertEquals("Lease time: 60 min", text(R.id.textViewNetworkDetailsDHCPLeaseDuration));
        TextProgressBar signal = (TextProgressBar) activity.findViewById(R.id.progressBarStatus);
        assertEquals("Signal strength: -55 dBm", signal.getText());
        assertEquals(90, signal.getProgress());
        assertEquals(4.5f, ((RatingBar) activity.findViewById(R.id.rbMainQuality)).getRating(), 0);
        assertEquals("5 GHz band supported: Yes", text(R.id.textViewAdapterIs5GHzBandSupported));

        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        run(2500);
        assertEquals("SSID: Not connected", text(R.id.textViewNetworkDetailsCurrentNetwork));
        assertEquals("BSSID: N/A", text(R.id.textViewNetworkDetailsBSSID));
        assertEquals("DNS 1: N/A", text(R.id.textViewNetworkDetailsDHCPDNS1));
        assertEquals("Signal strength: N/A", signal.getText());
    }

    @Test
    public void linkSpeedMeterFollowsItsTierAndLatencyMeterTheGatewayPing() throws Exception {
        run(2500);
        SpeedMeter link = (SpeedMeter) activity.findViewById(R.id.speedmeterLinkSpeed);
        SpeedMeter latency = (SpeedMeter) activity.findViewById(R.id.speedmeterLatency);
        int normal = Color.parseColor(link.getTextColor());
        assertEquals("144 Mbps", link.getTitle());
        assertEquals(200, link.getRouterSpeed());
        assertEquals(normal, field(link, "latencyColor"));
        assertTrue(latency.getTitle(), latency.getTitle().matches("\\d+\\.0 ms"));

        // Below half its tier the link is red; a gateway that does not answer gives "N/A".
        wifi(CONN.replace("linkspeed=144", "linkspeed=90").replace("gateway=127.0.0.1", "gateway=127.255.255.255"), HOME);
        run(2500);
        assertEquals("90 Mbps", link.getTitle());
        assertEquals(Color.RED, field(link, "latencyColor"));
        assertEquals("N/A", latency.getTitle());
        assertEquals(normal, field(latency, "latencyColor"));
    }

    @Test
    public void channelGraphDrawsOneHumpPerNetworkAtItsChannel() throws Exception {
        check(R.id.chkNetworkChannelsShowLegend);
        ((SeekBar) activity.findViewById(R.id.seekTransparency)).setProgress(200);
        run(2500);
        GraphView g = activity.channelGraph;
        assertEquals("Channel: 6, signal: -55 dBm (20 MHz)", field(g, "title"));
        assertHump(g, "01. ch. Neighbour", 135, -70);
        assertHump(g, "06. ch. HomeNet", 360, -55);
        assertHump(g, "11. ch. Cafe", 585, -80);
        assertEquals(4, count(g)); // and the axis series; the 5 GHz network is not on this band
        assertEquals(true, field(g, "showLegend"));
        assertEquals(200, field(g, "backgroundAlpha"));

        check(R.id.chkNetworkChannelsShowOnlyOverlapping);
        run(2500);
        assertEquals(2, count(g));
        assertNotNull(series(g, "HomeNet"));

        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        wifi(CONN);
        run(2500);
        assertEquals(activity.getString(R.string.permission_problem), field(g, "title"));
    }

    @Test
    public void fiveGhzBoxAndBandRadiosSwitchTheChannelGraph() throws Exception {
        GraphView g = activity.channelGraph;
        CheckBox fiveGhz = (CheckBox) activity.findViewById(R.id.chkNetworkChannelsShow5GHz);
        fiveGhz.setChecked(true);
        run(2500);
        assertEquals("36", ((String[]) field(g, "horizontalLabels"))[1]);
        assertHump(g, "36. ch. Office5", 180, -60);
        check(R.id.radioChannelsHigh);
        run(2500);
        assertEquals("100", ((String[]) field(g, "horizontalLabels"))[1]);
        assertEquals(1, count(g));

        // Only my network: the band follows the connected 2.4 GHz network.
        check(R.id.chkNetworkChannelsShowOnlyMyNetwork);
        run(3500);
        assertFalse(fiveGhz.isChecked());
        assertEquals(2, count(g));
        assertHump(g, "06. ch. HomeNet", 360, -55);
    }

    @Test
    public void signalOverTimeGrowsEachRefreshAndDropsVanishedNetworks() throws Exception {
        run(1500);
        GraphView g = activity.signalGraph;
        int before = points(series(g, "HomeNet")).size();
        wifi(HOME, "scan ssid=Neighbour bssid=b8:27:eb:00:11:22 frequency=2412 level=-65");
        run(2500);
        assertTrue(points(series(g, "HomeNet")).size() >= before + 2);
        List<?> neighbour = points(series(g, "Neighbour"));
        assertEquals(-65, xy(neighbour.get(neighbour.size() - 1), "y"), 0);
        assertNull(series(g, "Cafe"));
        assertEquals(2, count(g));

        check(R.id.chkNetworksShowOnlyMyNetwork);
        check(R.id.chkNetworksShowLegend);
        run(2500);
        assertEquals(1, count(g));
        assertNotNull(series(g, "HomeNet"));
        assertEquals(true, field(g, "showLegend"));
    }

    @Test
    public void bestChannelStarsFallWhereNetworksCrowdAndClassicModeShowsOnly1_6_11() throws Exception {
        run(1500);
        assertEquals(10f, stars(1).getRating(), 0); // sensitivity 50 dBm: no neighbour is that strong
        ((SeekBar) activity.findViewById(R.id.seekBestChannelsSensitivy)).setProgress(50);
        run(2500);
        assertEquals(9f, stars(3).getRating(), 0); // Neighbour on 1
        assertEquals(10f, stars(6).getRating(), 0); // my own network does not count
        assertEquals(9f, stars(13).getRating(), 0); // Cafe on 11
        check(R.id.chkBestChannelUseClassicNonOverlappingChannels);
        run(1500);
        assertEquals(0f, stars(2).getAlpha(), 0);
        assertEquals(1f, stars(6).getAlpha(), 0);
        assertEquals(1f, stars(11).getAlpha(), 0);
    }

    @Test
    public void channelRatingsCountStrongEnough24GhzNeighboursWithinTwoChannels() throws Exception {
        ((SeekBar) activity.findViewById(R.id.seekBestChannelsSensitivy)).setProgress(50); // -80 dBm
        wifi(HOME, "scan ssid=HomeNet bssid=14:cc:20:10:20:31 frequency=2437 level=-60",
                "scan ssid=Edge bssid=02:00:00:00:00:01 frequency=2412 level=-80",
                "scan ssid=Weak bssid=02:00:00:00:00:02 frequency=2457 level=-81",
                "scan ssid=Top bssid=02:00:00:00:00:03 frequency=2472 level=-50",
                "scan ssid=Ch14 bssid=02:00:00:00:00:04 frequency=2484 level=-50",
                "scan ssid=SixGHz bssid=02:00:00:00:00:05 frequency=5955 level=-50");
        run(2500);
        assertArrayEquals(new int[] {1, 1, 1, 1, 1, 1, 1, 1, 0, 0, 1, 1, 1}, hits());
        check(R.id.chkBestChannelIgnoreExandedNetwork); // my SSID on my channel no longer counts
        run(2500);
        assertArrayEquals(new int[] {1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1}, hits());
    }

    @Test
    public void graphColoursOwnOrangeNormalFromTheMacAlternativeFromThePalette() throws Exception {
        String[] scans = {HOME, "scan ssid=Neighbour bssid=b8:27:eb:00:11:22 frequency=2412 level=-70",
                "scan ssid=Cafe bssid=f0:9f:c2:33:44:55 frequency=2462 level=-80",
                "scan ssid=High bssid=02:f0:00:fe:00:e8 frequency=2422 level=-60",
                "scan ssid=Odd bssid=02:f0:00:fe:00:a9 frequency=2427 level=-60"};
        wifi(scans);
        run(1500);
        GraphView g = activity.channelGraph;
        assertEquals(0xffff9800, color(g, "HomeNet"));
        assertEquals(Color.rgb(64, 39, 30), color(g, "Neighbour")); // even octets +30, odd kept
        assertEquals(Color.rgb(202, 210, 224), color(g, "High")); // +30 would pass 255: -30

        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("radioGroupGraphColors", "Alternative").commit();
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        run(1500);
        g = activity.channelGraph;
        assertEquals(0xffff9800, color(g, "HomeNet"));
        assertEquals(Color.parseColor("#9575cd"), color(g, "Neighbour")); // 2+2 = 4
        assertEquals(Color.parseColor("#2196f3"), color(g, "Cafe")); // 5+5 = 10, 1+0 = 1
        assertEquals(Color.rgb(169, 210, 224), color(g, "Odd")); // 10+9 = 19, 1+9 = 10: from the MAC
    }

    @Test
    public void pingReplyGivesTheAverageRoundTrip() throws Exception {
        assertEquals("3.4", NetworkMonitorTask.parseAverageRtt("3 packets transmitted, 3 received, 0% packet loss,"
                + " time 2003ms\nrtt min/avg/max/mdev = 1.2/3.4/5.6/0.7 ms\n"));
        assertNull(NetworkMonitorTask.parseAverageRtt("1 packets transmitted, 1 received, +1 errors\n"));
        Float.parseFloat(NetworkMonitorTask.runPing("127.0.0.1", 1, false));
        assertTrue(NetworkMonitorTask.runPing("127.0.0.1", 1, true).contains("1 received"));
        assertNull(NetworkMonitorTask.runPing("127.255.255.255", 1, false)); // ping refuses a broadcast
    }

    private static AccessPoint ap(int frequency, int centerFreq0, int width) {
        AccessPoint ap = new AccessPoint();
        ap.setFrequency(frequency);
        ap.setCenterFreq0(centerFreq0);
        ap.setChannelWidth(width);
        return ap;
    }

    @Test
    public void channelBandAndLinkSpeedArithmetic() throws Exception {
        AccessPoint any = new AccessPoint();
        int[][] channels = {{2412, 1}, {2484, 14}, {2413, -1}, {5180, 36}, {5825, 165}, {4980, 196}, {5955, 0}, {0, 0}};
        for (int[] c : channels) assertEquals("" + c[0], c[1], any.frequencyToChannel(c[0]));

        AccessPoint wide24 = ap(2437, 2447, 40); // primary 6, secondary above
        assertEquals(6, wide24.getChannel());
        assertEquals(8, wide24.getPrimaryChannel());
        assertEquals(10, wide24.getAdjustedChannel());
        AccessPoint wide5 = ap(5180, 5210, 80);
        assertFalse(wide5.is24GHz());
        assertEquals(42, wide5.getAdjustedChannel());
        assertEquals(5170, wide5.getLowerEdge());
        assertEquals(5250, wide5.getUpperFrequency());

        AccessPointList list = new AccessPointList();
        assertTrue(list.isOverlapping(ap(2412, 0, 20), ap(2432, 0, 20))); // 1 and 5 touch
        assertFalse(list.isOverlapping(ap(2412, 0, 20), ap(2437, 0, 20)));
        assertFalse(list.isOverlapping(ap(5180, 0, 20), ap(5200, 0, 20)));

        int[][] tiers = {{54, 54}, {55, 72}, {72, 72}, {73, 200}, {433, 433}, {434, 867}, {867, 867}};
        for (int[] t : tiers) {
            wifi(CONN.replace("linkspeed=144", "linkspeed=" + t[0]));
            assertEquals("" + t[0], t[1], activity.wifiController.getMaxLinkSpeed());
        }
        assertTrue(activity.wifiController.isBelowHalfSpeed(433));
        assertFalse(activity.wifiController.isBelowHalfSpeed(434));
    }
}

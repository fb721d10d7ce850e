/*
 * Checks the dashboard's text views, meters, rating bars and best-channel list after run lets
 * NetworkMonitorTask refresh, swapping the Wi-Fi data through StandInWifi.apply and the settings
 * through check and the seek bars. It also calls the static ping helpers and the AccessPoint,
 * AccessPointList and wifiController arithmetic directly, without waiting on the loop.
 */
package com.torvovio.wifianalyzer;

import static com.torvovio.wifianalyzer.gui.NetworkMonitorTask.parseAverageRtt;
import static com.torvovio.wifianalyzer.gui.NetworkMonitorTask.runPing;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.*;

import app.wifi.info.WifiStatus.AccessPoint;
import app.wifi.info.WifiStatus.AccessPointList;
import com.torvovio.wifianalyzer.gui.SpeedMeter;
import com.torvovio.wifianalyzer.gui.TextProgressBar;

import org.junit.Test;

import java.util.Arrays;

/** Details, meters and best channels as NetworkMonitorTask fills them; graphs: DashboardGraphsTest. */
public class DashboardTest extends AppTestBase {
    static final String CONN = "connected ssid=HomeNet bssid=14:cc:20:10:20:30 ip=127.0.0.1 netmask=255.255.255.248"
            + " gateway=127.0.0.1 dns1=127.0.0.1 dns2=127.0.0.1 rssi=-55 linkspeed=144 frequency=2437";
    static final String HOME = "scan ssid=HomeNet bssid=14:cc:20:10:20:30 frequency=2437 level=-55";

    private void wifi(String... lines) throws Exception {
        StandInWifi.apply(app, Arrays.asList(lines));
    }

    /**
     * The row position is channel - 1; each call builds a fresh row with no view to reuse, so its
     * rating reflects the adapter's current data.
     */
    private RatingBar stars(int channel) {
        ListView list = (ListView) activity.findViewById(R.id.lvBestChannels);
        return (RatingBar) list.getAdapter().getView(channel - 1, null, list).findViewById(R.id.rbBestChannel);
    }

    private int[] hits() {
        ListAdapter a = ((ListView) activity.findViewById(R.id.lvBestChannels)).getAdapter();
        int[] hits = new int[a.getCount()];
        // Each list item is a HitCounter; index i holds the neighbour count of channel i + 1.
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
        assertEquals("Channel: 6", text(R.id.textViewNetworkDetailsChannel));
        assertEquals("Frequency: 2437 MHz", text(R.id.textViewNetworkDetailsFrequency));
        assertEquals("Netmask: 255.255.255.248", text(R.id.textViewNetworkDetailsDHCPNetmask));
        assertEquals("Lease time: 60 min", text(R.id.textViewNetworkDetailsDHCPLeaseDuration));
        TextProgressBar signal = (TextProgressBar) activity.findViewById(R.id.progressBarStatus);
        assertEquals("Signal strength: -55 dBm", signal.getText());
        assertEquals(4.5f, ((RatingBar) activity.findViewById(R.id.rbMainQuality)).getRating(), 0);

        // Clearing the active network info makes the next refreshes show the not-connected texts.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        run(2500);
        assertEquals("SSID: Not connected", text(R.id.textViewNetworkDetailsCurrentNetwork));
        assertEquals("BSSID: N/A", text(R.id.textViewNetworkDetailsBSSID));
        assertEquals("Signal strength: N/A", signal.getText());
    }

    @Test
    public void linkSpeedMeterFollowsItsTierAndLatencyMeterTheGatewayPing() throws Exception {
        run(2500);
        SpeedMeter link = (SpeedMeter) activity.findViewById(R.id.speedmeterLinkSpeed);
        SpeedMeter latency = (SpeedMeter) activity.findViewById(R.id.speedmeterLatency);
        int normal = Color.parseColor(link.getTextColor());
        assertEquals("144 Mbps", link.getTitle());
        // 144 Mbps falls in the 200 tier (73..200 in the tier table below), and the needle keeps
        // the normal colour.
        assertEquals(200, link.getMaxSpeed());
        assertEquals(normal, field(link, "needleColor"));
        assertTrue(latency.getTitle(), latency.getTitle().matches("\\d+\\.0 ms"));

        // Below half its tier the link is red; a gateway that does not answer gives "N/A".
        wifi(CONN.replace("linkspeed=144", "linkspeed=90").replace("gateway=127.0.0.1", "gateway=127.255.255.255"), HOME);
        run(2500);
        assertEquals(Color.RED, field(link, "needleColor"));
        assertEquals("N/A", latency.getTitle());
        assertEquals(normal, field(latency, "needleColor"));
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
        ListView list = (ListView) activity.findViewById(R.id.lvBestChannels);
        View dimmedRow = list.getAdapter().getView(1, null, list);
        // Reusing the dimmed row for channel 6 must restore alpha 1, so recycling a convert view
        // does not carry the dimming over.
        assertEquals(1f, list.getAdapter().getView(5, dimmedRow, list).findViewById(R.id.rbBestChannel).getAlpha(), 0);
    }

    @Test
    public void channelRatingsCountStrongEnough24GhzNeighboursWithinTwoChannels() throws Exception {
        ((SeekBar) activity.findViewById(R.id.seekBestChannelsSensitivy)).setProgress(50); // -80 dBm
        wifi(CONN, HOME, "scan ssid=HomeNet bssid=14:cc:20:10:20:31 frequency=2437 level=-60",
                "scan ssid=Edge bssid=02:00:00:00:00:01 frequency=2412 level=-80",
                "scan ssid=Weak bssid=02:00:00:00:00:02 frequency=2457 level=-81",
                "scan ssid=Top bssid=02:00:00:00:00:03 frequency=2472 level=-50",
                "scan ssid=Ch14 bssid=02:00:00:00:00:04 frequency=2484 level=-50",
                "scan ssid=SixGHz bssid=02:00:00:00:00:05 frequency=5955 level=-50");
        run(2500);
        // Edge on channel 1 at exactly -80 counts for channels 1-3, the second HomeNet BSSID on 6
        // for channels 4-8, and Top on 13 for channels 11-13; Weak at -81 is below the threshold,
        // and Ch14, the 5955 MHz network and my own BSSID add nothing.
        assertArrayEquals(new int[] {1, 1, 1, 1, 1, 1, 1, 1, 0, 0, 1, 1, 1}, hits());
        check(R.id.chkBestChannelIgnoreExandedNetwork); // my SSID on my channel no longer counts
        run(2500);
        // Only the second HomeNet BSSID shares my SSID and channel, so channels 4-8 drop to 0.
        assertArrayEquals(new int[] {1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1}, hits());
    }

    @Test
    public void pingReplyGivesTheAverageRoundTrip() throws Exception {
        // The average is the second value after "rtt min/avg/max/mdev ="; output without that line
        // yields null.
        assertEquals("3.4", parseAverageRtt("3 packets transmitted, 3 received, 0% packet loss, time 2003ms\n"
                + "rtt min/avg/max/mdev = 1.2/3.4/5.6/0.7 ms\n"));
        assertNull(parseAverageRtt("1 packets transmitted, 1 received, +1 errors\n"));
        // parseFloat throws unless the result with false is a plain number, which is the check
        // here.
        Float.parseFloat(runPing("127.0.0.1", 1, false));
        // With true, the raw ping output comes back.
        assertTrue(runPing("127.0.0.1", 1, true).contains("1 received"));
        assertNull(runPing("127.255.255.255", 1, false)); // ping refuses a broadcast address
    }

    private static AccessPoint ap(int frequency, int centerFreq0, int width) {
        AccessPoint ap = new AccessPoint();
        ap.setFrequency(frequency);
        ap.setCenterFreq0(centerFreq0);
        ap.setChannelWidth(width);
        return ap;
    }

    @Test
    public void channelBandAndLinkSpeedTierArithmetic() throws Exception {
        // 2413 MHz is off the 5 MHz grid and gives -1; 5955 MHz, outside both bands, gives 0.
        for (int[] c : new int[][] {{2412, 1}, {2484, 14}, {2413, -1}, {5180, 36}, {5825, 165}, {4980, 196}, {5955, 0}})
            assertEquals("" + c[0], c[1], new AccessPoint().frequencyToChannel(c[0]));
        AccessPoint wide24 = ap(2437, 2447, 40); // primary 6, secondary above
        assertEquals(8, wide24.getPrimaryChannel());
        assertEquals(10, wide24.getAdjustedChannel());
        // An 80 MHz channel centred at 5210 MHz is channel 42, with edges 5210 ∓ 40 = 5170 and
        // 5250.
        AccessPoint wide5 = ap(5180, 5210, 80);
        assertEquals(42, wide5.getAdjustedChannel());
        assertEquals(5170, wide5.getLowerEdge());
        assertEquals(5250, wide5.getUpperEdge());
        AccessPointList list = new AccessPointList();
        // Channel 1 spans 2402-2422 and channel 5 spans 2422-2442, so touching edges count as
        // overlap; the 5 GHz pair 36 and 40 also touch at 5190 but are not reported as
        // overlapping.
        assertTrue(list.isOverlapping(ap(2412, 0, 20), ap(2432, 0, 20))); // 1 and 5 touch
        assertFalse(list.isOverlapping(ap(2412, 0, 20), ap(2437, 0, 20)));
        assertFalse(list.isOverlapping(ap(5180, 0, 20), ap(5200, 0, 20)));

        // Each pair maps a link speed to its tier: a speed just above a tier moves to the next
        // one, e.g. 55 → 72 and 434 → 867, and values on a boundary stay in it.
        for (int[] t : new int[][] {{54, 54}, {55, 72}, {73, 200}, {433, 433}, {434, 867}, {867, 867}}) {
            wifi(CONN.replace("linkspeed=144", "linkspeed=" + t[0]));
            assertEquals("" + t[0], t[1], activity.wifiController.getMaxLinkSpeed());
        }
    }
}

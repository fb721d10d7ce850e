/*
 * Drives MainActivity through AppTestBase with the sample Wi-Fi data, changes the graph settings
 * by checking boxes and moving seek bars, pumps the looper with run, then reads the GraphView
 * fields series, title, horizontalLabels, showLegend and backgroundAlpha directly. Each check
 * needs a run long enough for at least one refresh after the change. Scan lines passed to
 * StandInWifi.apply replace the sample networks, so later asserts count only those.
 */
package app.graph.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import com.torvovio.wifianalyzer.AppTestBase;
import com.torvovio.wifianalyzer.MainActivity;
import com.torvovio.wifianalyzer.R;
import com.torvovio.wifianalyzer.StandInWifi;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;

/** The channel and signal graphs as NetworkMonitorTask draws them; in this package to read their points. */
public class DashboardGraphsTest extends AppTestBase {
    /**
     * A connection line in the format StandInWifi reads: HomeNet on channel 6 (2437 MHz) at -55
     * dBm, with loopback addresses and a /29 netmask.
     */
    static final String CONN = "connected ssid=HomeNet bssid=14:cc:20:10:20:30 ip=127.0.0.1 netmask=255.255.255.248"
            + " gateway=127.0.0.1 dns1=127.0.0.1 dns2=127.0.0.1 rssi=-55 linkspeed=144 frequency=2437";
    static final String HOME = "scan ssid=HomeNet bssid=14:cc:20:10:20:30 frequency=2437 level=-55";

    private GraphView graph(int id) {
        return (GraphView) activity.findViewById(id);
    }

    /** The series of the graph whose title holds ssid, or null. */
    private static GraphSeries series(GraphView g, String ssid) {
        // Matches by substring of the title, so a title like "06. ch. HomeNet" is found by
        // "HomeNet"; the first match wins.
        for (GraphSeries s : g.series) if (s.getTitle().contains(ssid)) return s;
        return null;
    }

    /** A 181-point hump whose top is at channel position x and the level in dBm. */
    private static void assertHump(GraphView g, String ssid, double x, double dbm) {
        // Index 90 is the middle of 181 points, the top of the hump; a missing series makes this
        // throw NullPointerException instead of failing an assert.
        List<GraphData.DataPoint> p = series(g, ssid).values;
        assertEquals(181, p.size());
        assertEquals(x, p.get(90).x, 0);
        assertEquals(dbm, p.get(90).y, 1e-9);
    }

    private void check(int id) {
        ((CompoundButton) activity.findViewById(id)).setChecked(true);
    }

    @Test
    public void channelGraphDrawsOneHumpPerNetworkAtItsChannel() throws Exception {
        check(R.id.chkNetworkChannelsShowLegend);
        ((SeekBar) activity.findViewById(R.id.seekTransparency)).setProgress(200);
        run(2500);
        GraphView g = graph(R.id.graphNetworkChannels);
        assertEquals("Channel: 6, signal: -55 dBm (20 MHz)", g.title);
        // Channels sit 45 x-units apart: channel 1 at 135, channel 6 at 360 = 135 + 5 × 45,
        // channel 11 at 585.
        assertHump(g, "01. ch. Neighbour", 135, -70);
        assertHump(g, "06. ch. HomeNet", 360, -55);
        assertHump(g, "11. ch. Cafe", 585, -80);
        assertEquals(4, g.series.size()); // with the axis; the 5 GHz network is off this band
        assertTrue(g.showLegend);
        assertEquals(200, g.backgroundAlpha);

        // With only overlapping networks shown, just HomeNet remains beside the axis series.
        check(R.id.chkNetworkChannelsShowOnlyOverlapping);
        run(2500);
        assertEquals(2, g.series.size());
        assertHump(g, "HomeNet", 360, -55);

        // With fine location denied, the next refreshes replace the graph title with the
        // permission message.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        StandInWifi.apply(app, Arrays.asList(CONN));
        run(2500);
        assertEquals(activity.getString(R.string.permission_problem), g.title);
    }

    @Test
    public void fiveGhzBoxAndBandRadiosSwitchTheChannelGraph() throws Exception {
        GraphView g = graph(R.id.graphNetworkChannels);
        check(R.id.chkNetworkChannelsShow5GHz);
        run(2500);
        // Label 1 is the first channel of the band shown: 36 for low 5 GHz and 100 for high, where
        // the sample has no network and only the axis series is left.
        assertEquals("36", g.horizontalLabels[1]);
        assertHump(g, "36. ch. Office5", 180, -60);
        check(R.id.radioChannelsHigh);
        run(2500);
        assertEquals("100", g.horizontalLabels[1]);
        assertEquals(1, g.series.size());

        // Only my network: the band follows the connected 2.4 GHz network.
        check(R.id.chkNetworkChannelsShowOnlyMyNetwork);
        // The longer run gives the mode time to switch the band back and redraw the 2.4 GHz humps.
        run(3500);
        assertFalse(((CheckBox) activity.findViewById(R.id.chkNetworkChannelsShow5GHz)).isChecked());
        assertEquals(2, g.series.size());
        assertHump(g, "06. ch. HomeNet", 360, -55);
    }

    @Test
    public void signalOverTimeGrowsEachRefreshAndDropsVanishedNetworks() throws Exception {
        run(1500);
        GraphView g = graph(R.id.graphNetwork);
        int before = series(g, "HomeNet").values.size();
        StandInWifi.apply(app, Arrays.asList(CONN, HOME, "scan ssid=Neighbour bssid=b8:27:eb:00:11:22 frequency=2412 level=-65"));
        run(2500);
        // Each refresh appends a point to a network's time series, so the count must grow.
        assertTrue(series(g, "HomeNet").values.size() > before);
        List<GraphData.DataPoint> neighbour = series(g, "Neighbour").values;
        assertEquals(-65, neighbour.get(neighbour.size() - 1).y, 0);
        assertEquals(2, g.series.size()); // Cafe and Office5 are gone

        check(R.id.chkNetworksShowOnlyMyNetwork);
        check(R.id.chkNetworksShowLegend);
        run(2500);
        assertEquals(1, g.series.size());
        assertNotNull(series(g, "HomeNet"));
        assertTrue(g.showLegend);
    }

    @Test
    public void graphColoursOwnOrangeNormalFromTheMacAlternativeFromThePalette() throws Exception {
        StandInWifi.apply(app, Arrays.asList(CONN, HOME, "scan ssid=Neighbour bssid=b8:27:eb:00:11:22 frequency=2412 level=-70",
                "scan ssid=Cafe bssid=f0:9f:c2:33:44:55 frequency=2462 level=-80",
                "scan ssid=High bssid=02:f0:00:fe:00:e8 frequency=2422 level=-60",
                "scan ssid=Odd bssid=02:f0:00:fe:00:a9 frequency=2427 level=-60"));
        run(1500);
        GraphView g = graph(R.id.graphNetworkChannels);
        assertEquals(0xffff9800, series(g, "HomeNet").style.color);
        assertEquals(Color.rgb(64, 39, 30), series(g, "Neighbour").style.color); // even octets +30, odd kept
        assertEquals(Color.rgb(202, 210, 224), series(g, "High").style.color); // +30 would pass 255: -30

        // The colour preference is changed on disk and the activity rebuilt; reassigning
        // controller makes stopApp destroy the new one.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("radioGroupGraphColors", "Alternative").commit();
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        run(1500);
        g = graph(R.id.graphNetworkChannels);
        assertEquals(0xffff9800, series(g, "HomeNet").style.color);
        assertEquals(Color.parseColor("#9575cd"), series(g, "Neighbour").style.color); // 2+2 = 4
        assertEquals(Color.parseColor("#2196f3"), series(g, "Cafe").style.color); // 5+5 = 10, 1+0 = 1
        assertEquals(Color.rgb(169, 210, 224), series(g, "Odd").style.color); // 10+9 = 19, 1+9 = 10: from the MAC
    }

    @Test
    public void appendDataKeepsOnlyTheNewestMaxPoints() {
        // With a maximum of 3, the sizes go 2, 3, 3, 3, 3 as x = 1..5 are added; the oldest points
        // drop first, leaving x = 3, 4, 5, the last with y = -50 - 5 = -55.
        GraphSeries s = new GraphSeries("t", new GraphSeries.SeriesStyle(), new GraphData.DataPoint[] {new GraphData.DataPoint(0, -50)});
        for (int x = 1; x <= 5; x++) {
            s.appendData(new GraphData.DataPoint(x, -50 - x), false, 3);
            assertEquals(Math.min(x + 1, 3), s.values.size());
        }
        assertEquals(3, s.values.get(0).x, 0);
        assertEquals(-55, s.values.get(2).y, 0);
    }
}

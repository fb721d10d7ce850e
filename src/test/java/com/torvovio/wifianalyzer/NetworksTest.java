/*
 * Checks the networks dialog opened by the analyze button, and the select dialog that narrows the
 * channel graph. The first test adds four scan lines to the sample file, applies them through
 * StandInWifi, checks each row's label and security icon, and then calls the export directly. The
 * second test reads the channel graph's series through channelGraph() before and after each select
 * dialog button, and the stored choice in the pref_stored_networks preference.
 */
package com.torvovio.wifianalyzer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.graph.view.GraphSeries;
import app.graph.view.GraphView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import jxl.Workbook;

/** Jobs 9 and 10: the list of the stand-in networks and the choice of those the graphs show. */
public class NetworksTest extends AppTestBase {

    /** Titles of the channel graph's networks (its untitled axis series left out). */
    List<String> channelGraph() throws Exception {
        // series is a private field of GraphView, so it is read by reflection, with setAccessible
        // to allow access.
        Field field = GraphView.class.getDeclaredField("series");
        field.setAccessible(true);
        List<String> titles = new ArrayList<>();
        for (Object series : (List<?>) field.get(activity.channelGraph)) {
            // Series with an empty title are skipped, leaving one title per network.
            if (!((GraphSeries) series).getTitle().isEmpty()) {
                titles.add(((GraphSeries) series).getTitle());
            }
        }
        return titles;
    }

    @Test
    public void listShowsEveryNetworkWithItsLabelsAndExports() throws Exception {
        List<String> wifi = new ArrayList<>(Files.readAllLines(Paths.get(StandInWifi.SAMPLE)));
        // The added lines make the last four rows: two more HomeNet BSSIDs labelled possible WDS
        // and plain, an open HomeGuest labelled possible guest, and a WEP network with no icon.
        wifi.add("scan ssid=HomeNet bssid=14:cc:20:99:99:99 caps=[WPA2-PSK-CCMP][ESS] frequency=2437 level=-58");
        wifi.add("scan ssid=HomeNet bssid=14:cc:20:99:99:98 caps=[WPA2-PSK-CCMP][ESS] frequency=2412 level=-58");
        wifi.add("scan ssid=HomeGuest bssid=14:cc:20:10:20:31 caps=[ESS] frequency=2437 level=-64");
        wifi.add("scan ssid=Far bssid=14:cc:20:10:20:32 caps=[WEP][ESS] frequency=2437 level=-65");
        StandInWifi.apply(app, wifi);
        activity.findViewById(R.id.btnAnalyze).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
        AlertDialog dialog = await(null);
        // Eight networks: the four from the sample plus the four added above.
        assertEquals("Networks found: 8", shadowOf(dialog).getTitle().toString());
        ListView list = (ListView) shadowOf(dialog).getView();
        String[] ssids = {"HomeNet Connected", "Neighbour", "Cafe", "Office5", "HomeNet possible WDS", "HomeNet",
                "HomeGuest possible guest", "Far"};
        // A 0 here stands for a hidden icon, matched by the GONE check below.
        int[] icons = {R.drawable.safe_wifi_icon, R.drawable.safe_wifi_icon, R.drawable.open_wifi_icon, R.drawable.safe_wifi_icon,
                R.drawable.safe_wifi_icon, R.drawable.safe_wifi_icon, R.drawable.open_wifi_icon, 0};
        for (int i = 0; i < ssids.length; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals("SSID: " + ssids[i], ((TextView) row.findViewById(R.id.tvDialogNetworksSSID)).getText().toString());
            ImageView icon = row.findViewById(R.id.iwDialogNetworksSafe);
            // A drawable is compared by the resource id it was created from.
            assertEquals(icons[i], icon.getVisibility() == View.GONE ? 0 : shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Router vendor: Raspberry Pi Foundation", ((TextView) row.findViewById(R.id.tvDialogNetworksVendor)).getText().toString());
        assertEquals(3f, ((android.widget.RatingBar) row.findViewById(R.id.rbDialogNetworksQuality)).getRating(), 0.01);

        // export is pro only: the free build says so; called directly it writes a row per network
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        run(100);
        assertEquals("This function is only available in the pro version", ShadowToast.getTextOfLatestToast());
        // Collects the adapter's items so the export can be called directly, bypassing the pro
        // check the button hits.
        ArrayList<Object> networks = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            networks.add(list.getAdapter().getItem(i));
        }
        // FileProvider caches its roots statically: drop those of an earlier test's files directory
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        activity.createNetworksXLS(networks);
        jxl.Sheet sheet = Workbook.getWorkbook(new File(activity.getFilesDir(), "networks.xls")).getSheet(0);
        // Nine rows means a header plus one per network, so network i sits on row i+1. Cafe, the
        // third network, is therefore on row 3.
        assertEquals(9, sheet.getRows());
        assertEquals("Cafe", sheet.getCell(0, 3).getContents());
    }

    /** Opens the select dialog and checks the given rows; returns the dialog. */
    AlertDialog select(int... rows) throws Exception {
        activity.findViewById(R.id.btnSelectNetworksChannelsTab).performClick();
        AlertDialog dialog = await(ShadowAlertDialog.getLatestAlertDialog());
        for (int row : rows) {
            // The dialog's view wraps a container whose children are the network rows, in list
            // order.
            ViewGroup rowsView = (ViewGroup) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0);
            ((CheckBox) rowsView.getChildAt(row).findViewById(R.id.checkboxDialogSelectNetworksBSSID)).setChecked(true);
        }
        return dialog;
    }

    @Test
    public void selectedNetworksNarrowTheChannelGraphAndLoadOrClearTheStoredOnes() throws Exception {
        run(2000);
        List<String> all = channelGraph();
        // Three titled series before any selection is made.
        assertEquals(3, all.size());
        select(0, 2).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        run(2000);
        String stored = PreferenceManager.getDefaultSharedPreferences(app).getString("pref_stored_networks", null);
        // Selected BSSIDs are stored joined by semicolons. The graph then keeps only their series,
        // titled by channel and SSID.
        assertEquals("14:cc:20:10:20:30;f0:9f:c2:33:44:55", stored);
        assertEquals("[06. ch. HomeNet, 11. ch. Cafe]", channelGraph().toString());

        AlertDialog dialog = select();
        // When the dialog is reopened, the first row's stored selection is shown checked.
        assertTrue(((CheckBox) ((ViewGroup) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0)).getChildAt(0)
                .findViewById(R.id.checkboxDialogSelectNetworksBSSID)).isChecked());
        // The negative button removes the stored key, and the graph goes back to every network.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        run(2000);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).contains("pref_stored_networks"));
        assertEquals(all, channelGraph());

        // A selection written straight into preferences is applied by the neutral button.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_stored_networks", "b8:27:eb:00:11:22").apply();
        select().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        run(2000);
        assertEquals("[01. ch. Neighbour]", channelGraph().toString());
    }
}

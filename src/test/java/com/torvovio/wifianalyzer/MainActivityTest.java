/*
 * Exercises MainActivity through AppTestBase's activity and app: the connected network's details,
 * the navigation drawer, the graph size bars, dialogs that hold back refreshes, permission and
 * location prompts, reconnect, the Wi-Fi switch and the history log. Most tests call run(1500)
 * first so the monitor loop has filled the screen before anything is read. Dialogs are reached
 * through latestAlert(), which only sees the most recent alert, so each button press must come
 * straight after the click that opened its dialog.
 */
package com.torvovio.wifianalyzer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class MainActivityTest extends AppTestBase {

    private AlertDialog latestAlert() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void startShowsTheConnectedNetworkAndDrawerOpens() throws Exception {
        run(1500);
        assertEquals("SSID: HomeNet", text(R.id.textViewNetworkDetailsCurrentNetwork));
        assertEquals("Router vendor: TP-LINK TECHNOLOGIES CO.,LTD.", text(R.id.textViewNetworkDetailsVendor));
        shadowOf(activity).clickMenuItem(android.R.id.home);
        // The drawer opens with an animation. The loop advances time and calls computeScroll to
        // step it, for up to 50 rounds.
        for (int i = 0; i < 50 && !activity.drawer.isDrawerOpen(Gravity.START); i++) {
            run(100);
            activity.drawer.computeScroll();
        }
        assertTrue(activity.drawer.isDrawerOpen(Gravity.START));
    }

    @Test
    public void sizeSeekBarsResizeTheGraphs() {
        int signalHeight = activity.signalGraphHeight;
        ((SeekBar) activity.findViewById(R.id.seekNetworkSize)).setProgress(100);
        // Progress 100 scales the starting height by 1.5, and the cast truncates: a starting
        // height of 101 gives 151.
        assertEquals((int) (signalHeight * 1.5f), activity.signalGraph.getLayoutParams().height);
        assertTrue(activity.signalGraph.isLayoutRequested()); // the new height is laid out
        assertEquals("Graph size: 150%", text(R.id.textViewNetworkSize));
        ((SeekBar) activity.findViewById(R.id.seekNetworkChannelsSize)).setProgress(0);
        // Progress 0 halves the height, so the bar covers 50% at 0 up to 150% at 100.
        assertEquals(activity.channelGraphHeight / 2, activity.channelGraph.getLayoutParams().height);
        assertEquals("Graph size: 50%", text(R.id.textViewNetworkChannelsSize));
        ((SeekBar) activity.findViewById(R.id.seekBestChannelsSensitivy)).setProgress(40);
        assertEquals("Sensitivity: 70 dBm", text(R.id.textViewBestChannelsSensitivity));
    }

    @Test
    public void aDialogPausesTheDetailsUntilItCloses() throws Exception {
        run(1500);
        activity.findViewById(R.id.itemReconnect).performClick();
        AlertDialog confirm = latestAlert();
        // The reported connection changes while the confirm dialog is still open.
        StandInWifi.apply(app, Arrays.asList("connected ssid=Other bssid=14:cc:20:10:20:31 ip=127.0.0.1 netmask=255.255.255.248"
                + " gateway=127.0.0.1 dns1=127.0.0.1 dns2=127.0.0.1 rssi=-60 linkspeed=72 frequency=2412"));
        run(2500);
        // After 2.5 s the old SSID still shows, because refreshes wait while the dialog is open.
        assertEquals("SSID: HomeNet", text(R.id.textViewNetworkDetailsCurrentNetwork));
        // Cancelling closes the dialog, and the next refresh picks up the new network.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        run(2500);
        assertEquals("SSID: Other", text(R.id.textViewNetworkDetailsCurrentNetwork));
    }

    @Test
    public void permissionButtonShowsUntilPermissionIsGranted() throws Exception {
        // With fine location denied, the grant button appears. Its explanation dialog's OK starts
        // the runtime request checked below.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        run(1500);
        View button = activity.findViewById(R.id.btnGrantPermission);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(100);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Once the permission is granted through the shadow, the next refresh hides the button.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        run(1500);
        assertEquals(View.GONE, button.getVisibility());
    }

    @Test
    public void locationOffOpensLocationSettingsFromTheChannelGraph() throws Exception {
        // Location turned off also shows the grant button, and in that state a tap on the channel
        // graph opens the location settings.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        run(1500);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnGrantPermission).getVisibility());
        activity.channelGraph.performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void reconnectTurnsWifiOffAndOnAgain() throws Exception {
        activity.findViewById(R.id.itemReconnect).performClick();
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the posted work, so the progress dialog is already showing when it is
        // fetched.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        run(1000);
        // One second later the progress dialog has closed and Wi-Fi is back on.
        assertFalse(progress.isShowing());
        assertTrue(((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled());
    }

    @Test
    public void wifiSwitchEnablesTheButtons() {
        Switch wifiSwitch = (Switch) activity.findViewById(R.id.switchWifi);
        assertTrue(wifiSwitch.isChecked());
        // Unchecking the switch disables the analyze, permission and device list buttons; checking
        // it enables analyze again.
        wifiSwitch.setChecked(false);
        for (int id : new int[]{R.id.btnAnalyze, R.id.btnGrantPermission, R.id.btnListConnectedDevices}) {
            assertFalse(activity.findViewById(id).isEnabled());
        }
        wifiSwitch.setChecked(true);
        assertTrue(activity.findViewById(R.id.btnAnalyze).isEnabled());
    }

    @Test
    public void historyLogListsRecordsAndResetEmptiesIt() throws Exception {
        run(1500);
        activity.findViewById(R.id.itemHistory).performClick();
        AlertDialog history = latestAlert();
        TextView records = (TextView) history.findViewById(R.id.textViewLogRecords);
        assertTrue(records.getText().toString().contains("SSID=HomeNet"));
        // Records show field values such as the SSID but not the raw timestamp key.
        assertFalse(records.getText().toString().contains("timeStamp"));
        // The positive button is pro only and just shows a toast; the neutral button on a reopened
        // dialog clears the history.
        history.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(100);
        assertEquals(activity.getString(R.string.text_this_func_only_available_in_pro), ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.itemHistory).performClick();
        latestAlert().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // Idling lets the posted reset finish before the history is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.networkMonitor.getHistory().isEmpty());
    }
}

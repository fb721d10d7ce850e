/*
 * Exercises the connected-devices feature of MainActivity on the loopback /29 connection from the
 * sample data: the scan button, its result dialog, the custom range dialog, rename and reset,
 * per-device ping, XLS export, and the vendor and type helpers of DeviceScanTask and
 * ConnectedDevice. Each step clicks a view or dialog button and then pumps the looper with run or
 * await, because the scan and ping work finishes on background threads before their dialogs show.
 * paused reads the network monitor's private flag to confirm that the details refresh resumes
 * after a cancel or a rejected range.
 */
package com.torvovio.wifianalyzer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.*;

import com.torvovio.wifianalyzer.Helpers.MyContentProvider;
import com.torvovio.wifianalyzer.gui.DeviceListAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jxl.Workbook;

/** Jobs 11-14: devices of the stand-in connection 127.0.0.1/29 (this machine's loopback). */
public class DevicesTest extends AppTestBase {

    /**
     * await skips the progress dialog and any dialog identical to previous, so passing the last
     * result waits for the new list.
     */
    AlertDialog scan(AlertDialog previous) throws Exception {
        activity.findViewById(R.id.btnListConnectedDevices).performClick();
        return await(previous);
    }

    /**
     * Builds a fresh row view from the adapter of the dialog's ListView without a view to reuse;
     * the dialog's content view must be that ListView.
     */
    static View row(AlertDialog list, int i) {
        ListView lv = (ListView) shadowOf(list).getView();
        return lv.getAdapter().getView(i, null, lv);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Uses reflection on the runtime class of activity.networkMonitor; getBoolean throws if paused
     * is not a boolean field.
     */
    boolean paused() throws Exception {
        java.lang.reflect.Field f = activity.networkMonitor.getClass().getDeclaredField("paused");
        f.setAccessible(true);
        return f.getBoolean(activity.networkMonitor);
    }

    @Test
    public void scanListsLoopbackDevicesNewOnlyFirstTimeExportsAndCancels() throws Exception {
        AlertDialog first = scan(null);
        assertEquals("Devices found: 6", shadowOf(first).getTitle().toString());
        int newRows = 0;
        ArrayList<ConnectedDevice> devices = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            assertTrue(text(row(first, i), R.id.tvDialogConnectedDevicesAddress).startsWith("IP: 127.0.0." + (i + 1)));
            // Only devices seen for the first time carry the "(new!)" suffix; this count is
            // compared with the stored rows below.
            newRows += text(row(first, i), R.id.tvDialogNetworksFirstSeen).endsWith("(new!)") ? 1 : 0;
            devices.add((ConnectedDevice) ((ListView) shadowOf(first).getView()).getAdapter().getItem(i));
        }
        assertEquals("IP: 127.0.0.1 (This device)", text(row(first, 0), R.id.tvDialogConnectedDevicesAddress));
        assertTrue(newRows > 0);
        first.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // each "new" first seen went through MyContentProvider into DeviceDatabase
        assertEquals(newRows, app.getContentResolver().query(MyContentProvider.contentUri, null, null, null, null).getCount());

        AlertDialog second = scan(first);
        for (int i = 0; i < 6; i++) {
            // Every address was stored by the first scan, so none is new now.
            assertFalse(text(row(second, i), R.id.tvDialogNetworksFirstSeen).contains("new"));
        }
        // export is pro only: the free build says so; called directly it writes a row per device
        second.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        run(100);
        assertEquals("This function is only available in the pro version", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(activity.getFilesDir(), "devices.xls").exists());
        // FileProvider caches its roots statically: drop those of an earlier test's files directory
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // createXLS writes devices.xls in the files directory from the six collected devices.
        activity.createXLS(devices);
        jxl.Sheet sheet = Workbook.getWorkbook(new File(activity.getFilesDir(), "devices.xls")).getSheet(0);
        // Seven rows are a header plus six devices; cell (0, 6), column 0 of the last row, holds
        // the sixth address.
        assertEquals(7, sheet.getRows());
        assertEquals("127.0.0.6", sheet.getCell(0, 6).getContents());

        // cancel stops the probes, shows no list and resumes the details
        activity.findViewById(R.id.btnListConnectedDevices).performClick();
        // The 200 ms run lets the scan start first, so the cancel reaches a running task.
        run(200);
        activity.progressDialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        run(1500);
        assertTrue(activity.deviceScanTask.isCancelled());
        // The progress dialog still being the latest shows that no result list was opened after
        // the cancel.
        assertSame(activity.progressDialog, ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(paused());
    }

    /** Validate, then "start end count|warning". */
    String validate(View v) throws Exception {
        v.findViewById(R.id.btnValidate).performClick();
        run(300);
        return text(v, R.id.editTextCustomNetworkRangeStartIP) + " " + text(v, R.id.editTextCustomNetworkRangeEndIP) + " "
                + text(v, R.id.editTextCustomNetworkRangeNumberOfIPAdresses) + "|" + text(v, R.id.textViewCustomNetworkRangeWarningMessage);
    }

    @Test
    public void customRangeIsValidatedAndScanned() throws Exception {
        scan(null).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        run(100);
        AlertDialog range = ShadowAlertDialog.getLatestAlertDialog();
        View v = range.getWindow().getDecorView();
        Button ok = range.getButton(AlertDialog.BUTTON_POSITIVE);
        // The range dialog is prefilled from the connection: first address octet 127, last mask
        // octet 248.
        assertEquals("127 248", text(v, R.id.editTextCustomNetworkRangeNetIP1) + " " + text(v, R.id.editTextCustomNetworkRangeNetMask4));
        assertFalse(ok.isEnabled());
        // Validate fills start, end and count, and enables OK only when the warning is empty.
        assertEquals("127.0.0.1 127.0.0.6 6|", validate(v));
        assertTrue(ok.isEnabled());
        ((CheckBox) v.findViewById(R.id.checkboxIncludeNetworkAndBroadcast)).setChecked(true);
        // Changing the checkbox after validation disables OK again.
        assertFalse(ok.isEnabled());

        ((EditText) v.findViewById(R.id.editTextCustomNetworkRangeNetMask4)).setText("250");
        // 250 is 11111010 in binary, not a run of ones followed by zeros, so it is rejected.
        assertTrue(validate(v).endsWith("|Wrong network address or mask"));
        assertFalse(ok.isEnabled());
        ((EditText) v.findViewById(R.id.editTextCustomNetworkRangeNetMask4)).setText("252");
        // 252 gives a /30 of four addresses; with network and broadcast included, the range is .0
        // to .3 with a count of 4.
        assertEquals("127.0.0.0 127.0.0.3 4|", validate(v));
        ok.performClick();
        AlertDialog scanned = await(range);
        assertEquals("Devices found: 4", shadowOf(scanned).getTitle().toString());
        // The scan covers .0 because the checkbox included the network address.
        assertTrue(text(row(scanned, 0), R.id.tvDialogConnectedDevicesAddress).startsWith("IP: 127.0.0.0"));
    }

    void customize(View row, String name, int typeId) throws Exception {
        row.findViewById(R.id.btnConnectedDevicesRename).performClick();
        run(100);
        AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
        View v = rename.getWindow().getDecorView();
        // Requires the dialog to open with the chosen type unchecked and Save disabled.
        assertFalse(((RadioButton) v.findViewById(typeId)).isChecked());
        assertFalse(rename.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        ((EditText) v.findViewById(R.id.editTextDeviceCustomName)).setText(name);
        ((RadioButton) v.findViewById(typeId)).setChecked(true);
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        run(100);
    }

    @Test
    public void customNameAndTypeReachTheNextScanAndResetDropsThem() throws Exception {
        AlertDialog first = scan(null);
        View row = row(first, 1);
        // free build: Save and Reset are disabled; performClick runs their listeners all the same
        customize(row, "Desk", R.id.radioTypeComputer);
        customize(row, "Lab printer", R.id.radioTypePrinter);
        List<ConnectedDevice> stored = DeviceListAdapter.loadDevices(app);
        // Two saves on the same row overwrite one entry: the later name wins, and type 2 is the
        // Printer index in the checks list below.
        assertEquals("1 Lab printer 2", stored.size() + " " + stored.get(0).getName() + " " + stored.get(0).getType());
        first.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        AlertDialog second = scan(first);
        row = row(second, 1);
        // The next scan shows the saved type after the address and the saved name on its own line.
        assertEquals("IP: 127.0.0.2 (Printer)", text(row, R.id.tvDialogConnectedDevicesAddress));
        assertEquals("Name: Lab printer", text(row, R.id.tvDialogConnectedDevicesNetBiosHostName));
        row.findViewById(R.id.btnConnectedDevicesRename).performClick();
        run(100);
        AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(((RadioButton) rename.getWindow().getDecorView().findViewById(R.id.radioTypePrinter)).isChecked());
        // Neutral is Reset: it deletes the saved entry, leaving loadDevices empty.
        rename.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        run(100);
        assertTrue(DeviceListAdapter.loadDevices(app).isEmpty());
    }

    @Test
    public void pingOutputReachesTheAlertAndCancelShowsNone() throws Exception {
        AlertDialog devices = scan(null);
        View row = row(devices, 0);
        row.findViewById(R.id.btnConnectedDevicesPing).performClick();
        assertEquals("Pinging, please wait…", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        AlertDialog result = await(devices);
        String output = shadowOf(result).getMessage().toString();
        // The alert holds the raw ping output, including its summary line.
        assertTrue(output, output.contains("PING 127.0.0.1") && output.contains("3 received"));

        row.findViewById(R.id.btnConnectedDevicesPing).performClick();
        AlertDialog waiting = ShadowAlertDialog.getLatestAlertDialog();
        waiting.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        run(2500);
        // After Negative, no result alert replaces the waiting one, and the waiting one is closed.
        assertSame(waiting, ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(waiting.isShowing());
    }

    @Test
    public void vendorRulesTypeChecksAndBadRange() throws Exception {
        // An empty address array is enough, since only the helper methods are called.
        MainActivity.DeviceScanTask task = activity.new DeviceScanTask(new String[0]);
        // Returns the first three octets upper-cased and joined with dashes; a shorter input comes
        // back upper-cased as it is.
        assertEquals("B8-27-EB", task.getVendorPrefix("b8:27:eb:00:11:22"));
        assertEquals("AB", task.getVendorPrefix("ab"));
        assertTrue(task.isMobileVendor("SAMSUNG ELECTRO-MECHANICS") && task.isMobileVendor("Apple, Inc."));
        assertTrue(task.isAppleVendor("Apple, Inc.") && !task.isAppleVendor("Samsung"));
        assertTrue(task.isIntelVendor("Intel Corporate") && task.isRouterVendor("TP-LINK TECHNOLOGIES CO.,LTD."));
        assertTrue(task.isRaspberryVendor("Raspberry Pi Foundation") && task.isAmazonVendor("Amazon Technologies Inc."));
        assertTrue(task.isNasVendor("Synology Incorporated") && !task.isNasVendor("Unknown"));
        assertFalse(task.isMobileVendor("Unknown") || task.isRouterVendor("Unknown"));

        ConnectedDevice device = new ConnectedDevice();
        assertFalse(device.isResponding());
        // The index is the type number, and "-" marks numbers with no is-method checked here; for
        // each type, only the is-method at the same index may return true.
        String[] checks = {"ThisDevice", "Gateway", "Printer", "Computer", "-", "Phone", "-", "Nas", "SmartTv", "IpCamera", "Iphone",
                "Macbook", "RaspberryPi", "AirConditioner", "EbookReader", "SmartPlug", "SmartBulb", "SmartHomeVoiceSpeaker",
                "SmartWatch", "SmartThermostat", "VacuumCleaner"};
        for (int type = 0; type < checks.length; type++) {
            device.setType(type);
            for (int j = 0; j < checks.length; j++) {
                if (!checks[j].equals("-")) {
                    assertEquals(checks[j] + " " + type, j == type, ConnectedDevice.class.getMethod("is" + checks[j]).invoke(device));
                }
            }
        }

        // A loopback listener on port 9100 makes the probe succeed within 500 ms; once the try
        // closes it, the same probe fails.
        try (java.net.ServerSocket printer = new java.net.ServerSocket(9100, 1, java.net.InetAddress.getLoopbackAddress())) {
            assertTrue(activity.isPrinterReachable("127.0.0.1", 500));
        }
        assertFalse(activity.isPrinterReachable("127.0.0.1", 500));

        // a range edited after its check: the warning, no scan, details running again
        activity.pauseNetworkDetails();
        activity.startNetworkScan("127.0.0.1", "255.255.999.0", false, 254);
        assertEquals("Wrong network address or mask", ShadowToast.getTextOfLatestToast());
        assertNull(activity.deviceScanTask);
        assertFalse(paused());
    }
}

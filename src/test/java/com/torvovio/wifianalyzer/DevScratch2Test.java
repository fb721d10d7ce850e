package com.torvovio.wifianalyzer;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.*;
import android.view.View;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import static org.robolectric.Shadows.shadowOf;

public class DevScratch2Test extends AppTestBase {
    boolean paused() throws Exception { java.lang.reflect.Field f = activity.networkListView.getClass().getDeclaredField("paused"); f.setAccessible(true); return f.getBoolean(activity.networkListView); }
    AlertDialog await(AlertDialog prev) throws Exception {
        for (int i = 0; i < 200; i++) {
            run(100);
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            if (d != null && d != prev && d.isShowing() && !(d instanceof android.app.ProgressDialog)) return d;
        }
        throw new AssertionError("no dialog");
    }
    @Test
    public void range() throws Exception {
        activity.findViewById(R.id.btnListConnectedDevices).performClick();
        AlertDialog list = await(null);
        System.out.println("paused after list " + paused());
        list.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        run(200);
        AlertDialog range = ShadowAlertDialog.getLatestAlertDialog();
        View v = range.getWindow().getDecorView();
        System.out.println("ip1 " + ((EditText) v.findViewById(R.id.editTextCustomNetworkRangeNetIP1)).getText() + " mask4 " + ((EditText) v.findViewById(R.id.editTextCustomNetworkRangeNetMask4)).getText());
        Button ok = range.getButton(DialogInterface.BUTTON_POSITIVE);
        System.out.println("ok enabled " + ok.isEnabled());
        v.findViewById(R.id.btnValidate).performClick();
        run(500);
        System.out.println("start " + ((EditText) v.findViewById(R.id.editTextCustomNetworkRangeStartIP)).getText() + " end " + ((EditText) v.findViewById(R.id.editTextCustomNetworkRangeEndIP)).getText()+ " n " + ((EditText) v.findViewById(R.id.editTextCustomNetworkRangeNumberOfIPAdresses)).getText() + " ok " + ok.isEnabled() + " warn '" + ((TextView) v.findViewById(R.id.textViewCustomNetworkRangeWarningMessage)).getText() + "'");
        ((CheckBox) v.findViewById(R.id.checkboxIncludeNetworkAndBroadcast)).setChecked(true);
        System.out.println("ok after check " + ok.isEnabled());
        v.findViewById(R.id.btnValidate).performClick();
        run(500);
        System.out.println("start " + ((EditText) v.findViewById(R.id.editTextCustomNetworkRangeStartIP)).getText() + " end " + ((EditText) v.findViewById(R.id.editTextCustomNetworkRangeEndIP)).getText()+ " n " + ((EditText) v.findViewById(R.id.editTextCustomNetworkRangeNumberOfIPAdresses)).getText() + " ok " + ok.isEnabled());
        ((EditText) v.findViewById(R.id.editTextCustomNetworkRangeNetMask3)).setText("300");
        v.findViewById(R.id.btnValidate).performClick();
        run(500);
        System.out.println("bad: ok " + ok.isEnabled() + " warn '" + ((TextView) v.findViewById(R.id.textViewCustomNetworkRangeWarningMessage)).getText() + "'");
        ((EditText) v.findViewById(R.id.editTextCustomNetworkRangeNetMask3)).setText("255");
        ((EditText) v.findViewById(R.id.editTextCustomNetworkRangeNetMask4)).setText("252");
        v.findViewById(R.id.btnValidate).performClick();
        run(500);
        System.out.println("start " + ((EditText) v.findViewById(R.id.editTextCustomNetworkRangeStartIP)).getText() + " end " + ((EditText) v.findViewById(R.id.editTextCustomNetworkRangeEndIP)).getText()+ " n " + ((EditText) v.findViewById(R.id.editTextCustomNetworkRangeNumberOfIPAdresses)).getText() + " ok " + ok.isEnabled());
        ((EditText) v.findViewById(R.id.editTextCustomNetworkRangeNetMask3)).setText("999");
        try { ok.performClick(); run(300); System.out.println("no crash"); } catch (Throwable t) { System.out.println("CRASH " + t); }
        ((EditText) v.findViewById(R.id.editTextCustomNetworkRangeNetMask3)).setText("255");
        if (range.isShowing()) ok.performClick();
        AlertDialog list2 = await(range);
        System.out.println("title2 " + shadowOf(list2).getTitle());
        ListView lv = DevScratchTest.findList(list2.getWindow().getDecorView());
        View row = lv.getAdapter().getView(0, null, lv);
        row.findViewById(R.id.btnConnectedDevicesPing).performClick();
        AlertDialog ping = await(list2);
        System.out.println("ping: " + shadowOf(ping).getMessage());
        java.util.ArrayList<ConnectedDevice> devs = new java.util.ArrayList<>(); for (int i=0;i<lv.getAdapter().getCount();i++) devs.add((ConnectedDevice) lv.getAdapter().getItem(i));
        activity.createXLS(devs);
        jxl.Workbook wb = jxl.Workbook.getWorkbook(new java.io.File(activity.getFilesDir(), "devices.xls"));
        System.out.println("xls rows " + wb.getSheet(0).getRows() + " r1 " + wb.getSheet(0).getCell(0,1).getContents() + " intent " + shadowOf(activity).getNextStartedActivity());
        row.findViewById(R.id.btnConnectedDevicesRename).performClick();
        run(100);
        AlertDialog ren = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("rename title " + shadowOf(ren).getTitle() + " save " + ren.getButton(-1).isEnabled() + " reset " + ren.getButton(-3).isEnabled());
    }
    @Test
    public void cancel() throws Exception {
        activity.findViewById(R.id.btnListConnectedDevices).performClick();
        run(200);
        activity.progressDialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        run(3000);
        System.out.println("cancel: paused " + paused() + " prog " + activity.progressDialog.isShowing() + " latest " + ShadowAlertDialog.getLatestAlertDialog());
    }
}

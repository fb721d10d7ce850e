package com.torvovio.wifianalyzer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.widget.*;
import android.view.View;
import android.view.ViewGroup;
import app.graph.view.GraphSeries;
import app.graph.view.GraphView;
import java.util.*;
import java.nio.file.*;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import static org.robolectric.Shadows.shadowOf;

public class DevScratch3Test extends AppTestBase {
    AlertDialog await(AlertDialog prev) throws Exception {
        for (int i = 0; i < 200; i++) {
            run(100);
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            if (d != null && d != prev && d.isShowing() && !(d instanceof android.app.ProgressDialog)) return d;
        }
        throw new AssertionError("no dialog");
    }
    List<String> titles() throws Exception {
        java.lang.reflect.Field f = GraphView.class.getDeclaredField("series"); f.setAccessible(true);
        List<String> r = new ArrayList<>();
        for (Object s : (List<?>) f.get(activity.channelGraph)) r.add(((GraphSeries) s).getTitle());
        return r;
    }
    @Test
    public void networks() throws Exception {
        List<String> lines = new ArrayList<>(Files.readAllLines(Paths.get(StandInWifi.SAMPLE)));
        lines.add("scan ssid=HomeNet bssid=14:cc:20:99:99:99 caps=[WPA2-PSK-CCMP][ESS] frequency=2437 level=-58");
        lines.add("scan ssid=HomeGuest bssid=14:cc:20:10:20:31 caps=[ESS] frequency=2437 level=-57");
        StandInWifi.apply(app, lines);
        run(1500);
        System.out.println("graph " + titles());
        activity.findViewById(R.id.btnAnalyze).performClick();
        AlertDialog d = await(null);
        System.out.println("title " + shadowOf(d).getTitle());
        ListView lv = DevScratchTest.findList(d.getWindow().getDecorView());
        for (int i = 0; i < lv.getAdapter().getCount(); i++) { View row = lv.getAdapter().getView(i, null, lv); DevScratchTest.dump(row); ImageView iv = row.findViewById(R.id.iwDialogNetworksSafe); System.out.println("icon vis " + iv.getVisibility() + " res " + shadowOf(iv.getDrawable()).getCreatedFromResId() + " safe=" + R.drawable.safe_wifi_icon);}
        d.getButton(-1).performClick();
        activity.findViewById(R.id.btnSelectNetworksNetworksTab).performClick();
        AlertDialog s = await(d);
        ViewGroup root = (ViewGroup) s.getWindow().getDecorView();
        List<CheckBox> boxes = new ArrayList<>(); collect(root, boxes);
        for (CheckBox b : boxes) System.out.println("box " + b.getText() + " " + b.isChecked());
        boxes.get(0).setChecked(true); boxes.get(2).setChecked(true);
        s.getButton(-1).performClick();
        run(2500);
        System.out.println("pref " + PreferenceManager.getDefaultSharedPreferences(app).getString("pref_stored_networks", null));
        System.out.println("graph " + titles());
    }
    static void collect(View v, List<CheckBox> out) {
        if (v instanceof CheckBox) out.add((CheckBox) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
}

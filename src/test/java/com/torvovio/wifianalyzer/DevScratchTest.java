package com.torvovio.wifianalyzer;

import android.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;
import android.view.View;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class DevScratchTest extends AppTestBase {
    @Test
    public void scan() throws Exception {
        run(500);
        for (int round = 0; round < 2; round++) {
            long t0 = System.currentTimeMillis();
            activity.findViewById(R.id.btnListConnectedDevices).performClick();
            AlertDialog d = null;
            for (int i = 0; i < 200; i++) {
                run(100);
                d = ShadowAlertDialog.getLatestAlertDialog();
                if (d != null && d.isShowing() && d.getListView() == null) {
                    ListView lv = findList(d.getWindow().getDecorView());
                    if (lv != null) break;
                }
            }
            System.out.println("took " + (System.currentTimeMillis() - t0));
            ListView lv = findList(d.getWindow().getDecorView());
            System.out.println("title " + org.robolectric.Shadows.shadowOf(d).getTitle());
            for (int i = 0; i < lv.getAdapter().getCount(); i++) {
                View row = lv.getAdapter().getView(i, null, lv);
                dump(row);
            }
            d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            run(300);
        }
    }
    static ListView findList(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) { ListView l = findList(g.getChildAt(i)); if (l != null) return l; }
        }
        return null;
    }
    static void dump(View v) {
        if (v instanceof TextView) System.out.println("  " + ((TextView) v).getText());
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i));
        }
        System.out.println("--");
    }
}

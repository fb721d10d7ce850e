/*
 * Runs as one Robolectric method with native graphics: it loads Wi-Fi data from the wifi.file
 * property or the sample, allows location and starts MainActivity. For each of the five tabs it
 * then shows only that tab's content, pumps the looper for about three seconds and writes a PNG of
 * the whole window to target/tabN.png. Only the first tab's visible texts are printed.
 */
package com.torvovio.wifianalyzer;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: does the host's part (stand-in Wi-Fi from -Dwifi.file, location permission), starts
 * MainActivity, lets its loop run a few seconds, prints the details tab and saves a PNG of each
 * tab under target/. Run by the README's start command, not by the default test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    @Test
    public void start() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        StandInWifi.load(app, System.getProperty("wifi.file", StandInWifi.SAMPLE));
        StandInWifi.allowLocation(app);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabHost tabs = (TabHost) activity.findViewById(R.id.tabHost_dashboard);
        for (int tab = 0; tab < 5; tab++) {
            tabs.setCurrentTab(tab);
            // Robolectric's TabHost shadow does not switch the content views: show this tab's alone.
            for (int i = 0; i < 5; i++) {
                tabs.getTabContentView().getChildAt(i).setVisibility(i == tab ? View.VISIBLE : View.GONE);
            }
            // Thirty rounds of a real 100 ms sleep let the background threads work while idleFor
            // advances the main looper's clock by the same amount.
            for (int i = 0; i < 30; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            }
            if (tab == 0) {
                printTexts(activity.findViewById(R.id.linearLayoutNetworkDetails));
            }
            View root = activity.getWindow().getDecorView();
            // The decor view's laid-out size sets the bitmap size; a zero width or height would
            // make createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // FileOutputStream does not create target/, so that directory must already exist.
            try (FileOutputStream out = new FileOutputStream("target/tab" + tab + ".png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        System.out.println("Screenshots: target/tab0.png .. target/tab4.png");
        activity.finish();
    }

    /**
     * Walks the tree depth first: a TextView prints only if it is itself visible, while a group's
     * own visibility is not checked, so visible texts inside a hidden group still print.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

/*
 * Shared fixture for the Robolectric app checks: before each method it loads the sample Wi-Fi
 * data, allows location and brings MainActivity through setup, and after each it destroys whatever
 * controller holds at that point. Subclasses advance time with run, wait for dialogs with await,
 * and read hidden state with field and text.
 */
package com.torvovio.wifianalyzer;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;

import java.time.Duration;

/** Starts MainActivity as the host does: stand-in Wi-Fi from wifi-sample.txt, location allowed. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected Application app;
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void startApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        StandInWifi.load(app, StandInWifi.SAMPLE);
        StandInWifi.allowLocation(app);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void stopApp() {
        controller.pause().stop().destroy();
    }

    /** Runs the main looper for about millis while the background loops publish. */
    protected void run(long millis) throws InterruptedException {
        // Works in steps of 100 ms, so millis rounds up: run(150) sleeps and idles twice, 200 ms
        // in all; the real sleep is needed because the app's loops run on other threads.
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Pumps until a new alert other than a progress dialog shows. */
    protected AlertDialog await(AlertDialog previous) throws Exception {
        // Gives up after 150 × 100 ms, about 15 s; previous is compared by identity, so passing
        // null accepts the first showing dialog.
        for (int i = 0; i < 150; i++) {
            run(100);
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            if (d != previous && d != null && d.isShowing() && !(d instanceof ProgressDialog)) {
                return d;
            }
        }
        throw new AssertionError("no dialog");
    }

    /** A field the app keeps package-private, read for a check. */
    protected static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the runtime class, not its superclasses; a missing name
        // throws NoSuchFieldException.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    protected String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

/*
 * Checks settings, about, donate, the rating prompt and ad consent by starting extra activities
 * alongside AppTestBase's own. Each activity the helpers start is recorded and torn down after the
 * test, so loops and dialogs from one launch do not run into the next. launch() and openSettings()
 * clear the shadow dialog record first, so shown() and choose() only see the newest activity's
 * dialogs. Private fields of MainActivity's graphs and monitor are read through field() to compare
 * colours, refresh delay and hump start under default and changed preferences.
 */
package com.torvovio.wifianalyzer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.RadioButton;

import com.google.android.gms.measurement.a.a_2;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.graph.view.GraphSeries;

/** Jobs 20-23: settings, about, donate, rating prompt, ad consent, usage events. */
public class SettingsTest extends AppTestBase {
    /**
     * Controllers started by start() are collected so stopStarted can take each through pause,
     * stop and destroy.
     */
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    @After
    public void stopStarted() {
        for (ActivityController<? extends Activity> c : started) {
            c.pause().stop().destroy();
        }
    }

    @Test
    public void storedSettingsChangeWhatMainActivityDoes() throws Exception {
        // Defaults first: the -80 dBm network is drawn, refresh is 1000 ms, humps start at -100,
        // and portrait is forced.
        Map<String, Integer> normal = signalColours(activity);
        assertTrue(normal.containsKey("f0:9f:c2:33:44:55"));
        assertEquals(1000, refreshDelay(activity));
        assertEquals(-100, humpStart(activity), 0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());

        // commit writes synchronously, so the launch right after reads the new values.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("radioGroupGraphColors", "Alternative").putInt("stringPrefMinSignalStrength", 75)
                .putInt("stringPrefMaxGraphSignalLevel", 90)
                .putString("radioGroupRefreshTime", "10").putString("radioGroupTheme", "dark")
                .putString("radioGroupLocality", "German").putString("listPrefTextSize", "Large")
                .putBoolean("checkboxPrefForcePortraitMode", false).commit();
        MainActivity changed = launch();
        Map<String, Integer> alternative = signalColours(changed);
        // The alternative palette gives the same BSSID a different colour.
        assertNotEquals(normal.get("b8:27:eb:00:11:22"), alternative.get("b8:27:eb:00:11:22"));
        assertEquals(Color.parseColor("#ff9800"), (int) alternative.get("14:cc:20:10:20:30"));
        // With a minimum strength of 75, weaker networks are no longer drawn.
        assertFalse(alternative.containsKey("f0:9f:c2:33:44:55")); // -80 dBm
        // The refresh time is stored in seconds, so "10" becomes 10000 ms.
        assertEquals(10000, refreshDelay(changed));
        // A maximum graph level of 90 moves the hump start from -100 to -90.
        assertEquals(-90, humpStart(changed), 0);
        Configuration config = changed.getResources().getConfiguration();
        assertEquals("de", config.getLocales().get(0).getLanguage());
        // The Large text size gives a font scale of 1.15.
        assertEquals(1.15f, config.fontScale, 0.001f);
        // The default of true means a theme lacking the attribute fails this check; false shows
        // the dark theme took effect.
        assertFalse(changed.getTheme().obtainStyledAttributes(new int[]{android.R.attr.isLightTheme}).getBoolean(0, true));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, changed.getRequestedOrientation());
    }

    @Test
    public void openersShowTheirDialogsAndRadioDialogsStoreTheChosenText() throws Exception {
        // The openTextSize extra opens its dialog as soon as the settings start.
        openSettings("openTextSize");
        assertEquals("Text size", shadowOf(ShadowDialog.getLatestDialog()).getTitle());
        choose(openSettings("openLanguage"), "Language", R.id.radioger, "radioGroupLocality", "German");
        choose(openSettings("openTheme"), "Theme", R.id.radioDark, "radioGroupTheme", "dark");
        choose(openSettings("openGraphColors"), "Graph colours", R.id.radioGraphColorsAlternative,
                "radioGroupGraphColors", "Alternative");
        // Started without an extra, the settings open no dialog.
        Preferences plain = openSettings(null);
        assertNull(ShadowDialog.getLatestDialog());
        // The refresh time has no opener: tap its item (10) on the settings screen.
        ((PreferenceScreen) plain.findPreference("preference_screen_settings")).onItemClick(null, null, 10, 0);
        choose(plain, "Refresh time (seconds)", R.id.radio10, "radioGroupRefreshTime", "10");
        // Reopened, the dialog checks the button whose text is stored.
        openSettings("openTheme");
        assertTrue(((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.radioDark)).isChecked());
    }

    @Test
    public void aboutLinkAndDonateButtonOpenTheirPages() throws Exception {
        activity.findViewById(R.id.itemAbout).performClick();
        // About and Donate are built from the intents MainActivity actually started, so they get
        // the same extras.
        About about = (About) start(Robolectric.buildActivity(About.class, shadowOf(activity).getNextStartedActivity()));
        about.findViewById(R.id.textViewAbout).performClick();
        assertView(MainActivity.PRIVACY_URL, shadowOf(about).getNextStartedActivity());
        activity.findViewById(R.id.itemDonate).performClick();
        Donate donate = (Donate) start(Robolectric.buildActivity(Donate.class, shadowOf(activity).getNextStartedActivity()));
        donate.findViewById(R.id.imageButtonDonate).performClick();
        assertView("https://appvendor.example/donate/", shadowOf(donate).getNextStartedActivity());
    }

    @Test
    public void ratingPromptFromSecondLaunchUntilRatedAndEachLaunchLogsItsStart() throws Exception {
        // The first launch shows no rating prompt; it appears from the second launch on.
        assertNull(shown("Rate"));
        // Counted before the three launch() calls below, so the total afterwards should be three
        // higher.
        int starts = a_2.a(app).a("app", "app_start").size();
        launch();
        // Later dismisses the prompt and leaves it to return on the next launch.
        click(shown("Rate"), "Later");
        assertNull(shown("Rate"));
        MainActivity third = launch();
        // Rate opens the app's store page, and no later launch asks again.
        click(shown("Rate"), "Rate");
        assertView("market://details?id=com.torvovio.wifianalyzer", shadowOf(third).getNextStartedActivity());
        launch();
        assertNull(shown("Rate"));
        assertEquals(starts + 3, a_2.a(app).a("app", "app_start").size());
        assertEquals("app_start", a_2.a(app).c());
    }

    @Test
    public void unknownConsentShowsTheFormAndTheDrawerEntryChangesIt() throws Exception {
        // With consent unknown, the first start shows the form, and positive picks personalised
        // ads.
        AlertDialog form = (AlertDialog) shown("Ad type");
        press(form, AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.personalizedAds);
        MainActivity second = launch();
        // The choice is stored, so the next launch shows no form and keeps personalised ads.
        assertNull(shown("Ad type"));
        assertTrue(second.personalizedAds);
        // The drawer entry reopens the form. Negative turns personalised ads off for this launch
        // and later ones.
        second.findViewById(R.id.itemChangeAdType).performClick();
        press((AlertDialog) shown("Ad type"), AlertDialog.BUTTON_NEGATIVE);
        assertFalse(second.personalizedAds);
        assertFalse(launch().personalizedAds);
        assertNull(shown("Ad type"));
    }

    private Activity start(ActivityController<? extends Activity> controller) {
        started.add(controller);
        // setup takes the activity through create, start, resume and visible, so its views and
        // dialogs exist on return.
        return controller.setup().get();
    }

    private MainActivity launch() {
        // Clearing the recorded dialogs first means shown() only finds dialogs from this launch.
        ShadowDialog.reset();
        return (MainActivity) start(Robolectric.buildActivity(MainActivity.class));
    }

    private Preferences openSettings(String extra) {
        ShadowDialog.reset();
        Intent intent = new Intent(app, Preferences.class);
        if (extra != null) {
            intent.putExtra(extra, true);
        }
        return (Preferences) start(Robolectric.buildActivity(Preferences.class, intent));
    }

    /** In the settings' open dialog of that title: checks the button, OK; the key holds its text. */
    private void choose(Preferences settings, String title, int buttonId, String key, String text) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(title, shadowOf(dialog).getTitle());
        dialog.findViewById(buttonId).performClick();
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        // The settings activity's default preferences are the same file the app reads.
        assertEquals(text, PreferenceManager.getDefaultSharedPreferences(settings).getString(key, null));
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling runs what the click posted to the main looper before the caller checks results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The showing dialog whose title starts with the text, or null. */
    private static Dialog shown(String title) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Dismissed dialogs stay in the shown list, hence the isShowing check. String.valueOf
            // turns a null title into the text null, so startsWith never fails on null.
            if (dialog.isShowing() && String.valueOf(shadowOf(dialog).getTitle()).startsWith(title)) {
                return dialog;
            }
        }
        return null;
    }

    private static void click(Dialog dialog, String text) {
        // The content view holds a box of TextView children, and every child whose text matches is
        // clicked.
        ViewGroup box = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < box.getChildCount(); i++) {
            if (((TextView) box.getChildAt(i)).getText().toString().equals(text)) {
                box.getChildAt(i).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertView(String address, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(address, intent.getDataString());
    }

    /** The signal graph's colour per BSSID once the monitor loop has drawn it. */
    private Map<String, Integer> signalColours(MainActivity main) throws Exception {
        Map<String, Integer> colours = new HashMap<>();
        // Polls for up to 50 rounds of run(100) until a pass finds any series. A later series with
        // the same BSSID overwrites an earlier colour.
        for (int t = 0; t < 50 && colours.isEmpty(); t++) {
            run(100);
            for (Object s : (List<?>) field(main.signalGraph, "series")) {
                colours.put(((GraphSeries) s).getBssid(), ((GraphSeries.SeriesStyle) field(s, "style")).color);
            }
        }
        return colours;
    }

    private static int refreshDelay(MainActivity main) throws Exception {
        // The value is in milliseconds, as the 1000 and 10000 checks above show.
        return (int) field(main.networkMonitor, "refreshDelay");
    }

    /** The level of the first point of a network's hump on the channel graph, once one is drawn. */
    private double humpStart(MainActivity main) throws Exception {
        // Looks before running, so a graph that is already drawn answers at once; after 50 empty
        // rounds it fails.
        for (int t = 0; t < 50; t++) {
            for (Object s : (List<?>) field(main.channelGraph, "series")) {
                if (!((GraphSeries) s).getTitle().isEmpty()) {
                    // The y of the first point in the series' values is the level where the hump
                    // starts.
                    return (double) field(((List<?>) field(s, "values")).get(0), "y");
                }
            }
            run(100);
        }
        throw new AssertionError("no network on the channel graph");
    }

}

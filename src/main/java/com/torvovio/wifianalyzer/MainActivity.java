/*
 * Runs the main screen and holds the state that this package's listeners call back into. onCreate
 * applies the stored theme, language and text size, builds WifiStatus, the device database and a
 * NetworkMonitorTask bound to the dashboard views, and runs that task on the thread pool until
 * onDestroy stops it. Each dialog flow pauses the monitor while it shows. Only the latest progress
 * dialog is tracked, in progressDialog. The device scan turns an IPv4 network and mask into
 * addresses, probes them on sixteen threads and lists the devices by address; lists can be
 * exported as spreadsheet files shared through a FileProvider.
 */
package com.torvovio.wifianalyzer;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.AsyncQueryHandler;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;

import app.graph.view.GraphView;
import app.wifi.info.WifiStatus;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.measurement.a.a_2;
import com.torvovio.wifianalyzer.Helpers.DeviceDatabase;
import com.torvovio.wifianalyzer.Helpers.VendorDatabase;
import com.torvovio.wifianalyzer.gui.AppRater;
import com.torvovio.wifianalyzer.gui.DeviceListAdapter;
import com.torvovio.wifianalyzer.gui.NetworkListAdapter;
import com.torvovio.wifianalyzer.gui.NetworkMonitorTask;
import com.torvovio.wifianalyzer.gui.SpeedMeter;
import com.torvovio.wifianalyzer.gui.TextProgressBar;
import com.torvovio.wifianalyzer.internet.ServicesScanner;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import jcifs.netbios.NbtAddress;
import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

/**
 * The start of the app: the dashboard tabs, the drawer, and the dialogs and tasks that the
 * listeners of this package call.
 */
public class MainActivity extends Activity implements View.OnClickListener {
    /**
     * Opened by About's link and inserted into the consent dialog's message.
     */
    static final String PRIVACY_URL = "https://appvendor.example/privacy/";
    /**
     * The only publisher id in the consent info request that onCreate sends.
     */
    static final String PUBLISHER_ID = "pub-0000000000000000";
    /**
     * Authority that writeAndShareXls passes to FileProvider.getUriForFile; it has to name a
     * provider the app declares, or the call throws instead of returning a content URI.
     */
    static final String FILE_AUTHORITY = "com.torvovio.wifianalyzer.fileprovider";

    /**
     * Static, and replaced by a new handler on every onCreate, so it refers to the content
     * resolver of the latest activity.
     */
    public static AsyncQueryHandler queryHandler;

    WifiStatus wifiController;
    /**
     * Created in onCreate and stopped in onDestroy; pauseNetworkDetails and resumeNetworkDetails
     * switch its pause flag around dialogs.
     */
    NetworkMonitorTask networkMonitor;
    /**
     * BSSIDs last confirmed in the network selection dialog; while this is null, no checkbox there
     * starts checked.
     */
    List<String> storedNetworks;
    public DeviceDatabase deviceDatabase;
    /**
     * Shared by every task and dialog flow: newProgress and reconnectWifi replace it,
     * dismissProgress closes whatever it holds, and DeviceScanTask's progress updates write to it.
     */
    public ProgressDialog progressDialog;
    DrawerLayout drawer;
    GraphView channelGraph;
    /**
     * The graph's height in the layout as inflated, read once in onCreate.
     */
    int channelGraphHeight;
    TextView channelGraphSizeText;
    GraphView signalGraph;
    int signalGraphHeight;
    TextView signalGraphSizeText;
    TextView sensitivityLabel;
    Button analyzeButton;
    Button grantPermissionButton;
    Button devicesButton;
    /**
     * Lower-cased theme name from themeName; "dark" selects the dark list layouts.
     */
    String theme;
    boolean personalizedAds;
    /**
     * The latest task from startNetworkScan, kept after it finishes; cancelDeviceScan acts on it.
     */
    DeviceScanTask deviceScanTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the chosen theme, locale and font scale apply to the views
        // being inflated.
        setupActivity(this, true);
        setContentView(R.layout.activity_main);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        theme = themeName(this);

        queryHandler = new AsyncQueryHandler(getContentResolver()) { };
        deviceDatabase = new DeviceDatabase(this);
        wifiController = new WifiStatus(this, true);
        // The preference holds a positive number, so the default 100 becomes a minimum RSSI of
        // -100 dBm.
        wifiController.setMinRssi(-prefs.getInt("stringPrefMinSignalStrength", 100));

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Every drawer entry is routed to this activity's onClick.
        for (int id : new int[]{R.id.itemSettings, R.id.itemHistory, R.id.itemReconnect, R.id.itemAbout, R.id.itemDonate, R.id.itemChangeAdType}) {
            findViewById(id).setOnClickListener(this);
        }

        TabHost tabHost = (TabHost) findViewById(R.id.tabHost_dashboard);
        // setup() has to come before addTab for a TabHost that is found by id rather than hosted
        // by a TabActivity.
        tabHost.setup();
        addTab(tabHost, R.id.tab_dashboard_text, R.string.tab_details);
        addTab(tabHost, R.id.tab_dashboard_graph, R.string.tab_graph);
        addTab(tabHost, R.id.tab_dashboard_channels, R.string.tab_channels);
        addTab(tabHost, R.id.tab_dashboard_best_channel_recommendation, R.string.tab_best_channels);
        addTab(tabHost, R.id.tab_internet_status, R.string.tab_internet);

        signalGraph = (GraphView) findViewById(R.id.graphNetwork);
        signalGraphHeight = signalGraph.getLayoutParams().height;
        signalGraphSizeText = (TextView) findViewById(R.id.textViewNetworkSize);
        channelGraph = (GraphView) findViewById(R.id.graphNetworkChannels);
        channelGraphHeight = channelGraph.getLayoutParams().height;
        channelGraphSizeText = (TextView) findViewById(R.id.textViewNetworkChannelsSize);
        sensitivityLabel = (TextView) findViewById(R.id.textViewBestChannelsSensitivity);
        ((SeekBar) findViewById(R.id.seekNetworkSize)).setOnSeekBarChangeListener(new SignalGraphSizeListener(this));
        ((SeekBar) findViewById(R.id.seekNetworkChannelsSize)).setOnSeekBarChangeListener(new ChannelGraphSizeListener(this));
        SeekBar sensitivityBar = (SeekBar) findViewById(R.id.seekBestChannelsSensitivy);
        sensitivityBar.setOnSeekBarChangeListener(new SensitivitySeekBarListener(this));
        // The label shows the bar's progress plus 30, so progress 0 reads 30.
        sensitivityLabel.setText(getString(R.string.tab_best_channels_sensitivity, sensitivityBar.getProgress() + 30));
        channelGraph.setOnClickListener(new LocationSettingsClickListener(this));

        analyzeButton = (Button) findViewById(R.id.btnAnalyze);
        analyzeButton.setOnClickListener(new ScanButtonClickListener(this));
        devicesButton = (Button) findViewById(R.id.btnListConnectedDevices);
        devicesButton.setOnClickListener(new ConnectedDevicesClickListener(this));
        grantPermissionButton = (Button) findViewById(R.id.btnGrantPermission);
        grantPermissionButton.setOnClickListener(new GrantPermissionClickListener(this));
        findViewById(R.id.btnSelectNetworksNetworksTab).setOnClickListener(new SelectNetworksButtonListener(this));
        findViewById(R.id.btnSelectNetworksChannelsTab).setOnClickListener(new SelectNetworksClickListener(this));
        findViewById(R.id.btnUpdateInternetServices).setOnClickListener(new UpdateInternetServicesClickListener(this));
        Switch wifiSwitch = (Switch) findViewById(R.id.switchWifi);
        WifiToggleListener toggleListener = new WifiToggleListener(this);
        // The switch is set before its listener is attached, so setChecked triggers nothing; the
        // direct call that follows applies the starting state exactly once.
        wifiSwitch.setChecked(wifiController.isWifiEnabled());
        toggleListener.onCheckedChanged(wifiSwitch, wifiSwitch.isChecked());
        wifiSwitch.setOnCheckedChangeListener(toggleListener);

        SeekBar alphaSeekBar = (SeekBar) findViewById(R.id.seekTransparency);
        // The arguments are positional and must follow the constructor's order; the alpha bar's
        // current progress is passed once as a starting value, in addition to the bar itself.
        networkMonitor = new NetworkMonitorTask(wifiController,
                (TextView) findViewById(R.id.textViewNetworkDetailsBSSID),
                (TextView) findViewById(R.id.textViewNetworkDetailsIP),
                (TextView) findViewById(R.id.textViewNetworkDetailsMAC),
                (TextView) findViewById(R.id.textViewNetworkDetailsHiddenSSID),
                (TextView) findViewById(R.id.textViewNetworkDetailsFrequency),
                (TextView) findViewById(R.id.textViewNetworkDetailsCapabilities),
                (TextView) findViewById(R.id.textViewNetworkDetailsChannel),
                (SpeedMeter) findViewById(R.id.speedmeterLinkSpeed),
                (SpeedMeter) findViewById(R.id.speedmeterLatency),
                (TextProgressBar) findViewById(R.id.progressBarStatus),
                (TextView) findViewById(R.id.textViewNetworkDetailsVendor),
                this,
                (TextView) findViewById(R.id.textViewNetworkDetailsCurrentNetwork),
                (TextView) findViewById(R.id.textViewNetworkDetailsVendorIP),
                (TextView) findViewById(R.id.textViewNetworkDetailsDHCPDNS1),
                (TextView) findViewById(R.id.textViewNetworkDetailsDHCPDNS2),
                (TextView) findViewById(R.id.textViewNetworkDetailsDHCPIP),
                (TextView) findViewById(R.id.textViewNetworkDetailsDHCPNetmask),
                (TextView) findViewById(R.id.textViewNetworkDetailsDHCPLeaseDuration),
                signalGraph,
                (CheckBox) findViewById(R.id.chkNetworksShowOnlyOverlapping),
                channelGraph,
                (CheckBox) findViewById(R.id.chkNetworkChannelsShowLegend),
                alphaSeekBar,
                (CheckBox) findViewById(R.id.chkNetworkChannelsShow5GHz),
                (RadioButton) findViewById(R.id.radioChannelsLow),
                (RatingBar) findViewById(R.id.rbMainQuality),
                (CheckBox) findViewById(R.id.chkNetworkChannelsShowOnlyMyNetwork),
                (CheckBox) findViewById(R.id.chkNetworkChannelsShowOnlyOverlapping),
                alphaSeekBar.getProgress(),
                (TextView) findViewById(R.id.textViewNetworkDetailsChannelWidth),
                (CheckBox) findViewById(R.id.chkNetworksShowOnlyMyNetwork),
                (CheckBox) findViewById(R.id.chkNetworksShowLegend),
                (ListView) findViewById(R.id.lvBestChannels),
                theme,
                sensitivityBar,
                (CheckBox) findViewById(R.id.chkBestChannelUseClassicNonOverlappingChannels),
                (CheckBox) findViewById(R.id.chkBestChannelIgnoreExandedNetwork),
                this,
                (RadioButton) findViewById(R.id.radioChannelsHigh),
                (CheckBox) findViewById(R.id.chkNetworkChannelsDisableBounded));
        // The preference stores seconds as text, so "2" gives 2000 ms; a value that is not a
        // number makes parseInt throw here.
        networkMonitor.setRefreshDelay(1000 * Integer.parseInt(prefs.getString("radioGroupRefreshTime", "1")));
        networkMonitor.setColorScheme(prefs.getString("radioGroupGraphColors", "Normal"));
        networkMonitor.setGraphTopY(prefs.getInt("stringPrefMaxGraphSignalLevel", 100));
        // The monitor runs until onDestroy, so on the default serial executor it would hold back
        // every later AsyncTask; the pool lets the scans run beside it.
        networkMonitor.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // The answer arrives in ConsentStatusListener.
        ConsentInformation.getInstance(this).requestConsentInfoUpdate(new String[]{PUBLISHER_ID}, new ConsentStatusListener(this));
        AppRater.onAppLaunch(this);
        logEvent("app_start");
    }

    /**
     * The localized title serves as both the tab's tag and its label.
     */
    private void addTab(TabHost tabHost, int contentId, int titleId) {
        String title = getString(titleId);
        tabHost.addTab(tabHost.newTabSpec(title).setIndicator(title).setContent(contentId));
    }

    @Override
    protected void onDestroy() {
        networkMonitor.stop();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Opening is posted to the drawer's message queue rather than done inside the menu
            // callback; returning true ends menu handling for the home button.
            drawer.post(new OpenDrawerRunnable(this));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** The drawer's entries. */
    @Override
    public void onClick(View view) {
        // The drawer closes first, whichever entry was tapped, including entries that open a
        // dialog.
        drawer.closeDrawers();
        int id = view.getId();
        if (id == R.id.itemSettings) {
            startActivity(new Intent(this, Preferences.class));
        } else if (id == R.id.itemHistory) {
            showHistory();
        } else if (id == R.id.itemReconnect) {
            // The monitor stays paused while the question shows; the dialog's listeners take over
            // from here.
            pauseNetworkDetails();
            AlertDialog dialog = new AlertDialog.Builder(this).setMessage(R.string.reconnect_question)
                    .setPositiveButton(R.string.ok, new ReconnectWifiClickListener(this))
                    .setNegativeButton(R.string.cancel, new DismissDialogListener(this)).create();
            dialog.setOnCancelListener(new ActivityCancelOnlyListener(this));
            dialog.show();
        } else if (id == R.id.itemAbout) {
            startActivity(new Intent(this, About.class));
        } else if (id == R.id.itemDonate) {
            startActivity(new Intent(this, Donate.class));
        } else if (id == R.id.itemChangeAdType) {
            new ConsentFormLauncher().show(this, PRIVACY_URL);
        }
    }

    private void showHistory() {
        // The record text is built once here, so records added while the dialog is open do not
        // appear in it.
        pauseNetworkDetails();
        View view = getLayoutInflater().inflate(R.layout.dialog_history, null);
        ((TextView) view.findViewById(R.id.textViewLogRecords)).setText(historyText());
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.history_title).setView(view)
                .setPositiveButton(R.string.export, new ExportLogsClickListener(this))
                .setNeutralButton(R.string.reset, new ClearHistoryClickListener(this))
                .setNegativeButton(R.string.close, new ActivityDismissListener(this)).create();
        dialog.setOnCancelListener(new ActivityCancelListener(this));
        dialog.show();
    }

    void pauseNetworkDetails() {
        networkMonitor.setPaused(true);
    }

    void resumeNetworkDetails() {
        networkMonitor.setPaused(false);
    }

    /** A new progress dialog with its Cancel button, kept in progressDialog and not shown yet. */
    ProgressDialog newProgress(int messageId, DialogInterface.OnClickListener cancelListener) {
        // Replaces the reference without dismissing an earlier dialog, so dismissProgress can only
        // close the newest one.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(messageId));
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), cancelListener);
        return progressDialog;
    }

    void dismissProgress() {
        // Covers both the case before any progress dialog exists and a dialog that is already
        // gone.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void logEvent(String name) {
        a_2.a(this).a("app", name, new Bundle());
    }

    /** Clears the public address texts and checks the internet services again. */
    void resetPublicAddressStatus() {
        ((TextView) findViewById(R.id.textViewStatusPublicAddress)).setText("");
        ((TextView) findViewById(R.id.textViewStatusPublicHostname)).setText("");
        // A new scanner is started on each call, with the current theme.
        new ServicesScanner(this, theme).startScan();
    }

    void showLocationPermissionDialog() {
        // Paused here; the dialog's OK button, Cancel button and cancel listener take over from
        // this point.
        pauseNetworkDetails();
        AlertDialog dialog = new AlertDialog.Builder(this).setMessage(R.string.location_permission_message)
                .setPositiveButton(R.string.ok, new RequestLocationPermissionListener(this))
                .setNegativeButton(R.string.cancel, new DialogCancelClickListener(this)).create();
        dialog.setOnCancelListener(new ActivityCancelOnlyListener(this));
        dialog.show();
    }

    void reconnectWifi() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.reconnecting));
        // Back and outside taps cannot cancel it, so its only button is Hide.
        progressDialog.setCancelable(false);
        progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL, getString(R.string.hide), new EmptyDialogClickListener(this));
        progressDialog.show();
        // The restart runs on its own thread, which keeps the main thread free while the dialog
        // shows; the runnable receives that dialog.
        new Thread(new RestartWifiRunnable(this, progressDialog)).start();
    }

    long nanosToMillis(long nanos) {
        // Truncates the value: 1,999,999 ns gives 1 ms.
        return TimeUnit.NANOSECONDS.toMillis(nanos);
    }

    /** The history as text, handed to a share intent. */
    void shareReport() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The same text the history dialog shows, built at the moment of sharing.
        intent.putExtra(Intent.EXTRA_TEXT, historyText());
        startActivity(Intent.createChooser(intent, getString(R.string.export)));
    }

    /** The history records, one WifiNetworkDetails text after another. */
    private String historyText() {
        StringBuilder records = new StringBuilder();
        for (WifiNetworkDetails details : networkMonitor.getHistory()) {
            // Each record adds its toString form plus a newline; an empty history gives an empty
            // result.
            records.append(details).append('\n');
        }
        return records.toString();
    }

    void setPersonalizedAds(boolean personalized) {
        personalizedAds = personalized;
    }

    public static boolean isProVersion() {
        // Decided by the package name alone: true only when it ends in ".pro".
        return MainActivity.class.getPackage().getName().endsWith(".pro");
    }

    public static boolean hasLocationPermission(Activity activity, boolean request, int requestCode) {
        // Below API 23 there are no runtime permissions, and location is granted at install.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        boolean granted = activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        // The request is only started here; the answer arrives later through the activity's
        // permission result callback with requestCode, and this call returns the state from before
        // the request.
        if (!granted && request) {
            activity.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, requestCode);
        }
        return granted;
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // From API 28 a single system switch covers location; before that, either the GPS provider
        // or the network provider being on counts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return manager.isLocationEnabled();
        }
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    static String themeName(Context context) {
        // Lower-cased with Locale.US so that a stored "Dark" matches "dark" under any device
        // locale.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("radioGroupTheme", "light").toLowerCase(Locale.US);
    }

    /** Applies the theme, the language, the text size and, when asked, the portrait setting. */
    public static void setupActivity(Activity activity, boolean applyOrientation) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // setTheme takes effect only for views inflated after this call.
        activity.setTheme("dark".equals(themeName(activity)) ? android.R.style.Theme_Material : android.R.style.Theme_Material_Light_DarkActionBar);
        // A copy is edited, so nothing changes until updateConfiguration applies it.
        Configuration configuration = new Configuration(activity.getResources().getConfiguration());
        String language = prefs.getString("radioGroupLocality", "");
        // Maps the stored display name to a language code, e.g. "German" to "de"; an unknown or
        // unset name keeps the device language.
        if (LANGUAGES.containsKey(language)) {
            configuration.setLocale(new Locale(LANGUAGES.get(language)));
        }
        // An unknown size falls back to 1; "Large" scales text by 1.15.
        configuration.fontScale = TEXT_SIZES.getOrDefault(prefs.getString("listPrefTextSize", "Normal"), 1f);
        activity.getResources().updateConfiguration(configuration, activity.getResources().getDisplayMetrics());
        if (applyOrientation) {
            // Portrait is forced unless the user has turned it off.
            applyForcePortraitMode(activity, prefs.getBoolean("checkboxPrefForcePortraitMode", true));
        }
    }

    static final java.util.Map<String, String> LANGUAGES = new java.util.HashMap<>();
    static final java.util.Map<String, Float> TEXT_SIZES = new java.util.HashMap<>();
    static {
        // Alternating display name and language code; the loop reads them in pairs, so the array
        // length has to stay even.
        String[] languages = {"English", "en", "Chinese", "zh", "French", "fr", "German", "de", "Hungarian", "hu", "Indonesian", "in",
                "Italian", "it", "Polish", "pl", "Portuguese", "pt", "Russian", "ru", "Spanish", "es"};
        for (int i = 0; i < languages.length; i += 2) {
            LANGUAGES.put(languages[i], languages[i + 1]);
        }
        TEXT_SIZES.put("Small", 0.85f);
        TEXT_SIZES.put("Normal", 1f);
        TEXT_SIZES.put("Large", 1.15f);
    }

    public static void applyForcePortraitMode(Activity activity, boolean forcePortrait) {
        // UNSPECIFIED hands the choice of orientation back to the system.
        activity.setRequestedOrientation(forcePortrait ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    /** Recolours the texts of a dialog's views for the dark theme. */
    public static void applyDarkTheme(ViewGroup group, Context context) {
        // Walks the tree depth-first; buttons, checkboxes and edit fields are TextView subclasses,
        // so they turn white too.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(Color.WHITE);
            } else if (child instanceof ViewGroup) {
                applyDarkTheme((ViewGroup) child, context);
            }
        }
    }

    /**
     * Shows the ad type choice with the privacy link, and keeps what is chosen.
     */
    class ConsentFormLauncher {
        /**
         * The personalized and non-personalized buttons each store their choice through choose;
         * Later is handled by MainActivityNoOpClickListener.
         */
        void show(final MainActivity activity, String privacyUrl) {
            new AlertDialog.Builder(activity).setTitle(R.string.consent_title)
                    .setMessage(activity.getString(R.string.consent_message, privacyUrl))
                    .setPositiveButton(R.string.consent_personalized, (dialog, which) -> choose(ConsentStatus.PERSONALIZED))
                    .setNegativeButton(R.string.consent_non_personalized, (dialog, which) -> choose(ConsentStatus.NON_PERSONALIZED))
                    .setNeutralButton(R.string.later, new MainActivityNoOpClickListener(activity))
                    .show();
        }

        private void choose(ConsentStatus status) {
            // Written through the enclosing activity, not through the one passed to show.
            ConsentInformation.getInstance(MainActivity.this).setConsentStatus(status);
            // Any status other than PERSONALIZED turns personalized ads off.
            setPersonalizedAds(status == ConsentStatus.PERSONALIZED);
        }
    }
    // ---- Networks: list and select ----

    /** Scans, then lists the access points WifiStatus found. */
    class NetworkListTask extends AsyncTask<Void, Void, ArrayList<WifiStatus.AccessPoint>> {
        /**
         * Referenced by the listeners this task hands out.
         */
        final MainActivity mainActivity = MainActivity.this;

        @Override
        protected void onPreExecute() {
            pauseNetworkDetails();
            // The Cancel button goes through ProgressCancelClickListener and the dialog's cancel
            // through DiscoveryCancelListener; both hold this task.
            newProgress(R.string.scanning_networks, new ProgressCancelClickListener(mainActivity)).setOnCancelListener(new DiscoveryCancelListener(this));
            progressDialog.show();
        }

        @Override
        protected ArrayList<WifiStatus.AccessPoint> doInBackground(Void... params) {
            // The scan is only started here; after one second the latest available results are
            // read, whether or not the scan has finished.
            wifiController.startScan();
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                // cancel(true) interrupts the sleep; the empty list is never shown, because a
                // cancelled AsyncTask calls onCancelled instead of onPostExecute.
                return new ArrayList<>();
            }
            return wifiController.getAccessPoints().getAccessPoints();
        }

        @Override
        protected void onPostExecute(ArrayList<WifiStatus.AccessPoint> accessPoints) {
            dismissProgress();
            ListView list = new ListView(mainActivity);
            list.setAdapter(new NetworkListAdapter(mainActivity, "dark".equals(theme) ? R.layout.dialog_networks_listview_textviews_dark : R.layout.dialog_networks_listview_textviews, accessPoints, wifiController, theme));
            // The title carries the number of networks found, and the export button receives the
            // same list.
            AlertDialog dialog = new AlertDialog.Builder(mainActivity).setTitle(getString(R.string.networks_found, accessPoints.size())).setView(list)
                    .setPositiveButton(R.string.ok, new DiscoveryDialogOkListener(this))
                    .setNeutralButton(R.string.export, new ProDiscoveryDialogListener(this, accessPoints)).create();
            dialog.setOnCancelListener(new NetworkListCancelListener(this));
            dialog.show();
        }
    }

    /** Lets the user pick the BSSIDs that the graphs show. */
    class NetworkSelectTask extends AsyncTask<String, Void, ArrayList<WifiStatus.AccessPoint>> implements DialogInterface.OnClickListener {
        final MainActivity activity = MainActivity.this;
        /**
         * Filled in onPostExecute in access point order; onClick reads it when OK is pressed.
         */
        final List<CheckBox> boxes = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            newProgress(R.string.scanning_networks, new CloseDialogListener(activity)).setOnCancelListener(new LoadNetworksCancelListener(this));
            progressDialog.show();
        }

        @Override
        protected ArrayList<WifiStatus.AccessPoint> doInBackground(String... params) {
            // Unlike NetworkListTask, no scan is started; the list comes from the results
            // WifiStatus already has.
            return wifiController.getAccessPoints().getAccessPoints();
        }

        @Override
        protected void onPostExecute(ArrayList<WifiStatus.AccessPoint> accessPoints) {
            dismissProgress();
            LinearLayout rows = new LinearLayout(activity);
            rows.setOrientation(LinearLayout.VERTICAL);
            for (WifiStatus.AccessPoint ap : accessPoints) {
                View row = getLayoutInflater().inflate(R.layout.dialog_select_networks_row, rows, false);
                CheckBox box = (CheckBox) row.findViewById(R.id.checkboxDialogSelectNetworksBSSID);
                // The checkbox text is the plain BSSID because onClick reads it back as the value
                // to store.
                box.setText(ap.getBssid());
                box.setChecked(storedNetworks != null && storedNetworks.contains(ap.getBssid()));
                ((TextView) row.findViewById(R.id.tvDialogSelectNetworks)).setText(String.format(Locale.US, "%s (ch. %d, %d dBm)", ap.getSsid(), ap.getChannel(), ap.getLevel()));
                boxes.add(box);
                rows.addView(row);
            }
            android.widget.ScrollView scroll = new android.widget.ScrollView(activity);
            scroll.addView(rows);
            // This task is the OK listener; loading and clearing go to their own listeners.
            new AlertDialog.Builder(activity).setTitle(R.string.select_networks).setView(scroll)
                    .setPositiveButton(R.string.ok, this)
                    .setNeutralButton(R.string.load_stored, new LoadStoredNetworksListener(this))
                    .setNegativeButton(R.string.clear, new ClearStoredNetworksListener(this)).show();
        }

        /** OK: stores the checked BSSIDs and narrows the graphs to them. */
        @Override
        public void onClick(DialogInterface dialog, int which) {
            List<String> checked = new ArrayList<>();
            for (CheckBox box : boxes) {
                if (box.isChecked()) {
                    checked.add(box.getText().toString());
                }
            }
            // Stored as one string joined with ";", so two BSSIDs give "a;b" and no selection
            // stores an empty string; apply() writes in the background.
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("pref_stored_networks", String.join(";", checked)).apply();
            storedNetworks = checked;
            // An empty choice is passed as null rather than as an empty list.
            networkMonitor.setBssidFilter(checked.isEmpty() ? null : checked);
        }
    }

    /** Writes the networks to an .xls file in the app's files and offers it for sharing. */
    void createNetworksXLS(ArrayList networks) {
        List<String[]> rows = new ArrayList<>();
        // The header row comes first, and each network becomes one row in the same column order.
        rows.add(new String[]{"SSID", "BSSID", "Channel", "Frequency", "Level", "Capabilities"});
        for (Object item : networks) {
            // The list is raw, so an element that is not an AccessPoint throws ClassCastException
            // here.
            WifiStatus.AccessPoint ap = (WifiStatus.AccessPoint) item;
            rows.add(new String[]{ap.getSsid(), ap.getBssid(), String.valueOf(ap.getChannel()), String.valueOf(ap.getFrequency()), String.valueOf(ap.getLevel()), ap.getCapabilities()});
        }
        // The file name is fixed, so each export overwrites the previous one.
        writeAndShareXls("networks.xls", rows);
    }

    /** Writes the devices to an .xls file in the app's files and offers it for sharing. */
    void createXLS(ArrayList devices) {
        List<String[]> rows = new ArrayList<>();
        rows.add(new String[]{"IP", "MAC", "Vendor", "Name", "DNS name", "First seen"});
        for (Object item : devices) {
            ConnectedDevice device = (ConnectedDevice) item;
            rows.add(new String[]{device.getIp(), device.getMac(), device.getVendor(), device.getName(), device.getHostname(), device.getFirstSeen()});
        }
        // The file name is fixed, so each device export overwrites the previous one.
        writeAndShareXls("devices.xls", rows);
    }

    private void writeAndShareXls(String name, List<String[]> rows) {
        // Stored in the app's private files directory; other apps reach it only through the
        // FileProvider URI below.
        File file = new File(getFilesDir(), name);
        try {
            WritableWorkbook workbook = Workbook.createWorkbook(file);
            // The sheet takes the file name as its title.
            WritableSheet sheet = workbook.createSheet(name, 0);
            for (int r = 0; r < rows.size(); r++) {
                for (int c = 0; c < rows.get(r).length; c++) {
                    // Label takes the column first and then the row, so rows.get(0) fills the
                    // sheet's first row.
                    sheet.addCell(new Label(c, r, rows.get(r)[c]));
                }
            }
            workbook.write();
            // close() follows write() to finish the file; sharing happens only once both succeed.
            workbook.close();
        } catch (Exception e) {
            // Any failure while writing ends here, and nothing is shared.
            e.printStackTrace();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("application/vnd.ms-excel");
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, FILE_AUTHORITY, file));
        // Lets the chosen app read the content URI without any storage permission.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, getString(R.string.export)));
    }

    // ---- Connected devices ----

    /**
     * Scans netIp/netmask, or the connected network when both are empty: count addresses at
     * most, with or without the network and broadcast addresses.
     */
    void startNetworkScan(String netIp, String netmask, boolean includeNetworkAndBroadcast, int count) {
        // Both fields empty means the connected network; if only one is empty it is not replaced,
        // and rangeAddresses rejects it.
        if (netIp.isEmpty() && netmask.isEmpty()) {
            netIp = wifiController.getIpAddress();
            netmask = wifiController.getNetmask();
        }
        String[] addresses;
        try {
            addresses = rangeAddresses(netIp, netmask, includeNetworkAndBroadcast, count);
        } catch (IllegalArgumentException e) { // fields edited after the check
            android.widget.Toast.makeText(this, R.string.custom_range_warning, android.widget.Toast.LENGTH_SHORT).show();
            // No scan starts, so the details are resumed here rather than by the scan's dialogs.
            resumeNetworkDetails();
            return;
        }
        // The pool lets the scan run while the monitor keeps its own thread.
        deviceScanTask = new DeviceScanTask(addresses);
        deviceScanTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /** Stops the running device scan: its executor and its task. */
    void cancelDeviceScan() {
        if (deviceScanTask != null) {
            // shutdownNow interrupts the running probes and drops the queued ones. cancel(true)
            // interrupts doInBackground in awaitTermination, which calls shutdownNow again, and
            // onCancelled runs instead of onPostExecute, so no list appears.
            deviceScanTask.executor.shutdownNow();
            deviceScanTask.cancel(true);
        }
    }

    static long ipToLong(String ip) {
        String[] parts = ip.trim().split("\\.");
        // Anything other than four parts is rejected. A part that is not a number makes parseInt
        // throw NumberFormatException, which is itself an IllegalArgumentException, so callers
        // catch both kinds alike.
        if (parts.length != 4) {
            throw new IllegalArgumentException(ip);
        }
        long value = 0;
        for (String part : parts) {
            int octet = Integer.parseInt(part);
            if (octet < 0 || octet > 255) {
                throw new IllegalArgumentException(ip);
            }
            value = (value << 8) | octet;
        }
        return value;
    }

    static String longToIp(long value) {
        return String.format(Locale.US, "%d.%d.%d.%d", value >> 24 & 0xff, value >> 16 & 0xff, value >> 8 & 0xff, value & 0xff);
    }

    /**
     * {first, last, count} of the network that netIp and netmask give. Throws
     * IllegalArgumentException on a bad address or mask, or a network with no address left.
     */
    static long[] networkRange(String netIp, String netmask, boolean includeNetworkAndBroadcast) {
        long mask = ipToLong(netmask);
        // The host bits are the mask's zero bits within 32 bits.
        long hostBits = ~mask & 0xffffffffL;
        if ((hostBits & (hostBits + 1)) != 0) {
            throw new IllegalArgumentException(netmask);
        }
        long network = ipToLong(netIp) & mask;
        long first = includeNetworkAndBroadcast ? network : network + 1;
        long last = includeNetworkAndBroadcast ? network | hostBits : (network | hostBits) - 1;
        // A /31 or /32 mask leaves no host address once network and broadcast are excluded, so
        // last falls below first and the range is rejected.
        if (last < first) {
            throw new IllegalArgumentException(netmask);
        }
        return new long[]{first, last, last - first + 1};
    }

    static String[] rangeAddresses(String netIp, String netmask, boolean includeNetworkAndBroadcast, int count) {
        long[] range = networkRange(netIp, netmask, includeNetworkAndBroadcast);
        int size = (int) Math.min(range[2], count);
        String[] addresses = new String[size];
        for (int i = 0; i < size; i++) {
            addresses[i] = longToIp(range[0] + i);
        }
        return addresses;
    }

    String joinIp(String a, String b, String c, String d) {
        // Plain concatenation; the text is only checked later by ipToLong.
        return a + "." + b + "." + c + "." + d;
    }

    void startRangeValidation(String netIp, String netmask, Button applyButton, TextView statusView, EditText startField, EditText endField, EditText countField, boolean includeNetworkAndBroadcast) {
        // Validation runs off the main thread, and onPostExecute writes the results into the given
        // fields.
        new NetworkRangeValidateTask(netIp, netmask, applyButton, statusView, startField, endField, countField, includeNetworkAndBroadcast).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    void showCustomRangeDialog() {
        pauseNetworkDetails();
        View view = getLayoutInflater().inflate(R.layout.dialog_custom_network_range, null);
        EditText[] ip = {(EditText) view.findViewById(R.id.editTextCustomNetworkRangeNetIP1), (EditText) view.findViewById(R.id.editTextCustomNetworkRangeNetIP2),
                (EditText) view.findViewById(R.id.editTextCustomNetworkRangeNetIP3), (EditText) view.findViewById(R.id.editTextCustomNetworkRangeNetIP4)};
        EditText[] mask = {(EditText) view.findViewById(R.id.editTextCustomNetworkRangeNetMask1), (EditText) view.findViewById(R.id.editTextCustomNetworkRangeNetMask2),
                (EditText) view.findViewById(R.id.editTextCustomNetworkRangeNetMask3), (EditText) view.findViewById(R.id.editTextCustomNetworkRangeNetMask4)};
        // Both field groups are pre-filled only when the device's own address and mask each split
        // into four parts; otherwise the fields keep their layout contents.
        String[] ownIp = wifiController.getIpAddress().split("\\.");
        String[] ownMask = wifiController.getNetmask().split("\\.");
        for (int i = 0; i < 4 && ownIp.length == 4 && ownMask.length == 4; i++) {
            ip[i].setText(ownIp[i]);
            mask[i].setText(ownMask[i]);
        }
        EditText countField = (EditText) view.findViewById(R.id.editTextCustomNetworkRangeNumberOfIPAdresses);
        CheckBox includeBox = (CheckBox) view.findViewById(R.id.checkboxIncludeNetworkAndBroadcast);
        AlertDialog dialog = new AlertDialog.Builder(this).setView(view)
                .setPositiveButton(R.string.ok, new ConfigSaveDialogListener(this, ip[0], ip[1], ip[2], ip[3], mask[0], mask[1], mask[2], mask[3], countField, includeBox))
                .setNegativeButton(R.string.cancel, new DialogCancelOnClickListener(this)).create();
        dialog.setOnCancelListener(new ActivityCancelOnlyListener(this));
        dialog.show();
        // AlertDialog creates its buttons during show(), so getButton has to come after it; OK
        // starts disabled until a validation succeeds.
        Button okButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        okButton.setEnabled(false);
        view.findViewById(R.id.btnValidate).setOnClickListener(new ConfigApplyClickListener(this, ip[0], ip[1], ip[2], ip[3], mask[0], mask[1], mask[2], mask[3],
                okButton, (TextView) view.findViewById(R.id.textViewCustomNetworkRangeWarningMessage),
                (EditText) view.findViewById(R.id.editTextCustomNetworkRangeStartIP), (EditText) view.findViewById(R.id.editTextCustomNetworkRangeEndIP), countField, includeBox));
        // The include checkbox gets a listener that holds the same OK button.
        includeBox.setOnCheckedChangeListener(new ButtonDisableOnCheckListener(this, okButton));
    }

    /** Network and mask → first address, last address and count, or the warning. */
    class NetworkRangeValidateTask extends AsyncTask<String, Void, long[]> {
        /**
         * Captured at creation; the task reads only these values and never the dialog's fields.
         */
        final String netIp, netmask;
        final Button applyButton;
        final TextView statusView;
        final EditText startField, endField, countField;
        final boolean includeNetworkAndBroadcast;

        NetworkRangeValidateTask(String netIp, String netmask, Button applyButton, TextView statusView, EditText startField, EditText endField, EditText countField, boolean includeNetworkAndBroadcast) {
            this.netIp = netIp;
            this.netmask = netmask;
            this.applyButton = applyButton;
            this.statusView = statusView;
            this.startField = startField;
            this.endField = endField;
            this.countField = countField;
            this.includeNetworkAndBroadcast = includeNetworkAndBroadcast;
        }

        @Override
        protected void onPreExecute() {
            // The progress dialog's Cancel button goes to CancelTaskDialogListener, which holds
            // this task.
            newProgress(R.string.validating, new CancelTaskDialogListener(this)).show();
        }

        @Override
        protected long[] doInBackground(String... params) {
            try {
                // Returns null for any rejected address or mask, including parts that are not
                // numbers.
                return networkRange(netIp, netmask, includeNetworkAndBroadcast);
            } catch (IllegalArgumentException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(long[] range) {
            dismissProgress();
            if (range == null) {
                statusView.setText(R.string.custom_range_warning);
                applyButton.setEnabled(false);
                return;
            }
            startField.setText(longToIp(range[0]));
            endField.setText(longToIp(range[1]));
            countField.setText(String.valueOf(range[2]));
            statusView.setText("");
            applyButton.setEnabled(true);
        }
    }

    /** Probes each address with a HostProbeTask, then lists the devices found. */
    class DeviceScanTask extends AsyncTask<String, Integer, ArrayList<ConnectedDevice>> {
        final MainActivity mainActivity = MainActivity.this;
        /**
         * Sixteen fixed threads with an unbounded queue: every address is accepted at once, and at
         * most sixteen probes run together.
         */
        final ThreadPoolExecutor executor = new ThreadPoolExecutor(16, 16, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        final String[] addresses;

        DeviceScanTask(String[] addresses) {
            this.addresses = addresses;
        }

        @Override
        protected void onPreExecute() {
            pauseNetworkDetails();
            newProgress(R.string.scanning_devices, new CancelDeviceScanClickListener(mainActivity));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // The bar's maximum starts at the number of addresses; progress updates can change it.
            progressDialog.setMax(addresses.length);
            // Back and outside taps cannot cancel the dialog. The Cancel button goes through
            // CancelDeviceScanClickListener, whose dialog.cancel() then fires
            // DeviceScanCancelListener, which resumes the details.
            progressDialog.setCancelable(false);
            progressDialog.setOnCancelListener(new DeviceScanCancelListener(this));
            progressDialog.show();
        }

        @Override
        protected ArrayList<ConnectedDevice> doInBackground(String... params) {
            // The stored list and one vendor database are shared by every probe of this scan.
            ArrayList<ConnectedDevice> stored = DeviceListAdapter.loadDevices(mainActivity);
            VendorDatabase vendorDatabase = new VendorDatabase(mainActivity);
            vendorDatabase.initDatabase();
            // Synchronized because up to sixteen probe threads add to it at the same time.
            List<ConnectedDevice> results = Collections.synchronizedList(new ArrayList<ConnectedDevice>());
            for (String address : addresses) {
                // Each probe also receives the full address array and the shared result list.
                executor.execute(new HostProbeTask(this, address, vendorDatabase, stored, addresses, results));
            }
            // shutdown accepts no new tasks but lets the queued ones run; awaitTermination then
            // waits up to ten minutes for the last of them.
            executor.shutdown();
            try {
                executor.awaitTermination(10, TimeUnit.MINUTES);
            } catch (InterruptedException e) {
                // Reached when cancel(true) interrupts the wait; the running probes are
                // interrupted too.
                executor.shutdownNow();
            }
            // Closed only after the wait ends, because the probes use it.
            vendorDatabase.close();
            ArrayList<ConnectedDevice> devices = new ArrayList<>(results);
            Collections.sort(devices, (a, b) -> Long.compare(ipToLong(a.getIp()), ipToLong(b.getIp())));
            return devices;
        }

        /** The progress call of HostProbeTask: addresses in all, and probes completed. */
        void publishProgress(int total, int completed) {
            // AsyncTask's publishProgress is protected and final and takes varargs; this overload
            // exposes it to HostProbeTask with two ints.
            super.publishProgress(total, completed);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            progressDialog.setMax(values[0]);
            // The bar shows one more than the second value: (254, 9) displays 10 of 254.
            progressDialog.setProgress(values[1] + 1);
        }

        @Override
        protected void onPostExecute(ArrayList<ConnectedDevice> devices) {
            dismissProgress();
            ListView list = new ListView(mainActivity);
            list.setAdapter(new DeviceListAdapter(mainActivity, "dark".equals(theme) ? R.layout.dialog_connected_devices_dark : R.layout.dialog_connected_devices_light, devices, wifiController, theme));
            AlertDialog dialog = new AlertDialog.Builder(mainActivity).setTitle(getString(R.string.devices_found, devices.size())).setView(list)
                    .setPositiveButton(R.string.ok, new ScanDialogOkListener(this))
                    .setNeutralButton(R.string.export, new ProListDialogListener(this, devices))
                    .setNegativeButton(R.string.custom_range, new CustomRangeClickListener(this)).create();
            // Also set on the result list: cancelling it calls cancel(true) on the finished task,
            // which does nothing, and resumes the details.
            dialog.setOnCancelListener(new DeviceScanCancelListener(this));
            dialog.show();
        }

        boolean isReachable(InetAddress address, int timeout) {
            try {
                // Any exception, such as a security or I/O failure, counts as unreachable.
                return address.isReachable(timeout);
            } catch (Exception e) {
                return false;
            }
        }

        /** The reverse DNS name of ip, or null when it has none. */
        String lookupHostName(String ip) {
            try {
                String name = InetAddress.getByName(ip).getCanonicalHostName();
                // getCanonicalHostName returns the address text when reverse lookup fails, so
                // equality means there is no name.
                return name.equals(ip) ? null : name;
            } catch (Exception e) {
                return null;
            }
        }

        boolean isNonEmpty(String text) {
            return text != null && !text.isEmpty();
        }

        /** "aa:bb:cc:dd:ee:ff" → "AA-BB-CC", the form of the vendor table's keys. */
        String getVendorPrefix(String mac) {
            // A MAC shorter than 8 characters is only upper-cased, colons kept; a longer one keeps
            // its first three octets, with dashes.
            return mac.length() < 8 ? mac.toUpperCase(Locale.US) : mac.substring(0, 8).replace(':', '-').toUpperCase(Locale.US);
        }

        boolean isMobileVendor(String vendor) {
            // Matching is by substring of the lower-cased vendor, so any vendor name that contains
            // a listed word counts.
            return vendorMatches(vendor, "apple", "samsung", "huawei", "xiaomi", "oneplus", "motorola", "sony mobile", "lg electronics", "htc", "oppo", "vivo", "google");
        }

        boolean isAppleVendor(String vendor) {
            return vendorMatches(vendor, "apple");
        }

        boolean isIntelVendor(String vendor) {
            return vendorMatches(vendor, "intel");
        }

        boolean isRouterVendor(String vendor) {
            return vendorMatches(vendor, "tp-link", "netgear", "d-link", "asustek", "zyxel", "cisco", "mikrotik", "ubiquiti", "avm", "linksys", "technicolor", "sagemcom");
        }

        boolean isRaspberryVendor(String vendor) {
            return vendorMatches(vendor, "raspberry");
        }

        boolean isAmazonVendor(String vendor) {
            return vendorMatches(vendor, "amazon");
        }

        boolean isNasVendor(String vendor) {
            return vendorMatches(vendor, "synology", "qnap", "western digital", "buffalo");
        }

        private boolean vendorMatches(String vendor, String... names) {
            // Locale.US makes the lower-casing independent of the device language.
            String lower = vendor.toLowerCase(Locale.US);
            for (String name : names) {
                if (lower.contains(name)) {
                    return true;
                }
            }
            return false;
        }
    }

    /** True when host answers on the printer port (9100) within ms. */
    boolean isPrinterReachable(String host, int ms) {
        // try-with-resources closes the socket whether the connect succeeds or fails.
        try (Socket socket = new Socket()) {
            // A refusal, an unknown host and the timeout all end in false; an ms of 0 waits
            // without limit.
            socket.connect(new InetSocketAddress(host, 9100), ms);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** The NetBIOS name of ip, or null when it gives none within ms. */
    String lookupNetbiosName(String ip, int ms) {
        try {
            // These jcifs settings are process-wide and are set again on every call, so probes
            // running at the same time share the last values written; the timeout is in ms, with
            // one retry.
            jcifs.Config.setProperty("jcifs.netbios.soTimeout", String.valueOf(ms));
            jcifs.Config.setProperty("jcifs.netbios.retryCount", "1");
            NbtAddress[] names = NbtAddress.getAllByAddress(ip);
            // The first name returned is used; an empty answer gives null.
            return names.length > 0 ? names[0].getHostName() : null;
        } catch (Exception e) {
            return null;
        }
    }
}

/*
 * Runs a background polling loop as an Android AsyncTask. The loop reads the connected Wi‑Fi state
 * and scan results from a WifiStatus, packs them into a ScanResultHolder and passes it to the UI
 * thread through publishProgress, where onProgressUpdate fills the detail labels, the two meters,
 * both graphs and the best‑channel list. Each pass builds only the channel‑graph series, the
 * signal‑over‑time series or the per‑channel hit counts for views the UI thread last reported as
 * shown. The two threads share plain fields: UI‑side redraw methods re‑read checkboxes, radios and
 * seek bars into fields such as show24Ghz, bandMode and sensitivity. The loop copies these at the
 * start of each pass and compares them after a short sleep to decide whether to skip the longer
 * refresh delay. Every fifth sample is kept in a history list, which is emptied once it holds more
 * than 300 entries.
 */
package com.torvovio.wifianalyzer.gui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import app.graph.view.GraphData;
import app.graph.view.GraphSeries;
import app.graph.view.GraphView;
import app.wifi.info.WifiStatus;

import com.torvovio.wifianalyzer.HitCounter;
import com.torvovio.wifianalyzer.R;
import com.torvovio.wifianalyzer.ScanResultHolder;
import com.torvovio.wifianalyzer.WifiNetworkDetails;
import com.torvovio.wifianalyzer.MainActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * doInBackground never reads its String parameters and returns null once stopped is set. The
 * progress values are ScanResultHolder snapshots, one per active pass.
 */
public class NetworkMonitorTask extends AsyncTask<String, ScanResultHolder, String> {
    /**
     * The 17 slots serve as x‑axis labels for the 2.4 GHz view: channels 1 to 13 sit at indices 2
     * to 14, with blank slots padding both ends. setupChannelAxis uses the array length, so with
     * 45 units per channel the invisible range series ends at 181 + (17 − 4) × 45 = 766.
     */
    private static String[] channelLabels = {"", "", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "", ""};
    /**
     * Only every second slot carries a label, so in buildChannelSeries a 5 GHz network is drawn
     * only when its channel is one of these labelled values. For example, 40 is at index 3 and its
     * curve spans x = 270 to 450, while 38 is not found and is skipped.
     */
    private static String[] lowerBandLabels = {"", "36", "", "40", "", "44", "", "48", "", "52", "", "56", "", "60", "", "64", ""};
    /**
     * Holds every 5 GHz channel in steps of 2, unlike lowerBandLabels. buildSeries and
     * updateChannelGraph look channels up here, and buildSeries uses the index as the channel's
     * position.
     */
    public static String[] lowerBandChannels = {"", "36", "38", "40", "42", "44", "46", "48", "50", "52", "54", "56", "58", "60", "62", "64", ""};
    /**
     * This array has the same length as upperBandChannels (25), so a labelled channel has the same
     * index in both. With 90 units per channel, the range series for this band ends at 181 + (25 −
     * 2) × 90 = 2251.
     */
    private static String[] upperBandLabels = {"", "100", "", "104", "", "108", "", "112", "", "116", "", "120", "", "124", "", "128", "", "132", "", "136", "", "140", "", "144", ""};
    /**
     * buildSeries searches this table after lowerBandChannels when a network reports a center
     * frequency. The index found, plus one, becomes the channel's position on the axis.
     */
    public static String[] upperBandChannels = {"", "100", "102", "104", "106", "108", "110", "112", "114", "116", "118", "120", "122", "124", "126", "128", "130", "132", "134", "136", "138", "140", "142", "144", ""};
    /**
     * This is the shortest band: 11 slots, so its axis ends at 181 + (11 − 2) × 90 = 991.
     */
    private static String[] topBandLabels = {"", "149", "", "153", "", "157", "", "161", "", "165", ""};
    /**
     * buildSeries searches this table last, only when the primary channel is in neither the lower
     * nor the upper table.
     */
    private static String[] topBandChannels = {"", "149", "151", "153", "155", "157", "159", "161", "163", "165", ""};

    /**
     * These are band selectors for the 5 GHz view. channelsForBand treats any value other than
     * BAND_LOW or BAND_HIGH as the top band, and selectedBandMode returns BAND_TOP when neither
     * radio is checked.
     */
    private static int BAND_LOW = 0;
    private static int BAND_HIGH = 1;
    private static int BAND_TOP = 2;

    /**
     * Set only by stop(). The loop tests it once at the start of each pass, so a pass already
     * running finishes, sleeps included, before doInBackground returns.
     */
    private boolean stopped = false;
    private WifiStatus wifiService = null;
    TextView bssidLabel;
    TextView ipLabel;
    TextView macLabel;
    TextView hiddenSsidLabel;
    TextView frequencyLabel;
    TextView capabilitiesLabel;
    TextView channelLabel;
    private SpeedMeter linkSpeedMeter;
    TextProgressBar signalBar;
    TextView vendorLabel;
    Context context;
    /**
     * Extra sleep, in milliseconds, added after the fixed 100 ms pause of each pass. It is skipped
     * for a pass in which a view setting changed, so a default pass lasts at least about 1.1 s.
     */
    int refreshDelay = 1000;
    String pingHost = "www.google.com";
    /**
     * Holds one series per BSSID, built up across passes by the background loop. The UI thread
     * receives a copy of the list in each holder rather than this list.
     */
    ArrayList<GraphSeries> signalSeries = new ArrayList<>();
    /**
     * X coordinate given to the signal points added in the next pass. updateSignalGraph raises it
     * by one on the UI thread after each redraw, so two passes published before a redraw add
     * points at the same x.
     */
    int updateCount = 0;
    BestChannelAdapter channelAdapter;
    /**
     * Created on first use in lookupVendor and kept for later lookups.
     */
    com.torvovio.wifianalyzer.Helpers.VendorDatabase vendorDb = null;
    int animDuration = 60;
    /**
     * colorForNetwork calls equals on this value, so setColorScheme must run before a series is
     * built for any network other than the connected one.
     */
    String colorScheme;
    TextView ssidLabel;
    TextView gatewayIpLabel;
    TextView dns1Label;
    TextView dns2Label;
    TextView dhcpLabel;
    TextView netmaskLabel;
    TextView leaseTimeLabel;
    TextView channelWidthLabel;
    private GraphView signalGraph;
    private GraphView channelGraph;
    private CheckBox signalOverlappingOnlyBox;
    private CheckBox signalOnlyMyNetworkBox;
    private CheckBox signalLegendBox;
    private CheckBox channelLegendBox;
    private CheckBox fiveGhzBox;
    private CheckBox overlappingOnlyBox;
    private CheckBox onlyMyNetworkBox;
    private CheckBox resetCenterBox;
    SeekBar alphaSeekBar;
    private RadioButton lowBandRadio;
    private RadioButton highBandRadio;
    RatingBar qualityRatingBar;
    int seriesAlpha;
    ListView channelListView;
    String themeName;
    SeekBar sensitivitySeekBar;
    CheckBox classicChannelsBox;
    CheckBox ignoreExtendedNetworkBox;
    MainActivity activity;
    LinearLayout adapterDetailsLayout;
    TextView band5GhzLabel;
    TextView rttLabel;
    TextView powerReportLabel;
    TextView p2pLabel;
    TextView offloadLabel;
    TextView tdlsLabel;
    private Button grantPermissionButton;
    private SpeedMeter latencyMeter;
    /**
     * Size of the best‑channel list: buildChannelRatings and the constructor create one HitCounter
     * per channel, 1 to 13. Networks on channels outside that range add no hits.
     */
    int channelCount = 13;
    /**
     * A negative value means no latency is known yet. updateLatency then shows N/A as the title.
     */
    long latencyMs = -1;

    /**
     * Set through setBssidFilter and handed to filterByBssids in every scan request, except for
     * the narrowed current‑BSSID scan in the signal section.
     */
    List<String> bssidFilter = null;
    List<WifiNetworkDetails> history = new ArrayList<>();
    /**
     * Counted once per pass in fillConnectionInfo. Because the test uses the value before the
     * increment, samples 0, 5, 10 and so on go to history.
     */
    int sampleCounter = 0;

    Paint textPaint;
    /**
     * Used to measure the longest SSID, which sets the legend label width of both graphs. Its text
     * size comes from the channel graph style, so the measured width matches the text the graph
     * draws.
     */
    android.graphics.Paint measurePaint;
    boolean active;
    boolean displayed;
    /**
     * When true, a pass skips scanning and publishing but still sleeps, so resuming takes effect
     * within one pass.
     */
    boolean paused = false;
    boolean show24Ghz;
    /**
     * These two values travel as a pair: 4 and 45 for the 2.4 GHz view, 2 and 90 for a 5 GHz band.
     * They are set in both the constructor and updateChannelGraph.
     */
    int pointsPerChannel = 4;
    /**
     * The two values multiply to 180 (4 × 45 or 2 × 90), the x span of one 181‑point curve.
     * pointsPerChannel is therefore the number of channel slots one curve covers, which
     * setupChannelAxis subtracts from the label count.
     */
    int channelStep = 45;
    int bandMode;
    boolean overlappingOnly;
    /**
     * Baseline depth of the channel curves. In buildSeries, y = (graphTopY − level) × sin(j°) −
     * graphTopY with level = −RSSI. With 100 and an RSSI of −60, the curve ends at −100 and peaks
     * at (100 − 60) − 100 = −60, the RSSI itself.
     */
    int graphTopY = 100;
    boolean onlyMyNetwork;
    /**
     * One point per whole degree from 0 to 180, so each curve is a full half sine wave that starts
     * and ends on the baseline.
     */
    int angleCount = 181;
    boolean signalOverlappingOnly;
    boolean signalOnlyMyNetwork;
    /**
     * This and the two other shown flags start true in the constructor and are reset from isShown
     * at the end of every onProgressUpdate. Hiding a view therefore stops its computation from the
     * next pass on.
     */
    boolean channelGraphShown = false;
    boolean listShown = false;
    boolean ignoreExtendedNetwork = false;
    int sensitivity;
    /**
     * When true, the next updateChannelList builds a new adapter, which reads classicChannelsBox
     * again, instead of only replacing the items.
     */
    boolean adapterStale = false;
    boolean signalGraphShown = false;
    private boolean resetCenter;

    /**
     * Must be called on the UI thread, because it looks up views in the activity and configures
     * them. Before the task is executed it already starts the ping and DNS threads, fills the list
     * with empty counters and copies every view setting into the fields the loop reads.
     */
    public NetworkMonitorTask(WifiStatus wifi, TextView bssidLabel, TextView ipLabel, TextView macLabel, TextView hiddenSsidLabel, TextView frequencyLabel, TextView capabilitiesLabel, TextView channelLabel, SpeedMeter speedMeter, SpeedMeter latencyMeter, TextProgressBar signalBar, TextView vendorLabel, Context context, TextView ssidLabel, TextView gatewayIpLabel, TextView dns1Label, TextView dns2Label, TextView dhcpLabel, TextView netmaskLabel, TextView leaseTimeLabel, GraphView signalGraph, CheckBox signalOverlappingOnlyBox, GraphView channelGraph, CheckBox channelLegendBox, SeekBar alphaSeekBar, CheckBox fiveGhzBox, RadioButton lowBandRadio, RatingBar qualityRatingBar, CheckBox onlyMyNetworkBox, CheckBox overlappingOnlyBox, int seriesAlpha, TextView channelWidthLabel, CheckBox signalOnlyMyNetworkBox, CheckBox signalLegendBox, ListView channelListView, String theme, SeekBar sensitivitySeekBar, CheckBox classicChannelsBox, CheckBox ignoreExtendedNetworkBox, MainActivity activity, RadioButton highBandRadio, CheckBox resetCenterBox) {
        this.wifiService = wifi;
        this.bssidLabel = bssidLabel;
        this.ipLabel = ipLabel;
        this.macLabel = macLabel;
        this.hiddenSsidLabel = hiddenSsidLabel;
        this.frequencyLabel = frequencyLabel;
        this.capabilitiesLabel = capabilitiesLabel;
        this.channelLabel = channelLabel;
        this.linkSpeedMeter = speedMeter;
        this.latencyMeter = latencyMeter;
        this.signalBar = signalBar;
        this.vendorLabel = vendorLabel;
        this.context = context;
        this.ssidLabel = ssidLabel;
        this.gatewayIpLabel = gatewayIpLabel;
        this.dns1Label = dns1Label;
        this.dns2Label = dns2Label;
        this.dhcpLabel = dhcpLabel;
        this.netmaskLabel = netmaskLabel;
        this.leaseTimeLabel = leaseTimeLabel;
        this.channelWidthLabel = channelWidthLabel;
        this.signalGraph = signalGraph;
        this.channelGraph = channelGraph;
        this.signalOverlappingOnlyBox = signalOverlappingOnlyBox;
        this.signalOnlyMyNetworkBox = signalOnlyMyNetworkBox;
        this.signalLegendBox = signalLegendBox;
        this.channelLegendBox = channelLegendBox;
        this.fiveGhzBox = fiveGhzBox;
        this.overlappingOnlyBox = overlappingOnlyBox;
        this.onlyMyNetworkBox = onlyMyNetworkBox;
        this.resetCenterBox = resetCenterBox;
        this.alphaSeekBar = alphaSeekBar;
        this.lowBandRadio = lowBandRadio;
        this.highBandRadio = highBandRadio;
        this.qualityRatingBar = qualityRatingBar;
        this.seriesAlpha = seriesAlpha;
        this.channelListView = channelListView;
        this.themeName = theme;
        this.sensitivitySeekBar = sensitivitySeekBar;
        this.classicChannelsBox = classicChannelsBox;
        this.ignoreExtendedNetworkBox = ignoreExtendedNetworkBox;
        this.activity = activity;
        this.adapterDetailsLayout = (LinearLayout) activity.findViewById(R.id.linearLayoutAdapterDetails);
        this.band5GhzLabel = (TextView) activity.findViewById(R.id.textViewAdapterIs5GHzBandSupported);
        this.rttLabel = (TextView) activity.findViewById(R.id.textViewAdapterIsDeviceToApRttSupported);
        this.powerReportLabel = (TextView) activity.findViewById(R.id.textViewAdapterIsEnhancedPowerReportingSupported);
        this.p2pLabel = (TextView) activity.findViewById(R.id.textViewAdapterIsP2pSupported);
        this.offloadLabel = (TextView) activity.findViewById(R.id.textViewAdapterIsPreferredNetworkOffloadSupported);
        this.tdlsLabel = (TextView) activity.findViewById(R.id.textViewAdapterIsTdlsSupported);
        this.grantPermissionButton = (Button) activity.findViewById(R.id.btnGrantPermission);

        textPaint = new Paint(Paint.LINEAR_TEXT_FLAG);
        // The graph's own text size is used so that measured widths match the rendered labels.
        textPaint.setTextSize(channelGraph.getGraphViewStyle().getTextSize());
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setStyle(Paint.Style.FILL);

        measurePaint = new android.graphics.Paint(Paint.LINEAR_TEXT_FLAG);
        measurePaint.setTextSize(channelGraph.getGraphViewStyle().getTextSize());
        measurePaint.setTextAlign(Paint.Align.LEFT);
        measurePaint.setStyle(Paint.Style.FILL);
        speedMeter.setMeasureUnitType(context.getString(R.string.link_speed));

        // The latency meter is scaled to 300 ms. updateLatency divides by the same 300 when it
        // converts milliseconds to needle degrees.
        latencyMeter.setMaxSpeed(300);
        latencyMeter.setMeasureUnitPostfix("ms");
        latencyMeter.setMeasureUnitType(context.getString(R.string.apLatency));

        active = true;
        displayed = true;

        // Both helper threads get a reference to this task and run on their own, outside the
        // doInBackground loop, so stop() does not reach them through the stopped flag.
        startPinging();
        startDnsChecking();

        // Thirteen zero counters give the list one row per channel before the first scan arrives.
        ArrayList<HitCounter> ratings = new ArrayList<>();
        for (int i=1; i<=channelCount; i++) {
            ratings.add(new HitCounter());
        }
        updateChannelList(ratings);
        // This must follow updateChannelList, which attaches the adapter; fitListHeight returns
        // without changes when the list has none.
        fitListHeight(channelListView);

        // The channel width label is shown only on API 23 and up, the same condition under which
        // fillConnectionInfo records a width.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            channelWidthLabel.setVisibility(View.VISIBLE);
        } else {
            channelWidthLabel.setVisibility(View.GONE);
        }

        // The adapter capability block needs API 21, matching the condition under which the
        // capability flags are filled and shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            adapterDetailsLayout.setVisibility(View.VISIBLE);
        } else {
            adapterDetailsLayout.setVisibility(View.GONE);
        }

        // show24Ghz is true when the 5 GHz box is off, that is, for the 2.4 GHz view.
        show24Ghz = !fiveGhzBox.isChecked();
        bandMode = selectedBandMode();
        overlappingOnly = overlappingOnlyBox.isChecked();
        onlyMyNetwork = onlyMyNetworkBox.isChecked();
        signalOverlappingOnly = signalOverlappingOnlyBox.isChecked();
        signalOnlyMyNetwork = signalOnlyMyNetworkBox.isChecked();
        pointsPerChannel = show24Ghz ? 4 : 2;
        channelStep = show24Ghz ? 45 : 90;

        // Starting with all three flags true makes the first pass build every view and publish
        // MODE_ALL. onProgressUpdate then replaces the flags with real visibility.
        channelGraphShown = true;
        listShown = true;
        signalGraphShown = true;

        ignoreExtendedNetwork = ignoreExtendedNetworkBox.isChecked();
        sensitivity = sensitivitySeekBar.getProgress();

        setupListeners();

        resetCenter = resetCenterBox.isChecked();
    }

    /**
     * Called on the UI thread when the device reports no connection. Each connection label gets
     * its caption plus the not‑available text. The adapter capability lines and both meters are
     * still refreshed, because they describe the device rather than the network.
     */
    private void showDisconnectedState(WifiNetworkDetails details) {
        ssidLabel.setText(String.format(context.getString(R.string.network_ssid) + " " + context.getString(R.string.not_connected)));
        bssidLabel.setText(String.format(context.getString(R.string.network_details_textViewNetworkDetailsBSSID) + " " + context.getString(R.string.not_available)));
        capabilitiesLabel.setText(String.format(context.getString(R.string.network_details_textViewNetworkDetailsCapabilities) + " " + context.getString(R.string.not_available)));
        channelLabel.setText(String.format(context.getString(R.string.network_details_textViewNetworkDetailsChannel) + " " + context.getString(R.string.not_available)));
        frequencyLabel.setText(String.format(context.getString(R.string.network_details_textViewNetworkDetailsFrequency) + " " + context.getString(R.string.not_available)));
        hiddenSsidLabel.setText(String.format(context.getString(R.string.network_details_textViewNetworkDetailsHiddenSSID) + " " + context.getString(R.string.not_available)));
        ipLabel.setText(String.format(context.getString(R.string.network_details_textViewNetworkDetailsIP) + " " + context.getString(R.string.not_available)));
        macLabel.setText(String.format(context.getString(R.string.network_details_textViewNetworkDetailsMAC) + " " + context.getString(R.string.not_available)));
        vendorLabel.setText(String.format(context.getString(R.string.network_details_textViewNetworkDetailsVendor) + " " + context.getString(R.string.not_available)));
        signalBar.setText(String.format(context.getString(R.string.network_details_textViewNetworkDetailsSignalStrength) + " " + context.getString(R.string.not_available)));
        gatewayIpLabel.setText(String.format(context.getString(R.string.network_details_textViewNetworkDetailsIP) + " " + context.getString(R.string.not_available)));
        dns1Label.setText(String.format(context.getString(R.string.dns1) + " " + context.getString(R.string.not_available)));
        dns2Label.setText(String.format(context.getString(R.string.dns2) + " " + context.getString(R.string.not_available)));
        dhcpLabel.setText(String.format(context.getString(R.string.dhcp) + " " + context.getString(R.string.not_available)));
        netmaskLabel.setText(String.format(context.getString(R.string.netmask) + " " + context.getString(R.string.not_available)));
        leaseTimeLabel.setText(String.format(context.getString(R.string.leaseTime) + " " + context.getString(R.string.not_available)));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            band5GhzLabel.setText(String.format("%s: %s", activity.getResources().getString(R.string.textViewAdapterIs5GHzBandSupported), yesOrNo(details.is5GHzBandSupported())));
            rttLabel.setText(String.format("%s: %s", activity.getResources().getString(R.string.textViewAdapterIsDeviceToApRttSupported), yesOrNo(details.isDeviceToApRttSupported())));
            powerReportLabel.setText(String.format("%s: %s", activity.getResources().getString(R.string.textViewAdapterIsEnhancedPowerReportingSupported), yesOrNo(details.isEnhancedPowerReportingSupported())));
            p2pLabel.setText(String.format("%s: %s", activity.getResources().getString(R.string.textViewAdapterIsP2pSupported), yesOrNo(details.isP2pSupported())));
            offloadLabel.setText(String.format("%s: %s", activity.getResources().getString(R.string.textViewAdapterIsPreferredNetworkOffloadSupported), yesOrNo(details.isPreferredNetworkOffloadSupported())));
            tdlsLabel.setText(String.format("%s: %s", activity.getResources().getString(R.string.textViewAdapterIsTdlsSupported), yesOrNo(details.isTdlsSupported())));
        }

        // The meters read wifiService and latencyMs live rather than the snapshot in details.
        updateSpeedMeter();
        updateLatency(latencyMs);
    }

    /**
     * The labels are written only while the link speed meter is on screen. The meters are
     * refreshed in every case.
     */
    private void showConnectedDetails(WifiNetworkDetails details) {
        if (linkSpeedMeter.isShown()) {
            ssidLabel.setText(String.format("%s %s", context.getString(R.string.network_ssid), details.getSsid()));
            bssidLabel.setText(String.format("%s %s", context.getString(R.string.network_details_textViewNetworkDetailsBSSID), details.getBssid()));
            capabilitiesLabel.setText(String.format("%s %s", context.getString(R.string.network_details_textViewNetworkDetailsCapabilities), details.getCapabilities()));
            channelLabel.setText(String.format("%s %s", context.getString(R.string.network_details_textViewNetworkDetailsChannel), details.getChannel()));
            frequencyLabel.setText(String.format("%s %s MHz", context.getString(R.string.network_details_textViewNetworkDetailsFrequency), details.getFreq()));
            // The hidden‑SSID value is read live from wifiService, not from the snapshot taken on
            // the background thread.
            hiddenSsidLabel.setText(String.format("%s %s", context.getString(R.string.network_details_textViewNetworkDetailsHiddenSSID), yesOrNo(wifiService.isHiddenSsid())));
            ipLabel.setText(String.format("%s %s", context.getString(R.string.network_details_textViewNetworkDetailsIP), details.getIp()));
            macLabel.setText(String.format("%s %s", context.getString(R.string.network_details_textViewNetworkDetailsMAC), details.getMac()));
            gatewayIpLabel.setText(String.format("%s %s", context.getString(R.string.network_details_textViewNetworkDetailsIP), details.getGatewayIp()));
            dns1Label.setText(String.format("%s %s", context.getString(R.string.dns1), details.getPrimaryDns()));
            dns2Label.setText(String.format("%s %s", context.getString(R.string.dns2), details.getSecondaryDns()));
            dhcpLabel.setText(String.format("%s %s", context.getString(R.string.dhcp), details.getDhcp()));
            netmaskLabel.setText(String.format("%s %s", context.getString(R.string.netmask), details.getNetmask()));
            // The lease time in details has already been converted to minutes in
            // fillConnectionInfo.
            leaseTimeLabel.setText(String.format("%s %s %s", context.getString(R.string.leaseTime), Math.round(details.getLeaseTime()), context.getString(R.string.minute)));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                channelWidthLabel.setText(context.getString(R.string.channel_width, details.getChannelWidth()));
            }
            vendorLabel.setText(String.format("%s %s", context.getString(R.string.network_details_textViewNetworkDetailsVendor), details.getRouterVendor()));
            int progress = wifiService.rssiToQuality(details.getRssi());
            // Setting a different value first guarantees that the second call changes the
            // progress, even when the quality equals the last pass.
            signalBar.setProgress(progress-1);
            signalBar.setProgress(progress);
            signalBar.setText(String.format("%s %s dBm", context.getString(R.string.network_details_textViewNetworkDetailsSignalStrength), details.getRssi()));
            // Quality is divided by 20 to give a star count: a quality of 70 gives 3.5.
            float rating = (float) progress/20;
            qualityRatingBar.setRating(rating);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                band5GhzLabel.setText(String.format("%s: %s", activity.getResources().getString(R.string.textViewAdapterIs5GHzBandSupported), yesOrNo(details.is5GHzBandSupported())));
                rttLabel.setText(String.format("%s: %s", activity.getResources().getString(R.string.textViewAdapterIsDeviceToApRttSupported), yesOrNo(details.isDeviceToApRttSupported())));
                powerReportLabel.setText(String.format("%s: %s", activity.getResources().getString(R.string.textViewAdapterIsEnhancedPowerReportingSupported), yesOrNo(details.isEnhancedPowerReportingSupported())));
                p2pLabel.setText(String.format("%s: %s", activity.getResources().getString(R.string.textViewAdapterIsP2pSupported), yesOrNo(details.isP2pSupported())));
                offloadLabel.setText(String.format("%s: %s", activity.getResources().getString(R.string.textViewAdapterIsPreferredNetworkOffloadSupported), yesOrNo(details.isPreferredNetworkOffloadSupported())));
                tdlsLabel.setText(String.format("%s: %s", activity.getResources().getString(R.string.textViewAdapterIsTdlsSupported), yesOrNo(details.isTdlsSupported())));
            }
        }

        updateSpeedMeter();
        updateLatency(latencyMs);
    }

    /**
     * Runs on the background thread through fillConnectionInfo once per pass. It opens and
     * initialises the vendor database only on first use, looks up the BSSID prefix of the current
     * network and closes the database after each lookup.
     */
    private String lookupVendor() {
        if (vendorDb == null) {
            vendorDb = new com.torvovio.wifianalyzer.Helpers.VendorDatabase(context);
            vendorDb.initDatabase();
        }
        String oui = wifiService.getBssidPrefix();
        String vendor = vendorDb.lookupVendor(oui);
        vendorDb.close();

        return vendor;
    }

    /**
     * Maps the current link speed onto needle degrees in proportion to the maximum link speed, and
     * clamps speeds above that maximum to the full deflection. For example, with a maximum of 300
     * Mbps on a 180° scale, 150 Mbps gives 90°.
     */
    private void updateSpeedMeter() {
        linkSpeedMeter.setMaxSpeed(wifiService.getMaxLinkSpeed());
        float speedPerUnit = linkSpeedMeter.getMaxDegree() / (float) linkSpeedMeter.getMaxSpeed();

        int linkSpeed = wifiService.getLinkSpeed();
        int degree = Math.round(speedPerUnit * linkSpeed);

        if (linkSpeed > linkSpeedMeter.getMaxSpeed()) {
            linkSpeedMeter.setDegree(linkSpeedMeter.getMaxDegree());
        } else {
            linkSpeedMeter.setDegree(degree);
        }
        linkSpeedMeter.setTitle(String.format("%s Mbps", linkSpeed));

        // The needle turns red when wifiService judges the speed to be below half. Otherwise it
        // takes the meter's text color, which must be a string Color.parseColor accepts.
        if (wifiService.isBelowHalfSpeed(linkSpeed)) {
            linkSpeedMeter.setNeedleColor(Color.RED);
        } else {
            linkSpeedMeter.setNeedleColor(Color.parseColor(linkSpeedMeter.getTextColor()));
        }

        // The meter is redrawn only while it is visible.
        if (linkSpeedMeter.isShown()) {
            linkSpeedMeter.invalidate();
        }
    }

    /**
     * Adds the values of the hex digits: "a3" gives 10 + 3 = 13. A character that is not a hex
     * digit makes Integer.parseInt throw NumberFormatException.
     */
    private int hexDigitSum(String hex) {
        int sum = 0;

        for (int i=0; i<hex.length(); i++) {
            sum += Integer.parseInt(String.valueOf(hex.charAt(i)), 16);
        }

        return sum;
    }

    private void startPinging() {
        // Starts a new thread at each call, with no handle kept, so the thread cannot be joined or
        // stopped from here.
        new Thread(new PingRunnable(this)).start();
    }

    private void startDnsChecking() {
        new Thread(new DnsCheckRunnable(this)).start();
    }

    /**
     * Performs a blocking name lookup, so it must run off the UI thread. Whether pingHost resolves
     * is passed to setDnsWorking.
     */
    final void checkDns() {
        // Runs the lookup of pingHost; failing to resolve, or being refused by a security check,
        // both count as DNS not working.
        boolean dnsWorking;

        try {
            InetAddress.getByName(pingHost);
            dnsWorking = true;
        } catch (UnknownHostException | SecurityException e) {
            Log.e("WII", "DNS does not work");
            dnsWorking = false;
        }

        wifiService.setDnsWorking(dnsWorking);
    }

    /**
     * Takes effect the next time checkDns runs, because pingHost is read at call time.
     */
    public void setPingHost(String host) {
        pingHost = host;
    }

    /**
     * Loops until stop() is called. Each pass fills a fresh WifiNetworkDetails, builds data for
     * the views marked as shown and publishes one holder, then sleeps. The only exit is the
     * stopped check at the start of a pass.
     */
    @Override
    protected String doInBackground(String... params) {
        int tick = 0;

        while (!stopped) {
            // The whole history is cleared rather than trimmed. With one sample kept every five
            // passes, this happens about every 1505 passes.
            if (history.size() > 300) {
                clearHistory();
            }

            WifiNetworkDetails provider = new WifiNetworkDetails();
            // A new SimpleDateFormat is created every pass, with the default locale, and the
            // result is stored as a text timestamp.
            String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            provider.setTimeStamp(date);
            fillConnectionInfo(provider);

            // These fields are written on the UI thread. Copying them here lets the check after
            // the short sleep detect any change made while this pass was running.
            boolean show24GhzNow = show24Ghz;
            int band = bandMode;
            boolean onlyMyNetworkNow = onlyMyNetwork;
            boolean overlappingOnlyNow = overlappingOnly;
            boolean channelShown = channelGraphShown;
            boolean signalShown = signalGraphShown;
            boolean listShownNow = listShown;
            boolean signalOnlyMyNetworkNow = signalOnlyMyNetwork;
            boolean signalOverlappingOnlyNow = signalOverlappingOnly;
            boolean resetNow = resetCenter;

            // While paused, no scan results are read and nothing is published, but the pass still
            // sleeps as usual.
            if (!paused) {
                ScanResultHolder scanResultHolder = new ScanResultHolder();
                scanResultHolder.setMode(ScanResultHolder.MODE_NO_VIEW);
                scanResultHolder.setNetworkDetails(provider);

                // These labels go to the holder, and updateChannelGraph passes them to
                // setupChannelAxis, so the axis matches the band the series were built for.
                String[] channels = channelsForBand(show24Ghz, bandMode);
                scanResultHolder.setLabels(channels);

                // The mode is overwritten by each later section. The holder ends up with the mode
                // of the last view shown, or MODE_ALL when all three are shown, and
                // onProgressUpdate then redraws all three.
                if (channelShown) {
                    scanResultHolder.setMode(ScanResultHolder.MODE_CHANNEL_GRAPH);

                    // When the connected BSSID appears in the scan, its scan level replaces the
                    // RSSI recorded from the connection info, and that access point is stored for
                    // updateGraphTitle.
                    String currentNetwork = wifiService.getBssid();
                    ArrayList<WifiStatus.AccessPoint> accessPoints = scanAccessPoints(overlappingOnly, bssidFilter);

                    for (WifiStatus.AccessPoint ap : accessPoints) {
                        if (ap.getBssid().equals(currentNetwork)) {
                            provider.setRssi(ap.getLevel());
                            scanResultHolder.setConnectedAp(ap);
                        }
                    }

                    ArrayList<GraphSeries> newSeries = buildChannelSeries(accessPoints, onlyMyNetwork, overlappingOnly, show24Ghz, channelStep, graphTopY, channels, resetCenter);
                    String longestSsid = longestName(newSeries);

                    scanResultHolder.setChannelSeries(newSeries);
                    scanResultHolder.setLongestSsid(longestSsid);
                }

                if (signalShown) {
                    scanResultHolder.setMode(ScanResultHolder.MODE_SIGNAL_GRAPH);

                    String currentNetwork = wifiService.getBssid();
                    // When "only my network" is on and "only overlapping" is off, the scan is
                    // narrowed to the current BSSID only.
                    ArrayList<WifiStatus.AccessPoint> accessPoints = (signalOnlyMyNetworkNow && !signalOverlappingOnlyNow) ? scanAccessPoints(signalOverlappingOnlyNow, Collections.singletonList(wifiService.getBssid())) : scanAccessPoints(signalOverlappingOnlyNow, bssidFilter);

                    for (int i = 0; i<accessPoints.size(); i++) {
                        WifiStatus.AccessPoint ap = accessPoints.get(i);
                        if (ap.getBssid().equals(currentNetwork)) {
                            provider.setRssi(ap.getLevel());
                            scanResultHolder.setConnectedAp(ap);
                        }

                        // Series are matched by BSSID and extended with a point at x =
                        // updateCount. Access points not seen before get a new single-point
                        // series. signalSeries persists across loops.
                        if (!updateExistingSeries(signalSeries, ap, updateCount)) {
                            addNewSeries(ap, signalSeries, updateCount);
                        }
                    }
                    // A series whose BSSID is missing from this scan is dropped with all its
                    // points. If the network reappears, it starts again as a new single‑point
                    // series.
                    removeMissingSeries(signalSeries, accessPoints);

                    String longestSsid = longestName(signalSeries);

                    // The UI thread gets a copy, as this loop goes on changing signalSeries.
                    scanResultHolder.setSignalSeries(new ArrayList<>(signalSeries));
                    scanResultHolder.setLongestSsid(longestSsid);
                }

                if (listShownNow) {
                    scanResultHolder.setMode(ScanResultHolder.MODE_BEST_CHANNELS);
                    // The current sensitivity and extended‑network settings, last refreshed on the
                    // UI thread, decide which networks count toward the ratings.
                    scanResultHolder.setEntries(buildChannelRatings(ignoreExtendedNetwork, sensitivity));
                }

                // The scan cycle only advances while at least one view is shown, so no scans are
                // requested while all three are hidden.
                if (channelShown || signalShown || listShownNow) {
                    tick = advanceTick(tick);
                }

                if (channelShown && signalShown && listShownNow) {
                    scanResultHolder.setMode(ScanResultHolder.MODE_ALL);
                }
                // Only the first argument is read by onProgressUpdate.
                publishProgress(scanResultHolder);
            }

            try {
                Thread.sleep(100);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }

            // When any copied setting differs from its live value, the long refresh delay is
            // skipped, so the next pass starts after only the 100 ms pause.
            if (onlyMyNetworkNow != onlyMyNetwork || show24GhzNow != show24Ghz || overlappingOnlyNow != overlappingOnly || band != bandMode || channelShown != channelGraphShown || signalShown != signalGraphShown || listShownNow != listShown || signalOnlyMyNetworkNow != signalOnlyMyNetwork || signalOverlappingOnlyNow != signalOverlappingOnly || resetNow != resetCenter) {
                // settings changed, refresh right away
            } else {
                try {
                    Thread.sleep(refreshDelay);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    public void setRefreshDelay(int delay) {
        refreshDelay = delay;
    }

    /**
     * Only sets flags. The running pass finishes its current sleep before doInBackground sees
     * stopped and returns.
     */
    public void stop() {
        displayed = false;
        active = false;
        stopped = true;
    }

    /**
     * Runs on the background thread and copies every connection value from wifiService into
     * provider. It also performs a vendor database lookup and, every fifth call, adds the sample
     * to history.
     */
    private void fillConnectionInfo(WifiNetworkDetails provider) {
        // The quotes around the SSID returned by wifiService are removed.
        provider.setSsid(wifiService.getSsid().replace("\"", ""));
        provider.setBssid(wifiService.getBssid());
        provider.setCapabilities(wifiService.getCapabilities());
        provider.setChannel(wifiService.getChannel());
        provider.setFreq(wifiService.getFrequency());
        provider.setIp(wifiService.getIpAddress());
        provider.setMac(wifiService.getMacAddress());
        provider.setGatewayIp(wifiService.getGateway());
        provider.setPrimaryDns(wifiService.getDns1());
        provider.setSecondaryDns(wifiService.getDns2());
        provider.setDhcp(wifiService.getServerAddress());
        provider.setNetmask(wifiService.getNetmask());
        // The lease duration is divided by 60 and stored as minutes, which showConnectedDetails
        // labels with the minute text.
        provider.setLeaseTime(Math.round(wifiService.getLeaseDuration()/60));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            provider.setChannelWidth(wifiService.getChannelWidth());
        }
        provider.setLinkSpeed(wifiService.getLinkSpeed());
        provider.setLatency(latencyMs);
        provider.setDnsWorking(wifiService.isDnsWorking());
        // The connection counts as secure whenever the security text contains "WPA".
        provider.setConnectionSecure(wifiService.getSecurity().contains("WPA"));
        provider.setNumberOfDetectedNetworks(wifiService.getScanCount());

        provider.setRouterVendor(lookupVendor());
        fillSignalInfo(provider);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            provider.set5GHzBandSupported(wifiService.is5GHzSupported());
            provider.setDeviceToApRttSupported(wifiService.isRttSupported());
            provider.setEnhancedPowerReportingSupported(wifiService.isPowerReportingSupported());
            provider.setP2pSupported(wifiService.isP2pSupported());
            provider.setPreferredNetworkOffloadSupported(wifiService.isOffloadSupported());
            provider.setTdlsSupported(wifiService.isTdlsSupported());
        }

        // Connected is set only when true; otherwise the flag keeps whatever WifiNetworkDetails
        // starts with.
        if (wifiService.isNetworkConnected()) {
            provider.setConnected(true);
        }

        if (sampleCounter++ % 5 == 0) {
            addToHistory(provider);
        }
    }

    private void setupListeners() {
        // This listener gets a reference to this task.
        classicChannelsBox.setOnCheckedChangeListener(new ClassicChannelsBoxListener(this));
    }

    /**
     * Stores the raw RSSI and a star rating of quality / 20. An RSSI of exactly 0 is treated as no
     * signal, so its quality is forced to 0.
     */
    private void fillSignalInfo(WifiNetworkDetails provider) {
        int rssiLevel = wifiService.getRssi();

        int progress = wifiService.rssiToQuality(rssiLevel);
        if (rssiLevel == 0)
            progress = 0;
        provider.setRssi(rssiLevel);
        float rating = (float) progress / 20;
        provider.setSignalQuality(rating);
    }

    /**
     * Counts passes in a 24‑step cycle: tick 23 becomes 24, which wraps to 0. Scans are requested
     * on ticks 1, 4, 12 and 20, four per cycle, with gaps of 3, 8, 8 and 5 passes.
     */
    private int advanceTick(int tick) {
        ++tick;

        if (tick == 1 || tick == 4 || tick == 12 || tick == 20) {
            wifiService.startScan();
        }

        return tick > 23 ? 0 : tick;
    }

    /**
     * The connected BSSID always gets one fixed color. Other networks take a color derived from
     * their MAC: rgbFromMac when the scheme is "Normal", colorFromHash for any other scheme.
     */
    private int colorForNetwork(String bssid) {
        int color;
        if (isCurrentNetwork(bssid)) {
            color = Color.parseColor("#ff9800");
        } else {
            color = colorScheme.equals("Normal") ? rgbFromMac(bssid) : colorFromHash(bssid);
        }

        return color;
    }

    public void setAnimationDuration(int duration) {
        animDuration = duration;
    }

    /**
     * Uses the sixth, second and fourth octets of the MAC as red, green and blue, each passed
     * through adjustColor. "00:1a:2b:3c:4d:5e" gives red 0x5e = 94 → 124, green 0x1a = 26 → 56 and
     * blue 0x3c = 60 → 90. Fewer than six colon‑separated parts throws
     * ArrayIndexOutOfBoundsException.
     */
    private int rgbFromMac(String macAddress) {
        String[] macAddressParts = macAddress.split(":");
        int redAscii = Integer.parseInt(macAddressParts[5], 16);
        int greenAscii = Integer.parseInt(macAddressParts[1], 16);
        int blueAscii = Integer.parseInt(macAddressParts[3], 16);

        int r = adjustColor(redAscii);
        int g = adjustColor(greenAscii);
        int b = adjustColor(blueAscii);

        return Color.rgb(r, g, b);
    }

    /**
     * The 5 GHz branch follows the same rule as the band constants: anything other than BAND_LOW
     * or BAND_HIGH returns the top‑band labels.
     */
    private String[] channelsForBand(boolean show24Ghz, int band) {
        if (show24Ghz) {
            return channelLabels;
        } else {
            return band == BAND_LOW ? lowerBandLabels : band == BAND_HIGH ? upperBandLabels : topBandLabels;
        }
    }

    /** Returns longest network name in the list. */
    private String longestName(ArrayList<GraphSeries> series) {
        // Only a strictly longer title replaces the current one, so on a tie the first series in
        // the list wins. An empty list gives "", which measures to zero width.
        int length = 0;
        String result = "";

        for (GraphSeries serie : series) {
            String title = serie.getTitle();
            if (title.length() > length) {
                result = title;
                length = title.length();
            }
        }

        return result;
    }

    /**
     * Returns false only when all four conditions hold: the device is connected, the scan list is
     * empty, the API level is 23 or higher, and location permission or location services are
     * missing. In that case, an empty list is taken as a sign that scan results are being
     * withheld.
     */
    private boolean hasRequiredPermission(int networkCount) {
        return !wifiService.isNetworkConnected() || networkCount != 0 || Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                (MainActivity.hasLocationPermission(activity, false, 1) && MainActivity.isLocationEnabled(activity));
    }

    /**
     * Each redraw increments updateCount, which is the x value of the next points appended to
     * signalSeries. The only-overlapping and only-my-network checkboxes are read here for the next
     * loop.
     */
    private void updateSignalGraph(ScanResultHolder results) {
        if (signalLegendBox.isChecked()) {
            signalGraph.setShowLegend(true);
        } else {
            signalGraph.setShowLegend(false);
        }

        ArrayList<GraphSeries> networkSeries = results.getSignalSeries();
        // networksVisible decides whether updateGraphTitle shows the permission text instead of
        // the channel and RSSI title.
        boolean networksVisible = hasRequiredPermission(networkSeries.size());

        updateGraphTitle(signalGraph, results, networksVisible);

        signalGraph.clearSeries();

        for (GraphSeries serie : networkSeries) {
            signalGraph.appendSeries(serie);
        }
        String ssid = results.getLongestSsid();
        float length = measurePaint.measureText(ssid);
        // The legend label width is the measured longest SSID plus 50 pixels.
        signalGraph.getGraphViewStyle().setLabelWidth((int) (length+50));
        signalGraph.refreshGraph();
        updateCount++;
        signalOverlappingOnly = signalOverlappingOnlyBox.isChecked();
        signalOnlyMyNetwork = signalOnlyMyNetworkBox.isChecked();
    }

    public void setColorScheme(String colorScheme) {
        this.colorScheme = colorScheme;
    }

    public void setGraphTopY(int graphTopY) {
        this.graphTopY = graphTopY;
    }

    /**
     * Blocking, so it must run off the UI thread. It pings the gateway address with one packet.
     * Only if that succeeds does a second one‑packet ping supply the value, so a failure of either
     * ping, an unparsable number or an exception leaves the result at −1.
     */
    final long pingLatency() {
        String uri = wifiService.getGateway();
        long pingLatency = -1;

        try {
            String result = runPing(uri, 1, false);

            if (result != null) {
                try {
                    result = runPing(uri, 1, false);
                    if (result != null) {
                        // The average round‑trip text is parsed as a float and rounded to whole
                        // milliseconds: "3.6" gives 4.
                        pingLatency = Math.round(Float.valueOf(result));
                    }
                } catch (NumberFormatException e) {
                    // do nothing
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (UnknownHostException u) {
            Log.e("WI", String.format("Not reachable: %s", u.getMessage()));
        } catch (IOException e) {
            Log.e("WI", String.format("Not reachable: %s", e.getMessage()));
        }

        return pingLatency;
    }

    /**
     * Picks a palette color from the digit sum of the last MAC octet, reduced once more if it
     * reaches 10. For "a3", the sum is 13, which reduces to 1 + 3 = 4 and selects colors[4]. For
     * "5e", the sum is 19, which reduces to 10, so rgbFromMac is used instead.
     */
    private int colorFromHash(String mac) {
        String[] colors = { "#f44336", "#2196f3", "#bdbdbd", "#ffd54f", "#9575cd", "#d32f2f", "#8d6e63", "#FF00B7", "#78909c", "#388e3c", "#CC6600"};
        String hash = mac.split(":")[5];

        int i = hexDigitSum(hash);

        if (i >= 10) {
            i = hexDigitSum(String.valueOf(i));
        }
        if (i >= 10) {
            return rgbFromMac(mac);
        } else {
            return Color.parseColor(colors[i]);
        }
    }

    /**
     * Odd values are returned unchanged. An even value is raised by 30 if the result stays below
     * 255 and lowered by 30 otherwise: 224 becomes 254, while 240 becomes 210.
     */
    private int adjustColor(int color) {
        if (color % 2 == 0) {
            int raised = color + 30;
            if (raised < 255) {
                color = raised;
            } else {
                color -= 30;
            }
        }
        return color;
    }

    /**
     * The low‑band radio is checked first, so it wins if both radios report checked.
     */
    private int selectedBandMode() {
        if (lowBandRadio.isChecked()) {
            return BAND_LOW;
        } else if (highBandRadio.isChecked()) {
            return BAND_HIGH;
        }
        return BAND_TOP;
    }

    /**
     * Runs on the UI thread for each published holder. It fills the detail labels, redraws each
     * view whose mode matches (or all of them for MODE_ALL), and finally records which views are
     * visible for the next background pass.
     */
    @Override
    protected void onProgressUpdate(ScanResultHolder... results) {
        super.onProgressUpdate(results);
        ScanResultHolder data = results[0];
        if (data == null) {
            return;
        }

        WifiNetworkDetails provider = data.getNetworkDetails();
        if (provider == null) {
            return;
        }

        // The permission button can only change while connected. When not connected, its
        // visibility stays as it was.
        if (wifiService.isNetworkConnected()) {
            boolean isMissingPermission = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                isMissingPermission = !MainActivity.hasLocationPermission(activity, false, 1) || !MainActivity.isLocationEnabled(activity);

                if (isMissingPermission) {
                    grantPermissionButton.setVisibility(View.VISIBLE);
                } else {
                    grantPermissionButton.setVisibility(View.GONE);
                }
            }

            showConnectedDetails(provider);
        } else {
            showDisconnectedState(provider);
        }

        // && binds tighter than ||, so the graph is redrawn when it is shown and the mode is
        // SIGNAL_GRAPH, or whenever the mode is ALL, whether shown or not.
        if (signalGraph.isShown() && data.getMode() == ScanResultHolder.MODE_SIGNAL_GRAPH || (data.getMode() == ScanResultHolder.MODE_ALL)) {
            updateSignalGraph(data);
        }

        // Same precedence: this runs on CHANNEL_GRAPH with the channel graph shown, or always on
        // ALL.
        if (channelGraphShown && data.getMode() == ScanResultHolder.MODE_CHANNEL_GRAPH || (data.getMode() == ScanResultHolder.MODE_ALL)) {
            updateChannelGraph(data);
        }


        // Same precedence: the list runs on BEST_CHANNELS while the list is shown, or always on
        // ALL.
        if (listShown && data.getMode() == ScanResultHolder.MODE_BEST_CHANNELS || (data.getMode() == ScanResultHolder.MODE_ALL)) {
            // These values are saved for the next background pass. The ratings being shown were
            // built with the previous values.
            sensitivity = sensitivitySeekBar.getProgress();
            ignoreExtendedNetwork = ignoreExtendedNetworkBox.isChecked();
            ArrayList<HitCounter> ratings = data.getEntries();
            if (ratings != null) {
                updateChannelList(ratings);
            }
        }

        // Visibility is sampled after the redraws, and doInBackground copies these flags at the
        // start of its next pass.
        channelGraphShown = channelGraph.isShown();
        listShown = channelListView.isShown();
        signalGraphShown = signalGraph.isShown();
    }

    private String yesOrNo(boolean value) {
        return value ? context.getString(R.string.yes) : context.getString(R.string.no);
    }

    boolean isCurrentNetwork(String bssid) {
        // Compares against the live BSSID from wifiService, so a change of network during a pass
        // affects color and title choices partway through.
        return wifiService.getBssid().equals(bssid);
    }

    /**
     * Stores the caller's list itself, so later samples and clearHistory act on that same list
     * object.
     */
    public void setHistory(List<WifiNetworkDetails> history) {
        this.history = history;
    }

    public void clearHistory() {
        this.history.clear();
    }

    /**
     * The overlapping‑only path asks wifiService for its filtered list. Either list is then
     * narrowed to filterBssids and sorted in place using the AccessPoint natural order.
     */
    private ArrayList<WifiStatus.AccessPoint> scanAccessPoints(boolean overlappingOnly, List<String> filterBssids) {
        ArrayList<WifiStatus.AccessPoint> results;

        if (overlappingOnly) {
            results = wifiService.getFilteredAccessPoints(overlappingOnly).filterByBssids(filterBssids);
        } else {
            results = wifiService.getAccessPoints().filterByBssids(filterBssids);
        }

        Collections.sort(results);
        return results;
    }

    /**
     * Rebuilds the axis for the current band. The transparent two‑point series spans from one
     * channel step to the end of the last slot at the baseline depth, which fixes the x range. For
     * the 2.4 GHz view with graphTopY 100, its points are (45, −100) and (766, −100).
     */
    private void setupChannelAxis(String[] horizontalLabels, boolean show24Ghz, int graphTopY) {
        channelGraph.setHorizontalLabels(horizontalLabels);
        channelGraph.setDrawBackground(true);
        // The seek bar value is read at each redraw, so moving it takes effect on the next channel
        // graph update.
        channelGraph.setSeriesBackgroundAlpha(alphaSeekBar.getProgress());
        if (channelLegendBox.isChecked()) {
            channelGraph.setShowLegend(true);
        } else {
            channelGraph.setShowLegend(false);
        }

        GraphData.DataPoint[] dps = new GraphData.DataPoint[2];
        dps[0] = new GraphData.DataPoint(channelStep, -graphTopY);
        dps[1] = new GraphData.DataPoint(angleCount + (horizontalLabels.length - pointsPerChannel) * channelStep, -graphTopY);

        GraphSeries s = new GraphSeries("", new GraphSeries.SeriesStyle(android.R.color.transparent, 0), dps);
        channelGraph.appendSeries(s);
    }

    /**
     * Builds one half‑sine curve per network in the given scan. In the 2.4 GHz view, only networks
     * below 3000 MHz are kept and their raw channel number is the position. In 5 GHz views, the
     * channel must match a label in channels and its index is used as the position.
     */
    private ArrayList<GraphSeries> buildChannelSeries(ArrayList<WifiStatus.AccessPoint> accessPoints, boolean onlyMyNetwork, boolean overlappingOnly, boolean show24Ghz, int channelStep, int graphTopY, String[] channels, boolean resetCenter) {
        ArrayList<GraphSeries> newSeries = new ArrayList<>();

        for (int i=0; i<accessPoints.size(); i++) {
            WifiStatus.AccessPoint ap = accessPoints.get(i);
            // The zeroed center frequency is written onto the scanned access point object itself,
            // before buildSeries reads it.
            if (resetCenter) {
                ap.setCenterFreq0(0);
            }
            // Level is the positive form of the RSSI, so −60 dBm becomes 60, the value subtracted
            // in the y formula of buildSeries.
            int level = (-1) * ap.getLevel();
            int channel = ap.getChannel();

            // With "only my network" on and "only overlapping" off, only the currently connected
            // network is drawn.
            if (onlyMyNetwork) {
                if (!overlappingOnly && !isCurrentNetwork(ap.getBssid())) {
                    continue;
                }
            }

            GraphSeries serie = null;
            if (show24Ghz) {
                if (accessPoints.get(i).getFrequency() < 3000) {
                    serie = buildSeries(graphTopY, level, channel, channelStep, ap);
                }
            } else {
                int ch = Arrays.asList(channels).indexOf(Integer.toString(channel));
                if (ch > -1) { // only channels to be visible on x axis
                    serie = buildSeries(graphTopY, level, ch, channelStep, ap);
                }
            }
            if (serie != null) {
                newSeries.add(serie);
            }
        }

        return newSeries;
    }

    /**
     * Besides redrawing, this switches the 5 GHz box and band radio to match the connected network
     * when the only-my-network or only-overlapping box is on. It then re-derives the band settings
     * the next background loop will use.
     */
    private void updateChannelGraph(ScanResultHolder results) {
        channelGraph.clearSeries();
        this.setupChannelAxis(results.getLabels(), show24Ghz, graphTopY);

        String ssid = results.getLongestSsid();
        float length = measurePaint.measureText(ssid);
        channelGraph.getGraphViewStyle().setLabelWidth((int) (length+50));

        ArrayList<GraphSeries> newSeries = results.getChannelSeries();
        boolean networksVisible = hasRequiredPermission(newSeries.size());

        for (GraphSeries serie : newSeries) {
            channelGraph.appendSeries(serie);
        }
        updateGraphTitle(channelGraph, results, networksVisible);
        channelGraph.refreshGraph();

        WifiNetworkDetails provider = results.getNetworkDetails();
        // This auto‑selection changes the checkboxes and radios themselves. The fields the
        // background loop reads are re‑derived from them just below, so the next pass builds the
        // connected network's band.
        if (provider != null && provider.isConnected() && (onlyMyNetworkBox.isChecked() || overlappingOnlyBox.isChecked())) { // select channel range if connected to some network
            if (provider.is5GHzBand() && !fiveGhzBox.isChecked()) {
                fiveGhzBox.setChecked(true);
            } else if (!provider.is5GHzBand() && fiveGhzBox.isChecked()) {
                fiveGhzBox.setChecked(false);
            }

            // The top band is never chosen here. A channel found in neither the lower nor the
            // upper table leaves the band radios as they were.
            if (fiveGhzBox.isChecked()) {
                if (Arrays.asList(lowerBandChannels).indexOf(String.valueOf(provider.getChannel())) > -1) { // lower
                    lowBandRadio.setChecked(true);
                } else if (Arrays.asList(upperBandChannels).indexOf(String.valueOf(provider.getChannel())) > -1) { // upper
                    highBandRadio.setChecked(true);
                }
            }
        }

        // All band and filter settings are read back from the controls here, after any automatic
        // change above.
        show24Ghz = !fiveGhzBox.isChecked();
        bandMode = selectedBandMode();
        overlappingOnly = overlappingOnlyBox.isChecked();
        onlyMyNetwork = onlyMyNetworkBox.isChecked();
        pointsPerChannel = show24Ghz ? 4 : 2;
        channelStep = show24Ghz ? 45 : 90;

        resetCenter = resetCenterBox.isChecked();
    }

    /**
     * Produces 181 points forming a half sine whose peak sits at the RSSI. Without a center
     * frequency, x = channel × channelStep + j, so channel 6 at step 45 spans 270 to 450. With
     * one, x = j × width + start × channelStep, where width = MHz / 20 and start = position −
     * width. A 40 MHz network on primary 6 gives width 2, start 4 and x from 180 to 540.
     */
    private GraphSeries buildSeries(int graphTopY, int level, int channel, int channelStep, WifiStatus.AccessPoint ap) {
        GraphData.DataPoint[] dataPoints = new GraphData.DataPoint[angleCount];
        int cf0 = channel;
        int start = 0;
        int width = 0;
        if (ap.hasCenterFreq0()) {
            channel = ap.getPrimaryChannel();
            if (!ap.is24GHz()) {
                int bandIndex = Arrays.asList(lowerBandChannels).indexOf(String.valueOf(channel));
                if (bandIndex == -1) {
                    bandIndex = Arrays.asList(upperBandChannels).indexOf(String.valueOf(channel));
                    if (bandIndex == -1) {
                        bandIndex = Arrays.asList(topBandChannels).indexOf(String.valueOf(channel));
                    }
                }
                // For 5 GHz, the band table index plus one becomes the position. An 80 MHz network
                // on primary 36 gives 2, so width 4, start −2, and at step 90 the curve spans x
                // from −180 to 540.
                cf0 = bandIndex + 1; // band channels start from 1
            } else {
                cf0 = channel;
            }

            width = ap.getWidth()/20;
            start = cf0 - width;
        }

        for (int j=0; j<angleCount; j++) {
            double y = (graphTopY - level) * Math.sin(Math.toRadians(j)) - graphTopY;
            int chan;
            if (ap.hasCenterFreq0()) {
                chan = j*width + start*channelStep;
            } else {
                chan = channel*channelStep + j;
            }
            dataPoints[j] = new GraphData.DataPoint(chan, y);
        }

        String ssid = ap.getSsid();
        if (ssid.isEmpty()) {
            ssid = String.format("<%s>", context.getString(R.string.ssid_is_hidden));
        }

        // The title uses the reported channel padded to two digits, for example "06. ch. Home".
        // Hidden SSIDs show the hidden text in angle brackets.
        String title = String.format(Locale.US, "%02d. ch. %s", ap.getChannel(), ssid);

        if (ap.hasCenterFreq0()) {
            int channelLow = ap.getChannel();
            int channelUp = ap.getAdjustedChannel();
            // The channel and adjusted channel are ordered so that the title always lists the
            // lower one first.
            int lowerChannel = channelLow > channelUp ? channelUp : channelLow;
            int higherChannel = channelLow > channelUp ? channelLow : channelUp;
            title = ap.is24GHz() ?
                    String.format(Locale.US, "%02d. ch (%02d) %s (%s MHz, low ch.: %s, up: %s)", ap.getChannel(), channel, ssid, ap.getWidth(), lowerChannel, higherChannel) :
                    String.format(Locale.US, "%02d. ch (%02d) %s (%s MHz, %s/%s)", ap.getChannel(), channel, ssid, ap.getWidth(), lowerChannel, higherChannel); // print explicitly both channels
        }

        int color = colorForNetwork(ap.getBssid());

        GraphSeries newSeries = new GraphSeries(title, new GraphSeries.SeriesStyle(color, seriesAlpha), dataPoints);
        if (isCurrentNetwork(ap.getBssid())) {
            newSeries.setColor(color);
        }

        return newSeries;
    }

    /**
     * The permission text takes priority over everything else. Otherwise, a title is set only when
     * connected and the connected access point was found in this pass's scan; if not, the graph
     * keeps its previous title.
     */
    private void updateGraphTitle(GraphView graph, ScanResultHolder results, boolean areNetworksVisible) {
        if (!areNetworksVisible) {
            graph.setTitle(activity.getString(R.string.permission_problem));
            return;
        }

        WifiStatus.AccessPoint connectedAp = results.getConnectedAp();
        if (wifiService.isNetworkConnected() && connectedAp != null) {
            if (connectedAp.hasCenterFreq0()) {
                int channelLow = connectedAp.getChannel();
                int channelUp = connectedAp.getAdjustedChannel();
                int lowerChannel = channelLow > channelUp ? channelUp : channelLow;
                int higherChannel = channelLow > channelUp ? channelLow : channelUp;
                if (connectedAp.is24GHz()) { // print explicitly both channels
                    // Channel and RSSI come from the holder's details. The RSSI there has already
                    // been replaced by the scan level when the access point was matched.
                    graph.setTitle(context.getString(R.string.channels_title, results.getNetworkDetails().getChannel(), results.getNetworkDetails().getRssi()) + String.format(" (%s MHz, low ch.: %s, up ch.:%s)", connectedAp.getWidth(), lowerChannel, higherChannel));
                } else {
                    graph.setTitle(context.getString(R.string.channels_title, results.getNetworkDetails().getChannel(), results.getNetworkDetails().getRssi()) + String.format(" (%s MHz, %s/%s)", connectedAp.getWidth(), lowerChannel, higherChannel));
                }
            } else {
                graph.setTitle(context.getString(R.string.channels_title, results.getNetworkDetails().getChannel(), results.getNetworkDetails().getRssi()) + String.format(" (%s MHz)", connectedAp.getWidth()));
            }
        }
    }

    /**
     * Starts a series holding a single point at (updateCount, RSSI). The BSSID stored with the
     * series is what updateExistingSeries and removeMissingSeries match on in later passes.
     */
    private void addNewSeries(WifiStatus.AccessPoint ap, ArrayList<GraphSeries> networkSeries, int updateCount) {
        GraphSeries.SeriesStyle style = new GraphSeries.SeriesStyle();
        int color = colorForNetwork(ap.getBssid());
        style.color = color;
        style.alpha = seriesAlpha;
        String ssidLabel = ap.getSsid();
        if (ssidLabel.isEmpty()) {
            ssidLabel = String.format("<%s>", context.getString(R.string.ssid_is_hidden));
        }
        String title = String.format(Locale.US, "%02d. ch. %s", ap.getChannel(), ssidLabel);
        GraphData.DataPoint dataPoint = new GraphData.DataPoint(updateCount, ap.getLevel());
        GraphData.DataPoint[] dataPoints = new GraphData.DataPoint[] {dataPoint};
        GraphSeries newSeries = new GraphSeries(title, style, dataPoints, ap.getBssid());

        if (isCurrentNetwork(newSeries.getBssid())) {
            newSeries.setColor(style.color);
        }
        networkSeries.add(newSeries);
    }

    /**
     * Appends a point at (updateCount, RSSI) to the first series with the same BSSID and stops
     * there. Returns false when no series matches, so the caller creates one.
     */
    private boolean updateExistingSeries(ArrayList<GraphSeries> existingSeries, WifiStatus.AccessPoint ap, int updateCount) {
        boolean found = false;
        for (int k = 0; k< existingSeries.size(); k++) {
            GraphSeries existing = existingSeries.get(k);
            if (existing.getBssid().equals(ap.getBssid())) {
                found = true;
                GraphData.DataPoint dataPoint = new GraphData.DataPoint(updateCount, ap.getLevel());
                existing.appendData(dataPoint, false, animDuration);
                break;
            }
        }

        return found;
    }

    /**
     * Compares every series with every scanned access point, so the work grows with the product of
     * the two counts. Removal goes through the iterator, because removing from the list inside
     * this loop would throw ConcurrentModificationException.
     */
    private void removeMissingSeries(ArrayList<GraphSeries> series, ArrayList<WifiStatus.AccessPoint> accessPoints) {
        Iterator<GraphSeries> it = series.iterator();
        while (it.hasNext()){
            GraphSeries serie = it.next();
            boolean found = false;

            for (int i=0; i<accessPoints.size() && !found; i++) {
                if (serie.getBssid().equals(accessPoints.get(i).getBssid())) {
                    found = true;
                }
            }

            if (!found) {
                it.remove();
            }
        }
    }

    public void setSeriesAlpha(int seriesAlpha) {
        this.seriesAlpha = seriesAlpha;
    }

    /**
     * Counts, for each channel from 1 to 13, the nearby networks whose signal is at least −(30 +
     * threshold) dBm. Each such network adds one hit to its own channel and to the two channels on
     * each side. With threshold 40, a −50 dBm network on channel 6 passes the −70 cutoff and hits
     * channels 4 to 8.
     */
    private ArrayList<HitCounter> buildChannelRatings(boolean ignoreExtendedNetwork, int threshold) {
        ArrayList<WifiStatus.AccessPoint> accessPoints = wifiService.getAccessPoints().getAccessPoints();
        Collections.sort(accessPoints);

        ArrayList<HitCounter> ratings = new ArrayList<>();
        for (int i=1; i<=channelCount; i++) {
            ratings.add(new HitCounter());
        }

        for (int i=0; i<accessPoints.size(); i++) {
            WifiStatus.AccessPoint ap = accessPoints.get(i);
            if (!isCurrentNetwork(ap.getBssid())) {
                // The connected BSSID is always skipped. When ignoreExtendedNetwork is on, access
                // points whose SSID and channel both equal the current ones are skipped as well.
                if (!ignoreExtendedNetwork || !ap.getSsid().equals(wifiService.getSsid()) || ap.getChannel() != wifiService.getChannel()) { // this is not our network
                    if (ap.getChannel() > 0 && ap.getChannel() <= channelCount && ap.getLevel() >= (30 + threshold) * -1) { // channel range of module and threshold
                        int channel = ap.getChannel();
                        for (int k=channel-2; k<=channel+2; k++) { // record hits for channels within 2 channels range to the center
                            // Neighbours outside 1 to 13 are dropped, so a network on channel 1
                            // adds hits only to channels 1, 2 and 3. Channel k is stored at index
                            // k − 1.
                            if (k > 0 && k <= channelCount) {
                                HitCounter hitCounter = ratings.get(k-1);
                                hitCounter.increment();
                            }
                        }
                    }
                }
            }
        }

        return ratings;
    }

    /**
     * Sets the list height to the sum of every row's measured height plus the dividers between
     * them, so the whole list is laid out at full size. The same row view is passed back to
     * getView as the view to reuse.
     */
    private void fitListHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        View listItem = null;
        int totalHeight = 0;
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);

        for (int i = 0; i < listAdapter.getCount(); i++) {
            listItem = listAdapter.getView(i, listItem, listView);

            if (i == 0) {
                listItem.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        // With n rows, there are n − 1 dividers. An empty adapter gives a height of zero rows
        // minus one divider height.
        layoutParams.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(layoutParams);
    }

    /**
     * Creates and attaches a new adapter on first use or after adapterStale is set, choosing the
     * light row layout only for the theme "light" and the dark one for any other name. Otherwise
     * it replaces the items and notifies the list.
     */
    private void updateChannelList(ArrayList<HitCounter> ratings) {
        if (channelAdapter == null || adapterStale) {
            if (themeName.equals("light")) {
                channelAdapter = new BestChannelAdapter(context, R.layout.listview_content_best_channel_rating_line, ratings, "light", classicChannelsBox.isChecked());
            } else {
                channelAdapter = new BestChannelAdapter(context, R.layout.listview_content_best_channel_rating_line_dark, ratings, "dark", classicChannelsBox.isChecked());
            }

            channelListView.setAdapter(channelAdapter);
            adapterStale = false;
        } else {
            channelAdapter.setItems(ratings);
            channelAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs the system ping command with the given count and blocks until it exits. A non‑zero exit
     * returns null unless fullStats is set. Otherwise it returns either the full output or the
     * average round‑trip time parsed from it. The process is destroyed in every case, including
     * when an exception is thrown.
     */
    public static String runPing(String ip, int nPackets, boolean fullStats) throws IOException, InterruptedException{
        StringBuffer echo = new StringBuffer();
        Runtime runtime = Runtime.getRuntime();
        Process  process = runtime.exec(String.format(Locale.US, "ping -c %s %s", nPackets, ip));
        try {
            process.waitFor();
            int exit = process.exitValue();
            if (exit != 0 && !fullStats) {
                return null;
            } else {
                InputStreamReader reader = new InputStreamReader(process.getInputStream());
                BufferedReader buffer = new BufferedReader(reader);
                String line;
                while ((line = buffer.readLine()) != null) {
                    echo.append(line + "\n");
                }
                if (fullStats) {
                    return echo.toString();
                } else {
                    return parseAverageRtt(echo.toString());
                }
            }
        } finally {
            process.destroy();
        }
    }

    /**
     * Parses a summary line such as "rtt min/avg/max/mdev = 1.2/3.4/5.6/0.7 ms". The text between
     * "/mdev = " and " ms" is "1.2/3.4/5.6/0.7", and the second field, "3.4", is returned. Returns
     * null when the loss text is absent.
     */
    public static String parseAverageRtt(String response) {
        if (response.contains("0% packet loss")) {
            int start = response.indexOf("/mdev = ");
            int end = response.indexOf(" ms\n", start);
            response = response.substring(start + 8, end);
            String[] stats = response.split("/");
            return stats[1];
        }
        return null;
    }

    private void updateLatency(float ms) {
        // Degrees are computed from the link speed meter's maximum degree over a fixed 300 ms
        // scale. The clamp below compares against the latency meter's own maximum.
        float spu = linkSpeedMeter.getMaxDegree()/(float) 300;
        int latencyDegree = Math.round(spu * ms);
        if (ms > latencyMeter.getMaxSpeed()) {
            latencyMeter.setDegree(latencyMeter.getMaxDegree());
        } else {
            latencyMeter.setDegree(latencyDegree);
        }

        // Negative values, such as the starting −1, get the N/A title. They still fall in the
        // first needle color band.
        if (ms >= 0) {
            latencyMeter.setTitle(String.format(Locale.US, "%s ms", ms));
        } else {
            latencyMeter.setTitle(String.format(Locale.US, "N/A", ms));
        }

        latencyMeter.setLatency(ms);

        // The needle keeps the text color up to 40 ms, turns blue up to 100 ms and red above that.
        if (ms <= 40) {
            latencyMeter.setNeedleColor(Color.parseColor(linkSpeedMeter.getTextColor()));
        } else if (ms <= 100) {
            latencyMeter.setNeedleColor(Color.BLUE);
        } else {
            latencyMeter.setNeedleColor(Color.RED);
        }

        if (latencyMeter.isShown()) {
            latencyMeter.invalidate();
        }
    }

    /**
     * The new filter is read at the next scan request, on the background thread.
     */
    public void setBssidFilter(List<String> bssids) {
        bssidFilter = bssids;
    }

    /**
     * Returns the live list rather than a copy, so the background thread may still be adding to it
     * or clearing it.
     */
    public List<WifiNetworkDetails> getHistory() {
        return history;
    }

    private void addToHistory(WifiNetworkDetails provider) {
        history.add(provider);
    }

    public void setPaused(boolean pause) {
        paused = pause;
    }
}

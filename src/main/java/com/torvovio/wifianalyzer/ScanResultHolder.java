/*
 * Holds the display state built from a scan in one mutable object: label strings, the longest
 * SSID, signal and channel graph series, hit counters, the view mode, network details and the
 * connected access point. Each field has a plain getter and setter with no checks or locking, so
 * the last caller to set a field wins.
 */
package com.torvovio.wifianalyzer;

import app.graph.view.GraphSeries;
import app.wifi.info.WifiStatus.AccessPoint;
import java.util.ArrayList;

public class ScanResultHolder {

    /**
     * Has no initializer, so MODE_ALL is 0.
     */
    public static int MODE_ALL;
    /**
     * The five mode values are 0 to 4 and are distinct. setMode accepts any int, not only these.
     */
    public static int MODE_NO_VIEW = 1;
    public static int MODE_SIGNAL_GRAPH = 2;
    public static int MODE_CHANNEL_GRAPH = 3;
    public static int MODE_BEST_CHANNELS = 4;

    /**
     * labels, networkDetails and connectedAp start as null. The three lists start empty, not null,
     * until a setter replaces them.
     */
    private String[] labels;
    private String longestSsid = "";
    /**
     * Setters store the caller's list itself, and getters return that same list. A caller that
     * adds to a list it got from a getter changes what every later reader sees.
     */
    private ArrayList<GraphSeries> channelSeries = new ArrayList<GraphSeries>();
    private ArrayList<GraphSeries> signalSeries = new ArrayList<GraphSeries>();
    private ArrayList<HitCounter> entries = new ArrayList<HitCounter>();
    /**
     * A new holder starts in MODE_NO_VIEW, which is 1.
     */
    private int mode = MODE_NO_VIEW;
    private WifiNetworkDetails networkDetails;
    private AccessPoint connectedAp;

    public String[] getLabels() {
        return labels;
    }

    public String getLongestSsid() {
        return longestSsid;
    }

    public void setChannelSeries(ArrayList<GraphSeries> channelSeries) {
        this.channelSeries = channelSeries;
    }

    public ArrayList<HitCounter> getEntries() {
        return entries;
    }

    public ArrayList<GraphSeries> getSignalSeries() {
        return signalSeries;
    }

    public int getMode() {
        return mode;
    }

    public ArrayList<GraphSeries> getChannelSeries() {
        return channelSeries;
    }

    public WifiNetworkDetails getNetworkDetails() {
        return networkDetails;
    }

    public void setLabels(String[] labels) {
        this.labels = labels;
    }

    public void setSignalSeries(ArrayList<GraphSeries> signalSeries) {
        this.signalSeries = signalSeries;
    }

    public AccessPoint getConnectedAp() {
        return connectedAp;
    }

    public void setNetworkDetails(WifiNetworkDetails networkDetails) {
        this.networkDetails = networkDetails;
    }

    public void setLongestSsid(String longestSsid) {
        this.longestSsid = longestSsid;
    }

    /**
     * Passing null here makes getEntries return null from then on, unlike the empty list a new
     * holder starts with.
     */
    public void setEntries(ArrayList<HitCounter> entries) {
        this.entries = entries;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setConnectedAp(AccessPoint connectedAp) {
        this.connectedAp = connectedAp;
    }
}

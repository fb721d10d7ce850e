package com.torvovio.wifianalyzer;

import app.graph.view.GraphSeries;
import app.wifi.info.WifiStatus.AccessPoint;
import java.util.ArrayList;

/**
 * Plain holder. Each setter keeps the reference it is given without copying, so later changes to a
 * passed list show through the getters.
 */
public class ScanResultHolder {

    /**
     * Has no initializer, so MODE_ALL is 0.
     */
    public static int MODE_ALL;
    public static int MODE_NO_VIEW = 1;
    public static int MODE_SIGNAL_GRAPH = 2;
    public static int MODE_CHANNEL_GRAPH = 3;
    public static int MODE_BEST_CHANNELS = 4;

    /**
     * labels, provider and renderer start as null. The three lists start empty, not null, until a
     * setter replaces them.
     */
    private String[] labels;
    private String title = "";
    private ArrayList<GraphSeries> primaryNetworks = new ArrayList<GraphSeries>();
    private ArrayList<GraphSeries> secondaryNetworks = new ArrayList<GraphSeries>();
    private ArrayList<HitCounter> entries = new ArrayList<HitCounter>();
    /**
     * A new holder starts in MODE_NO_VIEW, which is 1.
     */
    private int mode = MODE_NO_VIEW;
    private WifiNetworkDetails provider;
    private AccessPoint renderer;

    public String[] getLabels() {
        return labels;
    }

    public String getTitle() {
        return title;
    }

    public void setPrimaryNetworks(ArrayList<GraphSeries> primaryNetworks) {
        this.primaryNetworks = primaryNetworks;
    }

    public ArrayList<HitCounter> getEntries() {
        return entries;
    }

    public ArrayList<GraphSeries> getSecondaryNetworks() {
        return secondaryNetworks;
    }

    public int getMode() {
        return mode;
    }

    public ArrayList<GraphSeries> getPrimaryNetworks() {
        return primaryNetworks;
    }

    public WifiNetworkDetails getProvider() {
        return provider;
    }

    public void setLabels(String[] labels) {
        this.labels = labels;
    }

    public void setSecondaryNetworks(ArrayList<GraphSeries> secondaryNetworks) {
        this.secondaryNetworks = secondaryNetworks;
    }

    public AccessPoint getRenderer() {
        return renderer;
    }

    public void setProvider(WifiNetworkDetails provider) {
        this.provider = provider;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setEntries(ArrayList<HitCounter> entries) {
        this.entries = entries;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setRenderer(AccessPoint renderer) {
        this.renderer = renderer;
    }
}

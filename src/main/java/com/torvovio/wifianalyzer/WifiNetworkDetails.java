/*
 * Mutable holder for facts about one Wi-Fi connection and the device's Wi-Fi capabilities:
 * addresses, DHCP and DNS values, radio readings such as RSSI, frequency and channel, and a set of
 * feature flags. Callers fill it through setters and read it through getters, and nothing is
 * validated, so values are kept exactly as passed. Some fields, such as latency, signal quality,
 * link speed, the detected-network count and the DNS and security flags, have a setter but no
 * getter, so within this class only toString reads them. toString renders every field by
 * reflection except the time stamp.
 */
package com.torvovio.wifianalyzer;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class WifiNetworkDetails {


    /**
     * String fields start as null, and their getters return null until a setter has run.
     */
    private String IP;
    private String DHCP;
    private String BSSID;
    private String MAC;
    private String capabilities;

    private String gatewayIP;
    private String netmask;
    private String DNS1;
    private String DNS2;
    private String routerVendor;
    private String timeStamp;
    private String SSID;

    /**
     * Number fields default to 0, so an unset frequency or channel reads as 0, not as a missing
     * value.
     */
    private int channel;
    private int RSSI;
    private int leaseTime;
    private int freq;
    private int numberOfDetectedNetworks = 0;
    private int linkSpeed;
    private int channelWidth;

    private float signalQuality;
    private long latency;

    /**
     * All flags start false, so a capability that was never set looks the same as one reported as
     * unsupported.
     */
    private boolean isConnected = false;
    private boolean isDnsWorking = false;
    private boolean isConnectionSecure = false;
    private boolean is5GHzBandSupported = false;
    private boolean isDeviceToApRttSupported = false;
    private boolean isEnhancedPowerReportingSupported = false;
    private boolean isP2pSupported = false;
    private boolean isPreferredNetworkOffloadSupported = false;
    private boolean isTdlsSupported = false;
    private boolean is80211mcResponder = false;
    private boolean isPasspointNetwork = false;

    public String getBssid() {
        return BSSID;
    }

    public String getCapabilities() {
        return capabilities;
    }

    public int getChannel() {
        return channel;
    }

    public void setPrimaryDns(final String primaryDns) {
        this.DNS1 = primaryDns;
    }

    public void setSecondaryDns(final String secondaryDns) {
        this.DNS2 = secondaryDns;
    }

    public String getPrimaryDns() {
        return DNS1;
    }

    public void setIp(final String ip) {
        IP = ip;
    }

    public int getFreq() {
        return freq;
    }

    public void setNetmask(final String netmask) {
        this.netmask = netmask;
    }

    public String getIp() {
        return IP;
    }

    public void setSsid(final String ssid) {
        this.SSID = ssid;
    }

    public String getMac() {
        return MAC;
    }

    public String getNetmask() {
        return netmask;
    }

    public int getRssi() {
        return RSSI;
    }

    public String getRouterVendor() {
        return routerVendor;
    }

    public String getSsid() {
        return SSID;
    }

    public String getTimeStamp() {
        return this.timeStamp;
    }

    public boolean isConnected() {
        return isConnected;
    }

    /**
     * A frequency value above 4000 counts as the 5 GHz band: 5180 gives true, 2437 gives false,
     * and 4000 itself or the unset default 0 also give false.
     */
    public boolean is5GHzBand() {
        return this.getFreq() > 4000;
    }

    public boolean isDeviceToApRttSupported() {
        return isDeviceToApRttSupported;
    }

    @Override
    public String toString() {
        // setDefaultStyle changes a static default in commons-lang's ToStringBuilder, so every
        // later builder in the process that relies on the default style also produces multi-line
        // output.
        ToStringBuilder.setDefaultStyle(ToStringStyle.MULTI_LINE_STYLE);

        // Reflection reads every field, private ones included, and leaves out only timeStamp; two
        // snapshots that differ only in their time stamp therefore give the same string.
        return ReflectionToStringBuilder.toStringExclude(this, "timeStamp");
    }

    public boolean isEnhancedPowerReportingSupported() {
        return isEnhancedPowerReportingSupported;
    }

    /**
     * Describes device support and is set separately from the frequency, so it can be true while
     * is5GHzBand is false for the current network.
     */
    public boolean is5GHzBandSupported() {
        return is5GHzBandSupported;
    }

    public boolean isP2pSupported() {
        return isP2pSupported;
    }

    public boolean isPreferredNetworkOffloadSupported() {
        return isPreferredNetworkOffloadSupported;
    }

    public boolean isTdlsSupported() {
        return isTdlsSupported;
    }

    public void setBssid(final String bssid) {
        BSSID = bssid;
    }

    public void setCapabilities(final String capabilities) {
        this.capabilities = capabilities;
    }

    public void setFreq(final int freq) {
        this.freq = freq;
    }

    public void setLeaseTime(final int leaseTime) {
        this.leaseTime = leaseTime;
    }

    public String getDhcp() {
        return this.DHCP;
    }

    public void setGatewayIp(final String ip) {
        this.gatewayIP = ip;
    }

    public String getSecondaryDns() {
        return DNS2;
    }

    public void setMac(final String mac) {
        MAC = mac;
    }

    public String getGatewayIp() {
        return gatewayIP;
    }

    public void setRouterVendor(final String vendor) {
        this.routerVendor = vendor;
    }

    public int getLeaseTime() {
        return leaseTime;
    }

    public void setTimeStamp(final String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setChannel(final int channel) {
        this.channel = channel;
    }

    public void setChannelWidth(final int channelWidth) {
        this.channelWidth = channelWidth;
    }

    public void setDhcp(final String dhcp) {
        this.DHCP = dhcp;
    }

    public int getChannelWidth() {
        return channelWidth;
    }

    public void setLinkSpeed(final int linkSpeed) {
        this.linkSpeed = linkSpeed;
    }


    public void setNumberOfDetectedNetworks(final int numberOfDetectedNetworks) {
        this.numberOfDetectedNetworks = numberOfDetectedNetworks;
    }

    public void setRssi(final int rssi) {
        this.RSSI = rssi;
    }

    public void setPreferredNetworkOffloadSupported(final boolean preferredNetworkOffloadSupported) {
        isPreferredNetworkOffloadSupported = preferredNetworkOffloadSupported;
    }

    public void setTdlsSupported(final boolean tdlsSupported) {
        isTdlsSupported = tdlsSupported;
    }

    public void setLatency(final long latency) {
        this.latency = latency;
    }

    public void setConnectionSecure(final boolean connectionSecure) {
        isConnectionSecure = connectionSecure;
    }

    public void setDeviceToApRttSupported(final boolean deviceToApRttSupported) {
        isDeviceToApRttSupported = deviceToApRttSupported;
    }

    public void setDnsWorking(final boolean dnsWorking) {
        isDnsWorking = dnsWorking;
    }

    public void setEnhancedPowerReportingSupported(final boolean enhancedPowerReportingSupported) {
        isEnhancedPowerReportingSupported = enhancedPowerReportingSupported;
    }

    public void set5GHzBandSupported(final boolean is5GHzBandSupported) {
        this.is5GHzBandSupported = is5GHzBandSupported;
    }

    public void setP2pSupported(final boolean p2pSupported) {
        isP2pSupported = p2pSupported;
    }

    public void setSignalQuality(final float signalQuality) {
        this.signalQuality = signalQuality;
    }

    public void setConnected(final boolean connected) {
        isConnected = connected;
    }
}

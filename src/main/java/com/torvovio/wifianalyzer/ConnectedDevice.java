/*
 * Plain data holder for one host found on the network, filled through setters and read back by the
 * device list and by createXLS. The type is a single int code, and each is… predicate compares it
 * with one code, so codes 4 and 6 have no predicate of their own and a code outside 0 to 20 makes
 * every predicate false. The setters store values unchecked.
 */
package com.torvovio.wifianalyzer;

/**
 * One device found on the local network. The customized list is stored as JSON by Gson, so every
 * field here is stored.
 */
public class ConnectedDevice {
    /**
     * Dotted IPv4 text; isNamed compares the hostname against it, and the device scan sorts
     * devices by its numeric value.
     */
    private String ip;
    /**
     * The DNS name; the IP text when no name resolves.
     */
    private String hostname = "";
    /**
     * Model or custom name: the phone model, the resolved or NetBIOS name, or the user's name.
     */
    private String name;
    private String mac;
    /**
     * Exported as is in the Vendor column by createXLS.
     */
    private String vendor;
    /**
     * Ping time in milliseconds; -1 when the host did not answer.
     */
    private long pingTime = -1;
    /**
     * The database timestamp of the first sighting; "" when there is none.
     */
    private String firstSeen = "";
    private boolean isNew;
    /**
     * 0 this device, 1 gateway, 2 printer, 3 computer, 4 detected, 5 phone, 6 use detected, 7 NAS,
     * 8 smart TV, 9 IP camera, 10 iPhone, 11 MacBook, 12 Raspberry Pi, 13 air conditioner,
     * 14 e-book reader, 15 smart plug, 16 smart bulb, 17 voice speaker, 18 smart watch,
     * 19 thermostat, 20 vacuum cleaner.
     */
    private int type = 4;
    /**
     * Set when the type was taken from the user's stored list.
     */
    private boolean customType;
    private boolean persisted;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getHostname() {
        return hostname;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    /**
     * True when the DNS name is more than the IP text.
     */
    public boolean isNamed() {
        return !hostname.isEmpty() && !hostname.equals(ip);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public long getPingTime() {
        return pingTime;
    }

    public void setPingTime(long pingTime) {
        this.pingTime = pingTime;
    }

    public boolean isResponding() {
        // Any value except -1 counts as an answer, zero included.
        return pingTime != -1;
    }

    public String getFirstSeen() {
        return firstSeen;
    }

    public void setFirstSeen(String firstSeen) {
        this.firstSeen = firstSeen;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        // No range check is made; the stored code alone decides the predicates below, while
        // markCustomType records separately that the code came from the user's list.
        this.type = type;
    }

    public void markCustomType() {
        this.customType = true;
    }

    public boolean hasCustomType() {
        return customType;
    }

    public boolean isPersisted() {
        return persisted;
    }

    public boolean isThisDevice() {
        return type == 0;
    }

    public boolean isGateway() {
        return type == 1;
    }

    public boolean isPrinter() {
        return type == 2;
    }

    public boolean isComputer() {
        return type == 3;
    }

    public boolean isPhone() {
        return type == 5;
    }

    public boolean isNas() {
        return type == 7;
    }

    public boolean isSmartTv() {
        return type == 8;
    }

    public boolean isIpCamera() {
        return type == 9;
    }

    public boolean isIphone() {
        return type == 10;
    }

    public boolean isMacbook() {
        return type == 11;
    }

    public boolean isRaspberryPi() {
        return type == 12;
    }

    public boolean isAirConditioner() {
        return type == 13;
    }

    public boolean isEbookReader() {
        return type == 14;
    }

    public boolean isSmartPlug() {
        return type == 15;
    }

    public boolean isSmartBulb() {
        return type == 16;
    }

    public boolean isSmartHomeVoiceSpeaker() {
        return type == 17;
    }

    public boolean isSmartWatch() {
        return type == 18;
    }

    public boolean isSmartThermostat() {
        return type == 19;
    }

    public boolean isVacuumCleaner() {
        return type == 20;
    }
}

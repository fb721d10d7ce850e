package com.torvovio.wifianalyzer.Helpers;

/**
 * All fields start as empty strings, so a new instance reports no vendor.
 */
public class DeviceInfo {
    private String hostname = "";
    private String manufacturer = "";
    private String deviceType = "";
    private String vendor = "";
    private String model = "";
    private String os = "";
    private String mac = "";

    public String getVendor() {
        return vendor;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }
    public void setOs(String os) {
        this.os = os;
    }
    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }
    public void setModel(String model) {
        this.model = model;
    }
    public void setVendor(String vendor) {
        this.vendor = vendor;
    }
    public void setMac(String mac){
        this.mac = mac;
    }
    /**
     * True only for a non-null, non-empty vendor; setVendor(null) makes it false. The result is a
     * boxed Boolean.
     */
    public Boolean hasVendor(){
        return vendor != null && !vendor.isEmpty();
    }
}

package com.torvovio.wifianalyzer.Helpers;

/**
 * All fields start as empty strings, so a new instance reports no MAC.
 */
public class DeviceInfo {
    private String ip = "";
    private String hwType = "";
    private String flags = "";
    private String mac = "";
    private String interfaceName = "";
    private String devToken = "";
    private String lladdrToken = "";

    public String getMac() {
        return mac;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
    public void setDevToken(String devToken) {
        this.devToken = devToken;
    }
    public void setFlags(String flags) {
        this.flags = flags;
    }
    public void setHwType(String hwType) {
        this.hwType = hwType;
    }
    public void setInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
    }
    public void setMac(String mac) {
        this.mac = mac;
    }
    public void setLladdrToken(String lladdrToken){
        this.lladdrToken = lladdrToken;
    }
    /**
     * True only for a non-null, non-empty MAC; setMac(null) makes it false. The result is a
     * boxed Boolean.
     */
    public Boolean hasMac(){
        return mac != null && !mac.isEmpty();
    }
}

/*
 * Reports Wi-Fi or Ethernet link details for an Android device by asking WifiManager,
 * ConnectivityManager, DhcpInfo, network interfaces, sysfs files and the `ip` command. Most
 * getters first check wifiMode and whether Wi-Fi is connected, and return a sentinel such as "N/A"
 * or 0 otherwise. Scan results become AccessPoint objects collected in an AccessPointList. The
 * connected AP is then found in that list by BSSID to derive its capabilities, channel, width and
 * frequency, with the live connection info as a fallback. AccessPointList compares APs for
 * spectrum overlap and guest or WDS likeness and formats neighbour descriptions, while AccessPoint
 * turns frequencies into channels and band edges. When cachedList or cachedBssid is set, it takes
 * the place of live scan data and the live BSSID.
 */
package app.wifi.info;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.format.Formatter;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

/**
* Provides information about the Wi-Fi status.
* This class allows to get information about the Wi-Fi interfaces
* like network SSID, RSSI, channel, neighbors, speeds, addresses, etc.
*/
public class WifiStatus {

    /**
     * Looked up by setWifiMode the first time Wi-Fi mode is switched on, so it stays null while
     * only Ethernet mode has been used; Wi-Fi queries are therefore gated on wifiMode before they
     * touch it.
     */
    WifiManager wifiManager = null;

    /**
     * Needed to look up the Wi-Fi and connectivity system services; set once in the constructor.
     */
    Context context = null;

    /**
     * With false, getters skip the Wi-Fi manager and report Ethernet placeholders or Ethernet data
     * (the eth0 MAC from sysfs, site-local interface addresses).
     */
    boolean wifiMode = true;
    /**
     * When true, isNetworkConnected answers true without asking ConnectivityManager.
     */
    boolean forceConnected = false;

    /**
     * Only stored here: it is written through setDnsWorking and read back by isDnsWorking, and
     * nothing in this class tests DNS itself.
     */
    boolean dnsWorking = false;

    /**
     * Scan entries must be strictly above this level in dBm to be kept, so the default -100 keeps
     * a -99 dBm AP but drops one at -100.
     */
    int minRssi = -100;

    /**
     * When non-null, getAccessPoints returns this list without scanning and isWifiConnected counts
     * as connected; getFilteredAccessPoints filters it instead of live results.
     */
    AccessPointList cachedList = null;
    /**
     * When non-null, getBssid returns it in every mode, so all lookups by BSSID use it in place of
     * the live connection.
     */
    String cachedBssid = null;

    /**
     * Maps ScanResult width constants to MHz: 80+80 counts as 160, while 320 and any unrecognised
     * constant give 20, which is also AccessPoint's default width.
     */
    private int toChannelWidth(int width) {
        switch (width) {

            case ScanResult.CHANNEL_WIDTH_20MHZ:
                return 20;

            case ScanResult.CHANNEL_WIDTH_40MHZ:
                return 40;

            case ScanResult.CHANNEL_WIDTH_80MHZ:
                return 80;

            case ScanResult.CHANNEL_WIDTH_160MHZ:
                return 160;

            case ScanResult.CHANNEL_WIDTH_80MHZ_PLUS_MHZ:
                return 160;

            case ScanResult.CHANNEL_WIDTH_320MHZ:
                return 20;

            default:
                return 20;
            }
    }

    /**
     * The context has to be stored before setWifiMode runs, because that call uses it to fetch the
     * Wi-Fi service.
     */
    public WifiStatus(Context context, boolean wifiMode) {
        this.context = context;
        setWifiMode(wifiMode);
    }

    /**
     * Returns null when the manager is missing or the platform refuses access with a
     * SecurityException; callers treat null as "no scan available" and return an empty result.
     */
    private List<android.net.wifi.ScanResult> getScanResults() {
        List<android.net.wifi.ScanResult> list = null;
        if (wifiManager != null) {
            try {
                list = wifiManager.getScanResults();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * A cached list counts as connected; otherwise a network id of -1 in the connection info means
     * no network is associated. It dereferences wifiManager, so callers check wifiMode first.
     */
    private boolean isWifiConnected() {

        if (cachedList != null) {
            return true;
        }

        WifiInfo info = wifiManager.getConnectionInfo();
        if (info != null && info.getNetworkId() != -1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The format string yields a path like "/sys/class/net//eth0/address", where the doubled slash
     * still resolves. Newlines are stripped, and an unreadable file gives "" because readFile
     * returns "" on failure.
     */
    private String readMacAddress(String interfaceName) {
        final String path = String.format("%s/%s/address", "/sys/class/net/", interfaceName);
        return readFile(path).replace("\n", "");
    }

    /**
     * 0 is the "no reading" value in Ethernet mode or when disconnected, so callers cannot tell it
     * apart from a real 0 dBm.
     */
    public int getRssi() {
        int rssi = 0;
        if (wifiMode && isWifiConnected()) {
            final WifiInfo info = wifiManager.getConnectionInfo();
            if (info != null) {
                rssi = info.getRssi();
           }
        }
        return rssi;
    }

    /**
     * Android wraps UTF-8 SSIDs in double quotes, and every quote is removed, so "\"Home\""
     * becomes Home. In Wi-Fi mode while disconnected the result stays "N/A".
     */
    public String getSsid() {
        String ssid = "N/A";
        if (wifiMode && isWifiConnected()) {
            final WifiInfo info = wifiManager.getConnectionInfo();
            if (info != null) {
                ssid = info.getSSID();
                if (ssid != null) {
                    ssid = ssid.replace("\"", "");
                } else {
                    ssid = "N/A";
                }
            }
        } else if (! this.wifiMode) {
            ssid = "N/A (Ethernet mode)";
        }
        return ssid;
    }

    /**
     * The tests run from WPA2 down because "WPA2" also contains "WPA". The string comes from the
     * connected AP's scan entry, so "N/A" there (AP not found or not connected) maps to "N/A".
     * Anything without a known token is reported as OPEN.
     */
    public String getSecurity() {
        final String caps = getCapabilities();
        String security = "OPEN";
        if (caps.contains("WPA2")) {
            security = "WPA2";
        } else if (caps.contains("WPA")) {
            security = "WPA";
        } else if (caps.contains("WEP")) {
            security = "WEP";
        } else if (caps.contains("N/A")) {
            security = "N/A";
        }
        return security;
    }

    /**
     * Rounds the current link speed up to the next tier ceiling. For example, 65 Mbps gives 72,
     * 150 gives 200 and 300 gives 433. Speeds up to 54, and every speed in Ethernet mode, give 54.
     */
    public int getMaxLinkSpeed() {
        final int linkSpeed = getLinkSpeed();
        int maxSpeed = 54;
        if (wifiMode && linkSpeed > 54) {
            if (linkSpeed <= 72) {
                maxSpeed = 72;
            } else if (linkSpeed <= 200) {
                maxSpeed = 200;
            } else if (linkSpeed <= 433) {
                maxSpeed = 433;
            } else if (linkSpeed <= 867) {
                maxSpeed = 867;
            }
        }
        return maxSpeed;
    }

    public String getWlanMac() {
        return readWlanMac();
    }

    /**
     * The platform's answer is tried first. If it says no, any scanned AP above 4000 MHz is taken
     * as proof that the radio receives the 5 GHz band. The scan list here is subject to minRssi or
     * is the cached list.
     */
    public boolean is5GHzSupported() {
        boolean support5ghz = false;
        if (this.wifiMode) {
            support5ghz = wifiManager.is5GHzBandSupported();
            if (support5ghz == false) {
                ArrayList<AccessPoint> scanResults = this.getAccessPoints().getAccessPoints();
                for(int i = 0; i < scanResults.size(); i++) {
                    AccessPoint ap = scanResults.get(i);
                    if (ap.getFrequency() > 4000) {
                        support5ghz = true;
                        break;
                    }
                }
            }
        }
        return support5ghz;
    }

    /**
     * Both thresholds are strict: 300 Mbps on 5180 MHz gives false, while 400 Mbps on 5180 MHz
     * gives true. In Ethernet mode getFrequency is 0, so the result is false.
     */
    public boolean isWideChannelCapable() {
        boolean support80 = false;
        if (this.getLinkSpeed() > 300 && this.getFrequency() > 4800) {
            // Fast access point (300+ Mbps) and 5 GHz network
            support80 = true;
        }
        return support80;
    }

    /**
     * A frequency of 0 (not connected, or no data) gives false.
     */
    public boolean isHighFrequency() {
        return (getFrequency() > 4000);
    }

    /**
     * Like the other capability queries here, it answers false in Ethernet mode without touching
     * the possibly null manager, and otherwise passes the platform's answer straight through.
     */
    @SuppressLint("NewApi")
    public boolean isRttSupported() {
        boolean rttSupported = false;
        if (this.wifiMode) {
            rttSupported = wifiManager.isDeviceToApRttSupported();
        }
        return rttSupported;
    }

    public boolean isDnsWorking() {
        return dnsWorking;
    }

    public boolean isPowerReportingSupported() {
        boolean reportingSupported = false;
        if (this.wifiMode) {
            reportingSupported = wifiManager.isEnhancedPowerReportingSupported();
        }
        return reportingSupported;
    }

    /**
     * Needs an active network that is connected or connecting and whose type matches the mode. For
     * example, mobile data in Wi-Fi mode gives false. With forceConnected set, the system service
     * is never queried.
     */
    public boolean isNetworkConnected() {
        if (forceConnected) return true;

        boolean isConnected = false;
        final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            if (this.wifiMode) {
                isConnected = networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
            } else {
                isConnected = (networkInfo.getType() == ConnectivityManager.TYPE_ETHERNET);
            }
        }
        return isConnected;
    }

    public boolean isP2pSupported() {
        boolean supported = false;
        if (this.wifiMode) {
            supported = wifiManager.isP2pSupported();
        }
        return supported;
    }

    public boolean isOffloadSupported() {
        boolean supported = false;
        if (this.wifiMode) {
            supported = wifiManager.isPreferredNetworkOffloadSupported();
        }
        return supported;
    }

    /**
     * getRssi returns 0 when disconnected, so a disconnected device never counts as weak; exactly
     * -90 dBm does count.
     */
    public boolean isWeakSignal() {
        return (this.getRssi() <= -90);
    }

    public boolean isTdlsSupported() {
        boolean supported = false;
        if (this.wifiMode) {
            supported = wifiManager.isTdlsSupported();
        }
        return supported;
    }

    public boolean isWifiEnabled() {
        boolean enabled = false;
        if (this.wifiMode) {
            enabled = wifiManager.isWifiEnabled();
        }
        return enabled;
    }

    /**
     * A scan is requested only while connected in Wi-Fi mode. A NullPointerException from the
     * manager is printed and otherwise ignored.
     */
    public void startScan() {
        if (wifiMode && isWifiConnected()) {
            try {
                wifiManager.startScan();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads a whole text file and ends every line, including the last, with "\n". A missing or
     * unreadable file gives "". Because data is assigned only after the loop, an IOException
     * partway through also yields "" rather than partial text.
     */
    public String readFile(String path) {
        String data = "";
        try {
            FileInputStream fi = new FileInputStream(new File(path));
            InputStreamReader reader = new InputStreamReader(fi);
            BufferedReader buffer = new BufferedReader(reader);
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = buffer.readLine()) != null) {
                sb.append(line + "\n");
            }
            fi.close();
            data = sb.toString();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * The manager is fetched only once and kept when switching back to Ethernet, so toggling modes
     * later does not look the service up again.
     */
    public void setWifiMode(boolean wifiMode) {
        this.wifiMode = wifiMode;
        if (wifiMode == true && wifiManager == null) {
            wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        }
    }

    /**
     * Unless a cache is set, a fresh list is built from the latest scan on every call, dropping
     * entries at or below minRssi. Width, centre frequencies and the 802.11mc and Passpoint flags
     * are filled only on API 23 and later; older systems leave width 20 and centre 0.
     */
    @SuppressLint("NewApi")
    public AccessPointList getAccessPoints() {

        if (cachedList != null) {
            return cachedList;
        }

        AccessPointList list = new AccessPointList();

        if (wifiMode) {
            List<ScanResult> scanResults = getScanResults();
            // A null result means the scan results could not be read, so an empty list is returned
            // instead of null.
            if (scanResults == null) return list; // missing permissions?
            for(int i = 0; i < scanResults.size(); i++) {
                ScanResult ap = scanResults.get(i);
                if (ap.level > minRssi) {

                  AccessPoint accessPoint = new AccessPoint();
                  accessPoint.setBssid(ap.BSSID);
                  accessPoint.setFrequency(ap.frequency);
                  accessPoint.setLevel(ap.level);
                  accessPoint.setSsid(ap.SSID);
                  accessPoint.setCapabilities(ap.capabilities);

                  if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                      accessPoint.setChannelWidth(this.toChannelWidth(ap.channelWidth));
                      accessPoint.setCenterFreq0(ap.centerFreq0);
                      accessPoint.setCenterFreq1(ap.centerFreq1);

                      // Both the RTT and the mc responder flags come from the same
                      // is80211mcResponder call, so they always agree.
                      accessPoint.setRttResponder(ap.is80211mcResponder());
                      accessPoint.setMcResponder(ap.is80211mcResponder());
                      accessPoint.setPasspointNetwork(ap.isPasspointNetwork());
                  }

                  list.addAccessPoint(accessPoint);
                }
            }
        }
        return list;
    }

    /**
     * The cached BSSID wins before any mode or connection check, so it is returned even in
     * Ethernet mode.
     */
    public String getBssid() {
        if (cachedBssid != null) {
            return cachedBssid;
        }
        String bssid = "N/A";
        if (wifiMode && isWifiConnected()) {
            final WifiInfo info = wifiManager.getConnectionInfo();
            if (info != null) {
                bssid = info.getBSSID();
                if (bssid == null) {
                    bssid = "N/A";
                }
            }
        } else if (! wifiMode) {
            bssid = "N/A (Ethernet mode)";
        }
        return bssid;
    }

    /**
     * The first 8 characters of a BSSID are its first three octets, so "a4:2b:b0:11:22:33" becomes
     * "A4-2B-B0". A BSSID of "N/A" comes out as "N/A".
     */
    public String getBssidPrefix() {
        String prefix = "N/A (Ethernet mode)";
        if (wifiMode && isWifiConnected()) {
            final String bssid = getBssid();
            prefix = bssid.substring(0, Math.min(bssid.length(), 8));
            prefix = prefix.toUpperCase().replace(":", "-");
        }
        return prefix;
    }

    /**
     * Capabilities exist only in scan results, so the connected AP is looked up there by BSSID. It
     * stays "N/A" when that AP is missing from the list, for example because minRssi dropped it.
     */
    public String getCapabilities() {
        String caps = "N/A";
        if (wifiMode && this.isWifiConnected()) {

          // Capabilities of the connected access point from the scan results
          AccessPointList list = getAccessPoints();
          AccessPoint accessPoint = list.findByBssid(this.getBssid());
          if (accessPoint != null) {
              caps = accessPoint.getCapabilities();
          }
        }
        return caps;
    }

    /**
     * The channel comes from the connected AP's scan entry. When the AP is not found, or its
     * frequency maps to channel 0, the connection frequency is converted instead.
     */
    public int getChannel() {
        int channel = 0;
        if (wifiMode && isWifiConnected()) {
            AccessPoint userAp = getAccessPoints().findByBssid(this.getBssid());
            if (userAp != null) {
                channel = userAp.getChannel();
            }

            if (channel == 0) {
                // Fall back to the frequency of the current connection
                channel = getConnectedChannel();
            }

        }
        return channel;
    }

    /**
     * A temporary AccessPoint is created only for its frequencyToChannel conversion, e.g. 2437 MHz
     * gives channel 6. No mode or connection check is made here, so a zero frequency gives channel
     * 0.
     */
    public int getConnectedChannel() {
         int frequency = getConnectionFrequency();
         AccessPoint accessPoint = new AccessPoint();
         return accessPoint.frequencyToChannel(frequency);
    }

    /**
     * 0 when not connected or when the connected AP is absent from the scan; otherwise the width
     * set from the scan, which stays 20 before API 23.
     */
    public int getChannelWidth() {
        int width = 0;
        if (wifiMode && isWifiConnected()) {
            AccessPoint accessPoint = getAccessPoints().findByBssid(this.getBssid());
            if (accessPoint != null) {
                width = accessPoint.getWidth();
            }
        }
        return width;
    }

    /**
     * Gives null when not in Wi-Fi mode, not connected, or when the current BSSID is absent from
     * the list.
     */
    public AccessPoint getCurrentAccessPoint() {
        AccessPoint accessPoint = null;
        if (wifiMode && isWifiConnected()) {
            AccessPointList list = getAccessPoints();
            if (cachedList != null && cachedBssid != null) { // cached AP?
                accessPoint = list.findByBssid(this.getBssid());
            } else {
                accessPoint = list.findByBssid(this.getBssid());
            }
        }
        return accessPoint;
    }

    public String getDns1() {
        String address = "N/A";
        if (wifiMode && isWifiConnected()) {
            DhcpInfo info = wifiManager.getDhcpInfo();
            if (info != null) {
                address = Formatter.formatIpAddress(info.dns1);
            }
        }
        return address;
    }

    public String getDns2() {
        String address = "N/A";
        if (wifiMode && isWifiConnected()) {
            DhcpInfo info = wifiManager.getDhcpInfo();
            if (info != null) {
                address = Formatter.formatIpAddress(info.dns2);
            }
        }
        return address;
    }

    public String getServerAddress() {
        String address = "N/A";
        if (wifiMode && isWifiConnected()) {
            DhcpInfo info = wifiManager.getDhcpInfo();
            if (info != null) {
                address = Formatter.formatIpAddress(info.serverAddress);
            }
        }
        return address;
    }

    /**
     * The DHCP lease length in seconds as DhcpInfo reports it; 0 when not connected in Wi-Fi mode.
     */
    public int getLeaseDuration() {
        int duration = 0;
        if (wifiMode && isWifiConnected()) {
            DhcpInfo info = wifiManager.getDhcpInfo();
            if (info != null) {
                duration = info.leaseDuration;
            }
        }
        return duration;
    }

    public String getNetmask() {
        String address = "N/A";
        if (wifiMode && isWifiConnected()) {
            DhcpInfo info = wifiManager.getDhcpInfo();
            if (info != null) {
                address = Formatter.formatIpAddress(info.netmask);
            }
        }
        return address;
    }

    /**
     * Prefers the scan entry's frequency and falls back to the live connection info when the AP is
     * not in the list or reports 0.
     */
    public int getFrequency() {
        int frequency = 0;
        if (wifiMode && isWifiConnected()) {
            AccessPointList list = getAccessPoints();
            AccessPoint userAp = list.findByBssid(this.getBssid());
            if (userAp != null) {
                frequency = userAp.getFrequency();
            }

            if (frequency == 0) {
                // Fall back to the frequency of the current connection
                frequency = getConnectionFrequency();
            }
        }
        return frequency;
    }

    /**
     * Checks neither the mode nor the connection, only that the manager exists, so it is safe to
     * call before isWifiConnected. It returns whatever the connection info holds.
     */
    public int getConnectionFrequency() {
        WifiInfo info;
        int frequency = 0;
        if (wifiManager != null) {
            info = wifiManager.getConnectionInfo();
            if (info != null) {
                frequency = info.getFrequency();
            }
        }
        return frequency;
    }

    public String getGateway() {
        String address = "N/A";
        if (wifiMode && isWifiConnected()) {
            DhcpInfo info = wifiManager.getDhcpInfo();
            if (info != null) {
                address = Formatter.formatIpAddress(info.gateway);
            }
        }
        return address;
    }

    public boolean isHiddenSsid() {
        boolean hidden = false;
        if (wifiMode && isWifiConnected()) {
            WifiInfo info = wifiManager.getConnectionInfo();
            if (info != null) {
                hidden = info.getHiddenSSID();
            }
        }
        return hidden;
    }

    /** The canonical host name of the own IP address. */
    public String getOwnName() {
        try {
            // The reverse lookup may wait on the network. If the lookup throws, the unresolved
            // address text from getIpAddress is returned instead.
            return InetAddress.getByName(getIpAddress()).getCanonicalHostName();
        } catch (Exception e) {
            return getIpAddress();
        }
    }

    public String getIpAddress() {
        String address = "N/A";
        if (wifiMode && isWifiConnected()) {
            WifiInfo info = wifiManager.getConnectionInfo();
            if (info != null) {
                int addr = info.getIpAddress();
                address = String.format(Locale.US, "%d.%d.%d.%d",
                       (addr & 0xff),
                        (addr >> 8 & 0xff),
                        (addr >> 16 & 0xff),
                        (addr >> 24 & 0xff));
            }
        } else if (! wifiMode) {
            List<String> ipAddresses = getIpAddresses();
            address = ipAddresses.toString();
        }
        return address;
    }

    /**
     * The 100 in Ethernet mode is only a placeholder. In Wi-Fi mode any non-positive or missing
     * speed becomes 0, and no connection check is made first.
     */
    public int getLinkSpeed() {
        int speed = 100;
        if (wifiMode) {
            final WifiInfo info = wifiManager.getConnectionInfo();
            if (info != null && info.getLinkSpeed() > 0) {
                speed = info.getLinkSpeed();
            } else {
              speed = 0;
            }
        }
        return speed;
    }

    /**
     * Keeps only non-loopback site-local addresses, for example 10.x, 172.16-31.x and 192.168.x,
     * across all interfaces; public and link-local addresses are skipped. Any exception is logged
     * and the addresses gathered so far are returned.
     */
    public List<String> getIpAddresses() {
        List<String> ipAddresses = new ArrayList<String>();
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        if (inetAddress.isSiteLocalAddress()) {
                            ipAddresses.add(inetAddress.getHostAddress());
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Log.e("IP Address", ex.toString());
        }
        return ipAddresses;
    }

    /**
     * From API 23 WifiInfo no longer exposes the real hardware address, so it is read from the
     * `ip` command instead. Ethernet mode reads eth0 from sysfs, and an empty read becomes the
     * Ethernet placeholder.
     */
    public String getMacAddress() {
        String macAddress = "N/A";
        if (wifiMode && isWifiConnected()) {
            WifiInfo info = wifiManager.getConnectionInfo();
            if (info != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                  macAddress = getWlanMac();
                } else {
                  macAddress = info.getMacAddress();
                }
            }
        } else if (! wifiMode) {
            macAddress = readMacAddress("eth0");
            if (macAddress.isEmpty()) {
              macAddress = "N/A (Ethernet mode)";
            }
        }
        return macAddress;
    }

    /**
     * Runs `ip addr show dev wlan0 scope link` and, on exit code 0, takes the second
     * space-separated token of each line containing "ether". For example, "link/ether
     * aa:bb:cc:dd:ee:ff brd ..." gives "aa:bb:cc:dd:ee:ff", and the last matching line wins. It
     * returns "" when the command fails or prints no such line.
     */
    public String readWlanMac() {
        String macAddress = "";
        Runtime run = Runtime.getRuntime();
        Process proc = null;
        try {
           proc = run.exec("ip addr show dev wlan0 scope link");
           // The output is read only after the process has exited, and only when it exited with 0.
           proc.waitFor();

           int ret = proc.exitValue();
           if (ret == 0) {
                InputStream inputStream = proc.getInputStream();
                InputStreamReader reader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(reader);
                String line;
                final String ETHER_ADDRESS = "ether";
                while ((line = bufferedReader.readLine()) != null) {
                    if (line.contains(ETHER_ADDRESS)) {
                        StringTokenizer st = new StringTokenizer(line, " ");
                        // StringTokenizer skips leading spaces, so the first token is the
                        // "link/ether" label and the second is the address.
                        if (st.countTokens() >= 2) {
                            st.nextToken();
                            macAddress = st.nextToken();
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            if (proc != null) {
                // The process is destroyed on every path, including after exceptions, so no child
                // process is left behind.
                proc.destroy();
            }
        }
        return macAddress;
    }

    /**
     * Counts the raw scan entries, with no minRssi filter and no cached list, and returns 0 when
     * the results are unavailable.
     */
    public int getScanCount() {
        int count = 0;
        List<ScanResult> list = getScanResults();
        if (list != null) {
            count = list.size();
        }
        return count;
    }

    public void setDnsWorking(boolean dnsWorking) {
        this.dnsWorking = dnsWorking;
    }

    /**
     * Returns null, not an empty list, when not in Wi-Fi mode or not connected, so callers must
     * check for null.
     */
    public ArrayList<String> getNeighborDescriptions() {
        if (wifiMode && isWifiConnected()) {
            AccessPointList list = this.getAccessPoints();
            if (list != null) {
                return list.describeNeighbors(this.getBssid());
            }
        }
        return null;
    }

    /**
     * Compares against half the tier ceiling. For example, with a ceiling of 433 the limit is
     * 216.5, so 216 gives true and 217 gives false.
     */
    public boolean isBelowHalfSpeed(int speed) {
        final int maxSpeed = getMaxLinkSpeed();
        if (speed < (maxSpeed * 0.5)) { // below 50% percent?
            return true;
        }
        return false;
    }

    /**
     * There is no wifiMode check here, so the manager must already have been obtained through
     * Wi-Fi mode. A refusal by the platform is printed and ignored.
     */
    public void enableWifi() {
        if (wifiManager.isWifiEnabled() == false) {
            try {
                wifiManager.setWifiEnabled(true);
            } catch (SecurityException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Affects only lists built after the call; getAccessPoints returns a cached list unfiltered.
     */
    @SuppressWarnings("unused")
    public void setMinRssi(int minRssi) {
        this.minRssi = minRssi;
    }

    /**
     * Has the same precondition as enableWifi: the manager must exist.
     */
    public void disableWifi() {
        if (wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(false);
        }
    }

    /**
     * True when the given AP looks like a guest network of the AP in use.
     */
    public boolean isPossibleGuestOfCurrent(AccessPoint accessPoint) {
        boolean possibleGuest = false;
        if (wifiMode && isWifiConnected()) {
            AccessPointList aps = getAccessPoints();
            if (aps != null) {
                // This is null when the connected AP is not in the list, and isGuestSsid then
                // returns false.
                final AccessPoint wifiInUse = aps.findByBssid(this.getBssid());
                possibleGuest = aps.isGuestSsid(wifiInUse, accessPoint);
            }
        }
        return possibleGuest;
    }

    /**
     * With overlappingOnly false every AP above minRssi is kept. With it true, only APs
     * overlapping the current AP are kept, and nothing is kept when the current AP cannot be
     * found. The cached path also applies minRssi, unlike getAccessPoints. getCurrentAccessPoint
     * is re-evaluated for each entry.
     */
    public AccessPointList getFilteredAccessPoints(boolean overlappingOnly) {
        int i;

        // The result list also serves as the receiver for isOverlapping, which uses only its two
        // arguments, so its current contents do not affect the test.
        AccessPointList newList = new AccessPointList();

        // The cached branch returns before any scan is read, whatever the mode.
        if (cachedList != null) {
            ArrayList<AccessPoint> list = cachedList.getAccessPoints();
            for(i = 0; i < list.size(); i++) {
                AccessPoint accessPoint = list.get(i);
                if (overlappingOnly == false || newList.isOverlapping(getCurrentAccessPoint(), accessPoint)) {
                    if (accessPoint.getLevel() > minRssi) {
                        newList.addAccessPoint(accessPoint);
                    }
                }
            }
            return newList;
        }

        if (wifiMode) {
            List<ScanResult> results = getScanResults();
            if (results == null) return newList; // permissions

            // Unlike getAccessPoints, entries are built before the minRssi test, and the RTT, mc
            // and Passpoint flags are not set on them.
            for(i = 0; i < results.size(); i++) {
                final ScanResult result = results.get(i);

                AccessPoint ap = new AccessPoint();
                ap.setBssid(result.BSSID);
                ap.setFrequency(result.frequency);
                ap.setLevel(result.level);
                ap.setSsid(result.SSID);
                ap.setCapabilities(result.capabilities);

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    ap.setChannelWidth(this.toChannelWidth(result.channelWidth));
                    ap.setCenterFreq0(result.centerFreq0);
                    ap.setCenterFreq1(result.centerFreq1);
                }

                if (overlappingOnly == false || newList.isOverlapping(getCurrentAccessPoint(), ap)) {
                    if (ap.getLevel() > minRssi) {
                        newList.addAccessPoint(ap);
                    }
                }
            }
        }
        return newList;
    }

    // -----------------------------------------------
    static public class AccessPointList {

        private ArrayList<AccessPoint> accessPoints = new ArrayList<>();

        /**
         * Same SSID and channel but a BSSID that does not contain the other's counts as one
         * network served by another radio. For example, "Home" on channel 6 from two unrelated
         * BSSIDs matches.
         */
        private boolean isWdsNetwork(final AccessPoint a, final AccessPoint b) {
            // WDS with multiple BSSIDs
            if (b.getSsid().equals(a.getSsid()) &&
                b.getChannel() == a.getChannel() &&
               (b.getBssid().contains(a.getBssid()) == false)) {
                return true;
            }
            return false;
        }

        public ArrayList<AccessPoint> getAccessPoints() {
            return accessPoints;
        }

        /**
         * A linear search that returns the first entry with an equal BSSID; a placeholder such as
         * "N/A" finds nothing and gives null.
         */
        public AccessPoint findByBssid(final String bssid) {
            for(int i = 0; i < accessPoints.size(); i++) {
                if (accessPoints.get(i).getBssid().equals(bssid)) {
                    return accessPoints.get(i);
                }
            }
            return null;
        }

        /**
         * A null filter returns the internal list itself; otherwise a new list keeps this list's
         * order.
         */
        public ArrayList<AccessPoint> filterByBssids(final List<String> bssids) {
            if (bssids != null) {
                ArrayList<AccessPoint> matching = new ArrayList<>();
                for(int i = 0; i < accessPoints.size(); i++) {
                  AccessPoint item = accessPoints.get(i);
                  if (bssids.contains(item.getBssid())) {
                      matching.add(item);
                  }
                }
                return matching;
            }
            return accessPoints;
        }

        /**
         * Needs both APs, the same channel, levels within 10 dB on either side (exclusive), and
         * BSSIDs differing in exactly one character. For example, user AP "aa:bb:cc:dd:ee:10" at
         * -60 and "aa:bb:cc:dd:ee:11" at -55 match, but the latter at -70 does not.
         */
        public boolean isGuestSsid(final AccessPoint userAp, final AccessPoint apB) {
            if (userAp != null &&
                apB != null &&
                userAp.getChannel() == apB.getChannel() &&
                apB.getLevel() < (userAp.getLevel() + 10) &&
                apB.getLevel() > (userAp.getLevel() - 10)) {
                final int distance = hammingDistance(userAp.getBssid(), apB.getBssid());

                // Valid guest WLAN?
                return (distance == 1);
            }
            return false;
        }

        public void addAccessPoint(AccessPoint accessPoint) {
            accessPoints.add(accessPoint);
        }

        /**
         * Lists every other AP that overlaps the connected one in frequency and has an acceptable
         * signal. The result is empty when the given BSSID is not in the list.
         */
        public ArrayList<String> describeNeighbors(final String bssid) {
            AccessPoint userAp = findByBssid(bssid);
            ArrayList<String> list = new ArrayList<>();

            if (userAp != null) {

                // Sorting works on the shared list in place, so later readers of getAccessPoints
                // see channel order.
                Collections.sort(accessPoints); // sort by channel

                for(int i = 0; i < accessPoints.size(); i++) {
                    AccessPoint accessPoint = accessPoints.get(i);

                    if (! (accessPoint.getBssid().equals(userAp.getBssid()))) {
                        if (isOverlapping(userAp, accessPoint)) {
                            if (isSignalAcceptable(userAp.getLevel(), accessPoint.getLevel())) {

                                // Channel IEEE format
                                String desc = String.format("%s%s%s", "  * Channel: ", accessPoint.getChannel(), ",");

                                // Center frequencies (80/160 MHz)
                                if (accessPoint.getCenterFreq0() != 0) {
                                    // For 5180 MHz centred on 5210 at 80 MHz, the line reads "  *
                                    // Channel: 36, (42) 36/42, 80 MHz SSID: ..." and later
                                    // "frequency: 5170-5250 MHz, RSSI: -70 dBm".
                                    desc += String.format(" (%s) %s/%s, %s %s", accessPoint.getPrimaryChannel(), accessPoint.getChannel(), accessPoint.getCenterChannel0(), accessPoint.getWidth(), "MHz");
                                }

                                // SSID
                                desc += String.format(" %s%s", "SSID: ", accessPoint.getSsid());

                                // Frequency ranges, BSSID, RSSI
                                desc += String.format(" %s%s%s", "BSSID: ", accessPoint.getBssid(), ",");
                                // A known centre frequency allows a span from the band edges;
                                // without one, only the primary frequency is shown.
                                if (accessPoint.getCenterFreq0() != 0) {
                                    // Frequency range from the center frequency
                                    desc += String.format(" frequency: %s-%s %s,", accessPoint.getLowerEdge(), accessPoint.getUpperEdge(), "MHz");
                                } else {
                                    // Single channels/20-40 MHz
                                    desc += String.format(" %s: %s%s,", "frequency", accessPoint.getFrequency(), " MHz");
                                }
                                desc += String.format(" %s: %s%s", "RSSI", accessPoint.getLevel(), " dBm");

                                // Optional comments
                                if (isGuestSsid(userAp, accessPoint)) {
                                    // The guest and WDS notes are independent, so both can be
                                    // appended to one entry.
                                    desc += String.format(", %sguest) SSID, you can ignore it", "possible multiple (");
                                }
                                if (isWdsNetwork(userAp, accessPoint)) {
                                    desc += String.format(", %sWiFi extender), you can ignore it", "possible WDS (expanded) network (or ");
                                }
                                // Each entry ends with a blank line so that joined descriptions
                                // stay separated.
                                desc += "\n\n";
                                list.add(desc);
                            }
                        }
                    }
                }
            }
            return list;
        }

        /**
         * Counts positions with different characters. Unequal lengths give -1, so such pairs can
         * never reach the distance of 1 that isGuestSsid requires.
         */
        public int hammingDistance(final String a, final String b) {
            if (a.length() == b.length()) { // same length?
                int distance = 0;
                for(int i = 0; i < a.length(); i++) {
                    if (a.charAt(i) != b.charAt(i)) // different characters?
                        distance++;
                }
                return distance;
            }
            return -1;
        }

        /**
         * Which test applies depends on A's band only. On 2.4 GHz touching edges count: channel 1
         * (2402-2422) and channel 5 (2422-2442) overlap. Elsewhere the test is strict: channel 36
         * (5170-5190) and channel 40 (5190-5210) do not overlap.
         */
        public boolean isOverlapping(AccessPoint accessPointA, AccessPoint accessPointB) {
            boolean overlap = false;
            if (accessPointA != null && accessPointB != null) {
                if (accessPointA.is24GHz()) {
                    if (accessPointB.getUpperEdge() >= accessPointA.getLowerEdge() &&
                        accessPointB.getLowerEdge() <= accessPointA.getUpperEdge()) {
                        overlap = true;
                    }
                } else {
                    if (accessPointB.getUpperEdge() > accessPointA.getLowerEdge() &&
                        accessPointB.getLowerEdge() < accessPointA.getUpperEdge()) {
                        overlap = true;
                    }
                }
            }
            return overlap;
        }

        /**
         * The neighbour passes if it is at least as strong as the user AP or stronger than -90
         * dBm. For example, a -95 and b -92 gives true, while a -60 and b -90 gives false.
         */
        private boolean isSignalAcceptable(int a, int b) {
            return ((b >= a) || (b > -90));
        }
    }

    // -----------------------------------------------
    static public class AccessPoint implements Comparable<AccessPoint> {

        private String bssid;
        private String ssid;

        /**
         * The empty default makes security checks on an AP whose capabilities were never set
         * report OPEN.
         */
        private String capabilities = "";

        private int frequency;
        private int level;

        /**
         * The list index equals the 2.4 GHz channel number: index 1 is 2412 (channel 1), 13 is
         * 2472 and 14 is 2484, with the leading 0 padding index 0. An unlisted frequency in that
         * range gives -1.
         */
        private final ArrayList<Integer> channelList = new ArrayList<>(Arrays.asList(0,2412,2417,2422,2427,2432,2437,2442,2447,2452,2457,2462,2467,2472,2484));
        /**
         * The width in MHz; it stays 20 unless set from a scan on API 23 or later.
         */
        private int channelWidth = 20; // default
        /**
         * A value of 0 means no centre frequency was reported, and the centre, edge and channel
         * getters then fall back to the primary frequency or channel 0.
         */
        private int centerFreq0 = 0;
        private int centerFreq1 = 0;
        @SuppressWarnings("unused")
        private int reserved = 0;
        private boolean rttResponder = false;
        private boolean mcResponder = false;
        private boolean passpointNetwork = false;

        /**
         * Anything below 4000 MHz is treated as 2.4 GHz; 5 and 6 GHz both take the other branches.
         */
        public boolean is24GHz() {
            return (this.frequency < 4000);
        }

        public boolean hasCenterFreq0() {
          return (this.centerFreq0 != 0);
        }

        /**
         * True for WPA, WPA2 and WPA3 alike, since every one of those names contains "WPA".
         */
        public boolean isWpa() {
            String name = this.getSecurityType(this.capabilities);
            return (name.contains("WPA"));
        }

        /**
         * True only when no known security token matched, including for null or empty
         * capabilities.
         */
        public boolean isOpen() {
            String name = this.getSecurityType(this.capabilities);
            return (name.contains("OPEN"));
        }

        /**
         * Uses the difference of channel numbers, so channel 36 against channel 6 gives 30.
         * Unknown channels (0 or -1) sort first.
         */
        @Override
        public int compareTo(AccessPoint another) {
            return (this.getChannel() - another.getChannel());
        }

        /**
         * Three bands are covered. 4915-4980 is numbered from 183 (4980 gives 196), 5035-5825 from
         * 7 in 5 MHz steps (5180 gives 36), and 2412-2484 by list index. Frequencies outside all
         * three, such as 6 GHz, give 0.
         */
        public int frequencyToChannel(int freq) {
            if (freq >= 4915 && freq <= 4980) {
                return findChannelInRange(freq, 183, 4915, 4980, 5);
            } else if (freq >= 5035 && freq <= 5825) {
                return findChannelInRange(freq, 7, 5035, 5825, 5);
            } else if (freq >= 2412 && freq <= 2484) {
                return channelList.indexOf(freq);
            }
            return 0;
        }

        public void setCenterFreq0(int centerFreq0) {
            this.centerFreq0 = centerFreq0;
        }

        public void setCenterFreq1(int centerFreq1) {
            this.centerFreq1 = centerFreq1;
        }

        @SuppressWarnings("unused")
        public boolean isRttResponder() {
            return rttResponder;
        }

        public boolean isMcResponder() {
            return mcResponder;
        }

        public boolean isPasspointNetwork() {
            return passpointNetwork;
        }

        /**
         * Gives 0 when no centre frequency was reported.
         */
        public int getCenterChannel0() {
            return frequencyToChannel(this.centerFreq0);
        }

        @SuppressWarnings("unused")
        public void setCapabilities(String capabilities) {
            this.capabilities = capabilities;
        }

        @SuppressWarnings("unused")
        public int getCenterFreq0() {
                return centerFreq0;
        }

        @SuppressWarnings("unused")
        public void setLevel(int level) {
            this.level = level;
        }

        public int getWidth() {
            return this.channelWidth;
        }

        /**
         * On 2.4 GHz the primary channel moves 2 away from the channel: above it goes up,
         * otherwise down. For example, channel 6 with primary 8 gives 10. On other bands the
         * result is the centre channel instead.
         */
        public int getAdjustedChannel() {
            final int primaryChannel = getPrimaryChannel();
            int adjusted = primaryChannel;
            if (this.is24GHz()) {
                if (primaryChannel > this.getChannel()) {
                    adjusted += 2;
                } else {
                    adjusted -= 2;
                }
            } else {
                adjusted = this.getCenterChannel0();
            }
            return adjusted;
        }

        /**
         * Integer halving: 20 gives 10 and 80 gives 40.
         */
        public int getHalfWidth() {
            return channelWidth / 2;
        }

        /**
         * The order matters because each WPA name contains the shorter ones. For example,
         * "[WPA2-PSK-CCMP][ESS]" gives WPA2, and "[RSN-SAE][WPA3]" gives WPA3.
         */
        @SuppressWarnings("unused")
        public String getSecurityType(String capabilities) {
            // No known security type in the capabilities means an open network
            if (capabilities != null) {
                if (capabilities.contains("WPA3")) {
                    return "WPA3";
                } else if (capabilities.contains("WPA2")) {
                    return "WPA2";
                } else if (capabilities.contains("WPA")) {
                    return "WPA";
                } else if (capabilities.contains("WEP")) {
                    return "WEP";
                } else if (capabilities.contains("N/A")) {
                    return "N/A";
                }
            }

            return "OPEN";
        }

        public int getFrequency() {
            return frequency;
        }

        @SuppressWarnings("unused")
        public int getLevel() {
            return level;
        }

        /**
         * The top of the occupied band. For example, 2412 MHz at 20 MHz width ends at 2422.
         */
        public int getUpperEdge() {
            return (getCenterFrequency() + getHalfWidth());
        }

        /**
         * Before API 24 on 2.4 GHz this is the midpoint of the centre channel and the channel,
         * e.g. channel 6 with centre 8 gives 7. Otherwise it is the channel of centerFreq0, which
         * is 0 when that is unset.
         */
        public int getPrimaryChannel() {

            if (this.is24GHz() && Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N) {
                // Midpoint between the center channel and the channel (20/40 MHz)
                return ((getCenterChannel0() + getChannel()) / 2);
            }
            return frequencyToChannel(centerFreq0);
        }

        @SuppressWarnings("unused")
        public int getCenterFrequency() {
            // The centre of the occupied band: the primary frequency by default, centerFreq0 when
            // set, or before API 24 on 2.4 GHz the midpoint of both (2437 and 2447 give 2442).
            int freq = this.frequency;
            if (this.is24GHz()) {
                if (centerFreq0 != 0) {
                    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N) {
                      freq = (centerFreq0 + frequency) / 2;
                    } else {
                      freq = centerFreq0;
                    }
                }
            } else {
                if (centerFreq0 != 0) {
                    freq = centerFreq0;
                }
            }
            return freq;
        }

        /**
         * Centre minus half width; an 80 MHz AP centred on 5210 spans 5170-5250 MHz with
         * getUpperEdge.
         */
        public int getLowerEdge() {
            return (this.getCenterFrequency() - getHalfWidth());
        }

        public String getSsid() {
            return ssid;
        }

        /**
         * Maps -95 dBm or lower to 0, -50 or higher to 100, and anything between to 2 * (level +
         * 100). For example, -70 gives 60 and -94 gives 12.
         */
        public int getSignalPercent() {
            int percent = 100;
            if (level <= -95) {
                percent = 0;
            } else if (level < -50) {
                percent = 2 * (level + 100);
            }
            return percent;
        }

        @SuppressWarnings("unused")
        public String getBssid() {
            return bssid;
        }

        @SuppressWarnings("unused")
        public String getCapabilities() {
            return capabilities;
        }

        public void setSsid(String ssid) {
            this.ssid = ssid;
        }

        public void setFrequency(int frequency) {
            this.frequency = frequency;
        }

        /**
         * Recomputed from the frequency on each call, so changing the frequency changes the
         * channel.
         */
        @SuppressWarnings("unused")
        public int getChannel() {
            return frequencyToChannel(frequency);
        }

        public void setBssid(String bssid) {
            this.bssid = bssid;
        }

        public void setChannelWidth(int channelWidth) {
            this.channelWidth = channelWidth;
        }

        public void setMcResponder(boolean mcResponder) {
            this.mcResponder = mcResponder;
        }

        public void setPasspointNetwork(boolean passpointNetwork) {
            this.passpointNetwork = passpointNetwork;
        }

        public void setRttResponder(boolean rttResponder) {
            this.rttResponder = rttResponder;
        }

        /**
         * Walks the grid from initialFreq in channelStep steps, counting channels as it goes; 5180
         * from 5035 with step 5 lands on channel 36. A frequency inside the bounds but off the
         * grid, such as 5182, gives -1.
         */
        private int findChannelInRange(int freq, int initialChannel, int initialFreq, int finalFreq, int channelStep) {
            if (freq >= initialFreq && freq <= finalFreq) {
                int channel = initialChannel;
                for (int i = initialFreq; i <= finalFreq; i += channelStep) {
                    if (i == freq) {
                        return channel;
                    }
                    channel++;
                }
            }
            return -1;
        }
    }

    /**
     * Uses the same mapping as AccessPoint.getSignalPercent but takes the level as an argument,
     * e.g. -75 gives 50.
     */
    public int rssiToQuality(int rssi)
    {
        int quality = 0;

        if (rssi <= -95) // -95
        {
            quality = 0;
        }
        else if (rssi >= -50) // -50
        {
            quality = 100;
        }
        else
        {
            quality = (2 * (rssi + 100));
        }

        return quality;
    }
}

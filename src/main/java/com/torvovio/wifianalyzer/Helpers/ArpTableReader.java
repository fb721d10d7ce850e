/*
 * Finds the neighbour-table entry for one IP address and returns it as a DeviceInfo. lookup is the
 * public entry point. On Android Q and newer it parses the output of the ip neigh command; on
 * older versions it reads the kernel ARP table file directly. Both readers scan line by line, skip
 * entries without a usable hardware address, and stop at the first line whose address equals the
 * argument. If nothing matches or reading fails, the caller gets a freshly constructed DeviceInfo
 * with none of its setters called, never null.
 */
package com.torvovio.wifianalyzer.Helpers;

import android.os.Build;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

public class ArpTableReader {

    /**
     * Kernel ARP table file. After a header row, each row lists IP address, HW type, flags, HW
     * address, mask and device, separated by runs of spaces.
     */
    private static String arpPath = "/proc/net/arp";

    private DeviceInfo readIpNeighbourTable(String ip){

        DeviceInfo deviceInfo = new DeviceInfo();

        Runtime runtime = Runtime.getRuntime();
        Process process;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        StringTokenizer st;

        try
        {
            String line;

            // Each neighbour line has the form <address> dev <interface> lladdr <mac> <state>,
            // which is why five tokens are read below in that order.
            process = runtime.exec("ip neigh");
            // Waits for the command to finish so exitValue can be checked. A non-zero exit returns
            // the empty DeviceInfo without reading any output.
            process.waitFor();
            if (process.exitValue() != 0)
                return deviceInfo;

            inputStreamReader = new InputStreamReader(process.getInputStream());
            bufferedReader = new BufferedReader(inputStreamReader);
            while ((line = bufferedReader.readLine()) != null)
            {
                // FAILED entries and lines without an lladdr field carry no hardware address, so
                // the fixed token positions read below would not hold for them.
                if (line.contains("FAILED"))
                    continue;
                if (!line.contains("lladdr"))
                    continue;

                st = new StringTokenizer(line, " ");

                int tokens = st.countTokens();
                if (tokens < 5) //короткая строка, все пофиг
                    continue;

                String address=st.nextToken();
                String devToken=st.nextToken();
                String interfaceName=st.nextToken();
                String lladdrToken = st.nextToken();
                String mac = st.nextToken();

                if (mac.equals("00:00:00:00:00:00"))
                    continue;

                // The match is an exact string comparison, so the argument must be written the
                // same way the command prints the address.
                if (!address.equals(ip))
                    continue;

                deviceInfo.setIp(address);
                deviceInfo.setDevToken(devToken);
                deviceInfo.setInterfaceName(interfaceName);
                deviceInfo.setLladdrToken(lladdrToken);
                deviceInfo.setMac(mac);
                break;
            }
        }

        catch (IOException e)
        {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return deviceInfo;
    }

    private DeviceInfo readProcArpTable(String ip){
        DeviceInfo deviceInfo = new DeviceInfo();

        BufferedReader bufferedReader = null;
        FileReader fileReader = null;

        StringTokenizer st;

        try {
            fileReader = new FileReader(arpPath);
            bufferedReader = new BufferedReader(fileReader);
            String line;

            while ((line = bufferedReader.readLine()) != null) {
                // The header row also yields at least four tokens, but its first token is IP, so
                // it never equals the address argument and falls through.
                st = new StringTokenizer(line, " ");

                int tokens = st.countTokens();
                if (tokens < 4) //короткая строка, все пофиг
                    continue;

                String address = st.nextToken();
                String hwType = st.nextToken();
                String flags = st.nextToken();
                String mac = st.nextToken();

                // Rows whose hardware address is all zeros are skipped, so a match is returned
                // only for a row that has a resolved MAC.
                if (mac.equals("00:00:00:00:00:00"))
                    continue;

                if (address!=null && address.equals(ip)) {

                    deviceInfo.setIp(address);
                    deviceInfo.setFlags(flags);
                    deviceInfo.setHwType(hwType);
                    deviceInfo.setMac(mac);
                    break;
                }
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return deviceInfo;
    }

    public DeviceInfo lookup(String ip){
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q)
            return this.readIpNeighbourTable(ip);
        return this.readProcArpTable(ip);
    }
}

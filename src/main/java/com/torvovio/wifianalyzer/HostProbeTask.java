package com.torvovio.wifianalyzer;

import android.content.ContentValues;
import android.os.Build;

import com.torvovio.wifianalyzer.Helpers.ArpTableReader;
import com.torvovio.wifianalyzer.Helpers.DeviceInfo;
import com.torvovio.wifianalyzer.Helpers.MyContentProvider;
import com.torvovio.wifianalyzer.Helpers.VendorDatabase;
import com.torvovio.wifianalyzer.gui.DeviceListAdapter;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Probes the single address held in the task name. A ConnectedDevice goes to results only if the
 * host answered, has a reverse name, or has a MAC in its ARP entry.
 */
class HostProbeTask extends NamedThread {
    final VendorDatabase vendorDatabase;
    final ArrayList devices;
    final List results;
    final String[] addresses;
    final MainActivity.DeviceScanTask scanTask;

    HostProbeTask(final MainActivity.DeviceScanTask scanTask, final String name,
                  final VendorDatabase vendorDatabase, final ArrayList<ConnectedDevice> devices,
                  final String[] addresses, final List<ConnectedDevice> results) {
        super(name);
        this.scanTask = scanTask;
        this.vendorDatabase = vendorDatabase;
        this.devices = devices;
        this.addresses = addresses;
        this.results = results;
    }

    @Override
    public void run() {
        // The task name is the IP address string that is resolved and probed below.
        String name = this.getLabel();
        String mac = null;
        ConnectedDevice deviceDetails = new ConnectedDevice();
        boolean isDeviceReachable = false, isAvailableByName = false;
        boolean isResponding;
        String deviceManufacturer = null;
        try {
            deviceDetails.setIp(name);
            InetAddress deviceAddress = InetAddress.getByName(name);
            long connectAttemptStartTime = System.currentTimeMillis();

            // store current time to calculate device response latency
            isResponding = this.scanTask.isReachable(deviceAddress, 700);
            // Response time is set only for hosts that answered within the 700 ms limit; the
            // others keep the ConnectedDevice default.
            if (isResponding) {
                deviceDetails.setPingTime(System.currentTimeMillis() - connectAttemptStartTime);
            }
            String hostname = this.scanTask.lookupHostName(name);
            isAvailableByName = this.scanTask.isNonEmpty(hostname);

            ArpTableReader arpTableReaderObject = new ArpTableReader();
            DeviceInfo info = arpTableReaderObject.lookup(name);

            // Any one of the three signals is enough to treat the host as present.
            if (isResponding || isAvailableByName || info.hasMac()) {
                isDeviceReachable = true;
            }
            if (isDeviceReachable) {
                // The later assignment wins: a named host becomes type 3 even when it is this
                // phone's own IP.
                if (name.equals(scanTask.mainActivity.wifiController.getIpAddress()))
                    deviceDetails.setType(1);
                if (isAvailableByName) {
                    deviceDetails.setType(3);
                }

                // getCanonicalHostName returns the IP text when no name can be resolved, so the
                // hostname is never left blank here.
                String canonicalName = deviceAddress.getCanonicalHostName();
                if (!deviceDetails.getHostname().equals(canonicalName)) {
                    deviceDetails.setHostname(canonicalName);
                }

                // THIS MEANS CURRENT LOCAL PHONE
                if (deviceDetails.getHostname().equals(scanTask.mainActivity.wifiController.getOwnName())){
                    mac = scanTask.mainActivity.wifiController.getMacAddress();
                    deviceDetails.setMac(mac);
                    deviceDetails.setType(0);
                    deviceDetails.setPingTime(0L);
                }
                else {
                    mac = info.getMac();
                    // Named hosts that neither answered nor have an ARP MAC are dropped.
                    // Returning here also skips the progress update at the end.
                    if (isAvailableByName && (!isResponding) && (mac == null || mac.isEmpty())) {
                        // Named, but neither responding nor found in the ARP table: skip this host
                        return;
                    }
                    deviceDetails.setMac(mac);
                }


                // The manufacturer can only be looked up from a MAC; without one it stays unset.
                if (deviceDetails.getMac() != null) {
                    deviceManufacturer = vendorDatabase.lookupVendor(this.scanTask.getVendorPrefix(deviceDetails.getMac()));
                    deviceDetails.setVendor(deviceManufacturer);
                }
                // if device has no name and doesn't respond to ping, check if it is a printer
                if (!deviceDetails.isResponding() && !deviceDetails.isNamed()) {
                    // The printer check waits at most 500 ms, and only for hosts that are both
                    // silent and unnamed.
                    if (this.scanTask.mainActivity.isPrinterReachable(deviceDetails.getHostname(), 500)) {
                        deviceDetails.setType(2);
                    }
                }

                boolean isLocal = deviceDetails.getHostname().equals(scanTask.mainActivity.wifiController.getOwnName());
                // THIS MEANS CURRENT LOCAL PHONE
                if (isLocal) {
                    deviceDetails.setName(Build.MODEL);
                } else {
                    // Model comes from the device model for this phone, the resolved host name
                    // when there is one, and otherwise a NetBIOS lookup limited to 500 ms.
                    if (hostname == null) {
                        deviceDetails.setName(scanTask.mainActivity.lookupNetbiosName(name, 500));
                    } else {
                        deviceDetails.setName(hostname);
                    }
                }

                // Vendor refinement applies only to types 4 and 3; other types stay as set above.
                // Checks run in order and the first match wins, so mobile is tested before Intel,
                // router, Raspberry and Amazon.
                if (deviceDetails.getVendor() != null) {
                    if (deviceDetails.getType() == 4) {
                        if (this.scanTask.isMobileVendor(deviceDetails.getVendor())) {
                            if (this.scanTask.isAppleVendor(deviceDetails.getVendor())) {
                                deviceDetails.setType(10);
                            } else {
                                deviceDetails.setType(5);
                            }
                        } else if (this.scanTask.isIntelVendor(deviceDetails.getVendor())) {
                            deviceDetails.setType(3);
                        } else if (this.scanTask.isRouterVendor(deviceDetails.getVendor())) {
                            deviceDetails.setType(1);
                        } else if (this.scanTask.isRaspberryVendor(deviceDetails.getVendor())) {
                            deviceDetails.setType(12);
                        } else if (this.scanTask.isAmazonVendor(deviceDetails.getVendor())) {
                            deviceDetails.setType(14);
                        }
                    } else if (deviceDetails.getType() == 3) {
                        if (this.scanTask.isNasVendor(deviceDetails.getVendor())) {
                            deviceDetails.setType(7);
                        } else if(this.scanTask.isAppleVendor(deviceDetails.getVendor())) {
                            deviceDetails.setType(11);
                        }
                    }
                }
                // Take model and type from a device with the same MAC that is already in the list
                ConnectedDevice existingDevice = DeviceListAdapter.findByMac(devices, deviceDetails.getMac());
                // A listed device with the same MAC passes on its non-empty model. Its type is
                // copied only while it is not persisted.
                if (existingDevice != null) {
                    if (existingDevice.getName() != null && !existingDevice.getName().isEmpty()) {
                        deviceDetails.setName(existingDevice.getName());
                    }

                    if (!existingDevice.isPersisted()) {
                        deviceDetails.setType(existingDevice.getType());
                        deviceDetails.markCustomType();
                    }
                }
                ConnectedDevice deviceAfter = scanTask.mainActivity.deviceDatabase.findDevice(deviceDetails.getMac());
                // findDevice is retried up to 20 more times with no delay. If it is still null
                // after that, a new row is inserted below.
                int counterCheckDevice = 0;

                while (deviceAfter == null) {
                    deviceAfter = scanTask.mainActivity.deviceDatabase.findDevice(deviceDetails.getMac());
                    counterCheckDevice++;
                    if (counterCheckDevice >= 20) {
                        break;
                    }
                }

                // A stored non-empty first-seen time is reused and the device is marked not new.
                // Otherwise the current time is written as a new row.
                if (deviceAfter != null && !deviceAfter.getFirstSeen().isEmpty()) {
                    deviceDetails.setFirstSeen(deviceAfter.getFirstSeen());
                    deviceDetails.setNew(false);
                } else {
                    ContentValues values = new ContentValues();
                    values.put("mac", deviceDetails.getMac());

                    // Locale.US keeps digits and separators fixed whatever the device locale.
                    SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                    String currentDate = sd.format(new Date());
                    values.put("timestamp", currentDate);

                    // The insert runs asynchronously with token -1 and no cookie; setFirstSeen
                    // below does not wait for it.
                    MainActivity.queryHandler.startInsert(-1, null, MyContentProvider.contentUri, values);
                    deviceDetails.setFirstSeen(currentDate);
                    deviceDetails.setNew(true);
                }
            }
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        // The completed count is read from the shared executor and does not include this task,
        // which is still running.
        int completedTasks = (int) this.scanTask.executor.getCompletedTaskCount();
        // Calling this causes a call to this.onProgressUpdate(values) on the main thread.
        this.scanTask.publishProgress(this.addresses.length, completedTasks);

        if (isDeviceReachable && this.scanTask.mainActivity.progressDialog.isShowing()) {
            // Only add found devices while the progress dialog is still showing
            this.results.add(deviceDetails);
        }
    }
}

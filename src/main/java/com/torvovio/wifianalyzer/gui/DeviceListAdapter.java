/*
 * Shows the known devices on the network as list rows and keeps the user's custom names and types
 * for them in shared preferences. getView fills each row with labelled text, using a fallback word
 * for missing values, and picks one icon from the device type. It gives each row's ping and rename
 * buttons listeners that hold this adapter and that row's device. The saved list is stored as JSON
 * under one preference key. The dialog listeners edit it in three steps: load with loadDevices,
 * change it with upsertDevice or removeByMac, then write it with saveDevices.
 */
package com.torvovio.wifianalyzer.gui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.wifi.info.WifiStatus;

import com.google.gson.Gson;
import com.torvovio.wifianalyzer.ConnectedDevice;
import com.torvovio.wifianalyzer.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public class DeviceListAdapter extends ArrayAdapter<ConnectedDevice> {
    /**
     * Preference key holding the JSON of the saved device list; loadDevices and saveDevices must
     * use the same key.
     */
    private static String storedHostKey = "prefs_stored_host";
    /**
     * Package-private because RenameDeviceListener and the dialog listeners read it to build
     * dialogs and reach preferences.
     */
    Context context;
    /**
     * The same list handed to the superclass; getCount, getItem and getView read it directly, so
     * changes to it show up on the next redraw.
     */
    private ArrayList<ConnectedDevice> devices;
    private String connectedBssid;
    private String connectedSsid;
    private int connectedChannel;
    private WifiStatus scanResult;
    /**
     * Compared with equals("dark") here, but RenameDeviceListener uses contains("dark") when it
     * picks the dialog style.
     */
    String theme;

    /**
     * Caches the row's child views in the row's tag so a recycled row skips the findViewById
     * lookups.
     */
    private class DeviceViewHolder {
        TextView addressText;
        TextView hostNameText;
        TextView dnsNameText;
        TextView macText;
        TextView vendorText;
        TextView pingTimeText;
        TextView firstSeenText;
        ImageView typeIcon;
        Button renameButton;
        Button pingButton;
    }

    public DeviceListAdapter(Context context, int layoutResourceId, ArrayList<ConnectedDevice> items, WifiStatus sc, String _theme) {
        super(context, layoutResourceId, items);
        this.context = context;
        this.devices = items;
        this.connectedBssid = sc.getBssid();
        this.connectedSsid = sc.getSsid();
        this.connectedChannel = sc.getChannel();
        this.scanResult = sc;
        this.theme = _theme;
    }

    public int getCount() {
        return this.devices.size();
    }

    public ConnectedDevice getItem(int position) {
        return this.devices.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint({"NewApi"})
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        DeviceViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (this.theme.equals("dark")) {
                view = inflater.inflate(R.layout.dialog_connected_devices_dark, null);
            } else {
                view = inflater.inflate(R.layout.dialog_connected_devices_light, null);
            }
            holder = new DeviceViewHolder();
            holder.addressText = (TextView) view.findViewById(R.id.tvDialogConnectedDevicesAddress);
            holder.hostNameText = (TextView) view.findViewById(R.id.tvDialogConnectedDevicesNetBiosHostName);
            holder.dnsNameText = (TextView) view.findViewById(R.id.tvDialogConnectedDevicesAddressDnsHostName);
            holder.macText = (TextView) view.findViewById(R.id.tvDialogConnectedDevicesAddressMac);
            holder.vendorText = (TextView) view.findViewById(R.id.tvDialogConnectedDevicesAddressManufacturer);
            holder.typeIcon = (ImageView) view.findViewById(R.id.iwInternetServiceLogo);
            holder.renameButton = (Button) view.findViewById(R.id.btnConnectedDevicesRename);
            holder.pingTimeText = (TextView) view.findViewById(R.id.tvDialogNetworksPingTime);
            holder.firstSeenText = (TextView) view.findViewById(R.id.tvDialogNetworksFirstSeen);
            holder.pingButton = (Button) view.findViewById(R.id.btnConnectedDevicesPing);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (DeviceViewHolder) convertView.getTag();
        }
        // Rows alternate backgrounds: even positions get altColor2 and odd ones altColor1. For
        // example, position 0 in the dark theme gets dark_altercolor2 and position 1 gets
        // dark_altercolor1.
        int altColor1 = R.drawable.alterselector1;
        int altColor2 = R.drawable.alterselector2;
        if (this.theme.equals("dark")) {
            altColor1 = R.color.dark_altercolor1;
            altColor2 = R.color.dark_altercolor2;
        }
        if (position % 2 == 0) {
            view.setBackgroundResource(altColor2);
        } else {
            view.setBackgroundResource(altColor1);
        }
        ConnectedDevice localItem = this.devices.get(position);
        String address = this.context.getString(R.string.network_details_textViewNetworkDetailsIP) + " " + localItem.getIp();
        // Only one suffix is shown: gateway, this device or printer.
        if (localItem.isGateway()) {
            address = address + String.format(" (%s)", new Object[]{this.context.getString(R.string.connected_devices_gateway)});
        } else if (localItem.isThisDevice()) {
            address = address + String.format(" (%s)", new Object[]{this.context.getString(R.string.connected_devices_this_device)});
        } else if (localItem.isPrinter()) {
            address = address + String.format(" (%s)", new Object[]{this.context.getString(R.string.connected_devices_printer)});
        }
        holder.addressText.setText(address);
        // Each null field shows the unknown text instead, so a device with no hostname shows the
        // DNS label followed by that text.
        holder.dnsNameText.setText(this.context.getString(R.string.connected_devices_dns_name) + " " + (localItem.getHostname() == null ? this.context.getString(R.string.unknown_text) : localItem.getHostname()));
        holder.macText.setText(this.context.getString(R.string.network_details_textViewNetworkDetailsMAC) + " " + (localItem.getMac() == null ? this.context.getString(R.string.unknown_text) : localItem.getMac()));
        holder.vendorText.setText(this.context.getString(R.string.connected_devices_vendor) + " " + (localItem.getVendor() == null ? this.context.getString(R.string.unknown_text) : localItem.getVendor()));
        holder.hostNameText.setText(this.context.getString(R.string.connected_devices_name) + " " + (localItem.getName() == null ? this.context.getString(R.string.unknown_text) : localItem.getName()));
        // A ping time of -1 means unknown; any other value is shown with a unit, so 12 becomes "12
        // ms".
        holder.pingTimeText.setText(this.context.getString(R.string.connected_device_ping_time) + " " + (localItem.getPingTime() == -1 ? this.context.getString(R.string.unknown_text) : localItem.getPingTime() + " ms"));
        // The address variable is reused to build the first-seen line; the address text was
        // already set above.
        address = this.context.getString(R.string.connected_device_first_seen) + " " + localItem.getFirstSeen();
        if (localItem.isNew()) {
            // Formatted with Locale.US so the result does not depend on the device locale; the "!"
            // is added after the text_new string.
            address = address + String.format(Locale.US, " (%s!)", new Object[]{this.context.getString(R.string.text_new)});
        }
        holder.firstSeenText.setText(address);
        holder.typeIcon.setVisibility(View.VISIBLE);
        // The type picks one icon; this device and phones share the mobile icon.
        if (localItem.isGateway()) {
            holder.typeIcon.setImageResource(R.drawable.router);
        } else if (localItem.isThisDevice() || localItem.isPhone()) {
            holder.typeIcon.setImageResource(R.drawable.mobile);
        } else if (localItem.isPrinter()) {
            holder.typeIcon.setImageResource(R.drawable.printer);
        } else if (localItem.isComputer()) {
            holder.typeIcon.setImageResource(R.drawable.laptop);
        } else if (localItem.isNas()) {
            holder.typeIcon.setImageResource(R.drawable.nas);
        } else if (localItem.isSmartTv()) {
            holder.typeIcon.setImageResource(R.drawable.smarttv);
        } else if (localItem.isIpCamera()) {
            holder.typeIcon.setImageResource(R.drawable.ipcamera);
        } else if (localItem.isIphone()) {
            holder.typeIcon.setImageResource(R.drawable.iphone);
        } else if (localItem.isMacbook()) {
            holder.typeIcon.setImageResource(R.drawable.applemacbook);
        } else if (localItem.isRaspberryPi()) {
            holder.typeIcon.setImageResource(R.drawable.raspberry);
        } else if (localItem.isAirConditioner()) {
            holder.typeIcon.setImageResource(R.drawable.airconditioner);
        } else if (localItem.isEbookReader()) {
            holder.typeIcon.setImageResource(R.drawable.ebook);
        } else if (localItem.isSmartPlug()) {
            holder.typeIcon.setImageResource(R.drawable.smart_plug);
        } else if (localItem.isSmartBulb()) {
            holder.typeIcon.setImageResource(R.drawable.smart_bulb);
        } else if (localItem.isSmartHomeVoiceSpeaker()) {
            holder.typeIcon.setImageResource(R.drawable.smart_home_voice_speaker);
        } else if (localItem.isSmartWatch()) {
            holder.typeIcon.setImageResource(R.drawable.smartwatch);
        } else if (localItem.isSmartThermostat()) {
            holder.typeIcon.setImageResource(R.drawable.smartthermostat);
        } else if (localItem.isVacuumCleaner()) {
            holder.typeIcon.setImageResource(R.drawable.smartporszivo);
        } else {
            holder.typeIcon.setImageResource(R.drawable.unknown_device);
        }
        // New listeners are made on every bind, so the buttons of a recycled row act on the device
        // now shown in it.
        holder.pingButton.setOnClickListener(new PingClickListener(this, localItem));
        holder.renameButton.setOnClickListener(new RenameDeviceListener(this, localItem));
        return view;
    }

    /**
     * Linear scan that returns the first device whose MAC equals the given one. It returns null
     * when either argument is null or nothing matches. The check is case-sensitive, so "aa:bb"
     * does not find "AA:BB".
     */
    public static ConnectedDevice findByMac(ArrayList<ConnectedDevice> list, String mac) {
        if (list == null || mac == null) {
            return null;
        }
        for (ConnectedDevice d : list) {
            if (d.getMac() != null && d.getMac().equals(mac)) {
                return d;
            }
        }
        return null;
    }

    /**
     * Removes every entry with this MAC, not just the first one. Removing through the iterator
     * avoids ConcurrentModificationException. The list is saved after each removal, so two matches
     * mean two saves, and no match means no save at all.
     */
    final void removeByMac(ArrayList<ConnectedDevice> list, String mac) {
        if (list != null && mac != null) {
            Iterator<ConnectedDevice> iterator = list.iterator();
            while (iterator.hasNext()) {
                ConnectedDevice d = iterator.next();
                if (d.getMac() != null && d.getMac().equals(mac)) {
                    iterator.remove();
                    saveDevices(list);
                }
            }
        }
    }

    /**
     * Returns a fresh list on each call. An absent key reads as "", and Gson turns an empty string
     * into null, which is replaced by an empty list, so callers never get null.
     */
    public static ArrayList<ConnectedDevice> loadDevices(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String sConnDev = prefs.getString(storedHostKey, "");
        // The TypeToken subclass keeps the generic element type, so Gson builds ConnectedDevice
        // objects instead of plain maps.
        Type type = new DeviceListTypeToken().getType();
        ArrayList<ConnectedDevice> devices = new Gson().fromJson(sConnDev, type);
        if (devices == null) {
            return new ArrayList();
        }
        return devices;
    }

    /**
     * A null list is stored as "", which loadDevices reads back as an empty list. apply() writes
     * in the background, so a load made right after sees the in-memory value.
     */
    void saveDevices(ArrayList<ConnectedDevice> devices) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        if (devices == null) {
            prefs.edit().putString(storedHostKey, "").apply();
            return;
        }
        Gson gson = new Gson();
        String sConnDev = gson.toJson(devices);
        prefs.edit().putString(storedHostKey, sConnDev).apply();
    }

    /**
     * Updates the first entry whose MAC matches and copies only the name and type, keeping its
     * other fields; otherwise it appends the incoming device. It does not persist, so callers must
     * call saveDevices afterwards. An incoming device with a null MAC never matches and is always
     * appended.
     */
    void upsertDevice(ArrayList<ConnectedDevice> list, ConnectedDevice incoming) {
        if (list != null) {
            if (incoming != null) {
                boolean found = false;
                for (ConnectedDevice d : list) {
                    if (d.getMac() != null && d.getMac().equals(incoming.getMac())) {
                        d.setName(incoming.getName());
                        d.setType(incoming.getType());
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    list.add(incoming);
                }
            }
        }
    }
}

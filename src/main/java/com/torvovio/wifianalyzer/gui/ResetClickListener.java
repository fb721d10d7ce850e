/*
 * Handles the Reset button: it reloads the saved list and drops this device's entries by MAC.
 */
package com.torvovio.wifianalyzer.gui;

import android.content.DialogInterface;

import com.torvovio.wifianalyzer.ConnectedDevice;

import java.util.ArrayList;

class ResetClickListener implements DialogInterface.OnClickListener {
    final RenameDeviceListener renameListener;

    ResetClickListener(RenameDeviceListener listener) {
        this.renameListener = listener;
    }

    public void onClick(DialogInterface dialog, int which) {
        ArrayList<ConnectedDevice> devices = DeviceListAdapter.loadDevices(this.renameListener.adapter.context);
        // removeByMac saves the list itself when it removes something, so no saveDevices call is
        // needed here.
        this.renameListener.adapter.removeByMac(devices, this.renameListener.device.getMac());
    }
}

/*
 * Click handler that logs the event, then starts a network scan through the activity when Wi-Fi is
 * enabled, or shows a short toast saying Wi-Fi is off.
 */
package com.torvovio.wifianalyzer;

import android.view.View;
import android.widget.Toast;

/**
 * Lists the connected devices if Wi-Fi is on, otherwise shows a toast.
 */
class ConnectedDevicesClickListener implements View.OnClickListener {
    final MainActivity activity;

    ConnectedDevicesClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // The event is logged before the Wi-Fi check, so it is recorded even when the toast is
        // shown.
        activity.logEvent("btn_list_connected_devices");
        if (activity.wifiController.isWifiEnabled()) {
            activity.startNetworkScan("", "", false, 254);
        } else {
            Toast.makeText(
                    activity.getApplicationContext(),
                    activity.getResources().getString(R.string.wifiturneddoff)
                    , Toast.LENGTH_SHORT
            ).show();
        }
    }
}

/*
 * Dialog click handler for the device scan task. When a network is connected, it logs the event
 * and then opens the custom network range dialog. Otherwise it shows the Wi-Fi-off toast and opens
 * nothing.
 */
package com.torvovio.wifianalyzer;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

class CustomRangeClickListener implements DialogInterface.OnClickListener {
    final MainActivity.DeviceScanTask scanTask;

    CustomRangeClickListener(final MainActivity.DeviceScanTask scanTask) {
        this.scanTask = scanTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The connection is checked at click time, not when the listener is built, so a connection
        // lost after the dialog opened is seen here.
        if (this.scanTask.mainActivity.wifiController.isNetworkConnected()) {
            this.scanTask.mainActivity.logEvent("set_custom_network_range");
            this.scanTask.mainActivity.showCustomRangeDialog();
        } else {
            Context context = this.scanTask.mainActivity.getApplicationContext();
            String text = this.scanTask.mainActivity.getResources().getString(R.string.wifiturneddoff);
            Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            toast.show();
        }
    }
}

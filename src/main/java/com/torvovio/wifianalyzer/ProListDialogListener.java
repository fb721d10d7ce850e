/*
 * Export handler for the device list. When a network is connected and the app is the pro version,
 * it hands the devices list it received at construction to createXLS. Otherwise it shows a toast
 * giving the reason, and in every case it resumes network details.
 */
package com.torvovio.wifianalyzer;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import java.util.ArrayList;

class ProListDialogListener implements DialogInterface.OnClickListener {
    final MainActivity.DeviceScanTask scanTask;
    final ArrayList devices;

    ProListDialogListener(final MainActivity.DeviceScanTask scanTask, final
    ArrayList devices) {
        this.scanTask = scanTask;
        this.devices = devices;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int id) {
        // Connection is checked before pro status, so a non-pro user who is offline sees the
        // Wi-Fi-off message rather than the pro-only one.
        if (this.scanTask.mainActivity.wifiController.isNetworkConnected()) {
            if (MainActivity.isProVersion()) {
                this.scanTask.mainActivity.createXLS(this.devices);
            } else {
                Toast.makeText(this.scanTask.mainActivity, this.scanTask.mainActivity
                                .getString(R.string.text_this_func_only_available_in_pro),
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            Context context = this.scanTask.mainActivity.getApplicationContext();
            String text = this.scanTask.mainActivity.getResources().getString(R.string.wifiturneddoff);
            Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            toast.show();
        }
        // Runs on every path, including offline and non-pro clicks.
        this.scanTask.mainActivity.resumeNetworkDetails();
    }
}

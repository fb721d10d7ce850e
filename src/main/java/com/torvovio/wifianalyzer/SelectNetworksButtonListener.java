/*
 * Button handler that logs the event and, when Wi-Fi is enabled, starts a new NetworkSelectTask
 * with no arguments. Otherwise it shows a short toast saying Wi-Fi is off.
 */
package com.torvovio.wifianalyzer;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

/**
 * Listener that starts the network selection task if Wi-Fi is on, otherwise shows a toast.
 */
class SelectNetworksButtonListener implements View.OnClickListener {

    final MainActivity activity;

    SelectNetworksButtonListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.logEvent("btn_select_networks");
        if (activity.wifiController.isWifiEnabled()) {
            // A fresh task is created on each click because an AsyncTask can execute only once.
            // THREAD_POOL_EXECUTOR lets it run alongside other tasks instead of waiting in the
            // serial queue.
            activity.new NetworkSelectTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        } else {
            Toast.makeText(
                    activity.getApplicationContext(),
                    activity.getResources().getString(R.string.wifiturneddoff),
                    Toast.LENGTH_SHORT
            ).show();
        }
    }
}

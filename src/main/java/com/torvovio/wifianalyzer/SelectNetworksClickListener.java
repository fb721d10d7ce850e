/*
 * Same behavior as SelectNetworksButtonListener, with the same log key: log the click, then run a
 * NetworkSelectTask if Wi-Fi is enabled, or show a toast.
 */
package com.torvovio.wifianalyzer;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

/**
 * Listener that opens the selection of networks to show.
 */
class SelectNetworksClickListener implements View.OnClickListener {

    final MainActivity activity;

    SelectNetworksClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.logEvent("btn_select_networks");
        if (activity.wifiController.isWifiEnabled()) {
            // Each click builds a new inner task tied to this activity and runs it on the shared
            // thread pool.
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

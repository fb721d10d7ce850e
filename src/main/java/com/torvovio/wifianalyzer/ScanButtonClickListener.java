/*
 * Scan button handler that logs the click, then either starts a new network list task when Wi-Fi
 * is enabled or shows the Wi-Fi-off toast.
 */
package com.torvovio.wifianalyzer;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

class ScanButtonClickListener implements View.OnClickListener {
    final MainActivity activity;

    ScanButtonClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        this.activity.logEvent("btn_list_networks");
        // Test WiFi state
        if (activity.wifiController.isWifiEnabled()) {
            // A new task is built on each click because an AsyncTask can execute only once; as an
            // inner class it needs the activity instance.
            MainActivity.NetworkListTask networkListTask = this.activity.new NetworkListTask();
            // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of
            // queuing behind them on the default serial executor.
            networkListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            Context context = activity.getApplicationContext();
            String text = this.activity.getResources().getString(R.string.wifiturneddoff);
            Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            toast.show();
        }
    }
}

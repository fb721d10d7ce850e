/*
 * Restarts Wi-Fi through the activity's wifiController in a fixed order. It disables, polls until
 * off or timed out, enables, polls until on or timed out, then dismisses the given progress
 * dialog.
 */
package com.torvovio.wifianalyzer;

import android.app.ProgressDialog;

/**
 * Turns Wi-Fi off and on again, waiting up to 5 seconds for each change, then dismisses the dialog.
 */
class RestartWifiRunnable implements Runnable {

    final MainActivity activity;
    final ProgressDialog dialog;

    RestartWifiRunnable(MainActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * Blocks with sleeps for up to about ten seconds, so run it off the UI thread.
     */
    @Override
    public void run() {
        activity.wifiController.disableWifi();
        // Elapsed time comes from the monotonic nanoTime clock, which the activity converts, so
        // wall-clock changes do not alter the wait.
        long time = System.nanoTime();
        // Polls once per second, so each wait can overrun 5000 ms by up to a second; a timeout
        // still dismisses.
        while (activity.wifiController.isWifiEnabled() && activity.nanosToMillis(System.nanoTime() - time) < 5000) {
            try {
                // An interrupt is only logged; the loop keeps polling.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // The timer restarts so enabling gets its own 5-second budget.
        time = System.nanoTime();
        activity.wifiController.enableWifi();
        while (!activity.wifiController.isWifiEnabled() && activity.nanosToMillis(System.nanoTime() - time) < 5000) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Reached after success or timeout alike, so the dialog never stays open once both waits
        // end.
        dialog.dismiss();
    }
}

package com.torvovio.wifianalyzer;

import android.view.Gravity;

/**
 * Opens the drawer from the start edge.
 */
class OpenDrawerRunnable implements Runnable {

    final MainActivity activity;

    OpenDrawerRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Gravity.START follows layout direction, so right-to-left layouts open from the right.
        activity.drawer.openDrawer(Gravity.START);
    }
}

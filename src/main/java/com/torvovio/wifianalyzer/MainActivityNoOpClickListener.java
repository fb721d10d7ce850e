/*
 * Dialog click listener whose onClick returns without taking any action, for buttons that only
 * need to close the dialog.
 */
package com.torvovio.wifianalyzer;

import android.content.DialogInterface;

/**
 * OnClickListener that does nothing.
 */
class MainActivityNoOpClickListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    MainActivityNoOpClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}

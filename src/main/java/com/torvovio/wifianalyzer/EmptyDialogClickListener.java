/*
 * Dialog button listener with an empty handler, so pressing its button triggers nothing but the
 * dialog's default handling.
 */
package com.torvovio.wifianalyzer;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    EmptyDialogClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Do nothing
    }
}

package com.torvovio.wifianalyzer;

import android.content.DialogInterface;

/**
 * Listener that resumes the network details and cancels the dialog.
 */
class DismissDialogListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    DismissDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, int which) {
        // Details resume before cancel(), so any cancel listener on the dialog runs afterwards.
        activity.resumeNetworkDetails();
        dialog.cancel();
    }

}

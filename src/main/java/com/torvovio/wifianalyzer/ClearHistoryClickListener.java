/*
 * Reset button of the history dialog: empties the monitor's records, then ends the pause that
 * showHistory started so the dashboard refreshes again.
 */
package com.torvovio.wifianalyzer;

import android.content.DialogInterface;

class ClearHistoryClickListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    ClearHistoryClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // The monitor task may be null. In that case nothing is cleared, but details still resume
        // and the dialog still closes.
        if (activity.networkMonitor != null)
            activity.networkMonitor.clearHistory();
        activity.resumeNetworkDetails();
        dialog.cancel();
    }
}

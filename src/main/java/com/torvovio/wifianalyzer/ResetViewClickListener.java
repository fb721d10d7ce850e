package com.torvovio.wifianalyzer;

import android.content.DialogInterface;

class ResetViewClickListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    ResetViewClickListener(MainActivity myActivity) {
        activity = myActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // history may be null. In that case nothing is cleared, but details still resume and the
        // dialog still closes.
        if (activity.networkListView != null)
            activity.networkListView.clearHistory();
        activity.resumeNetworkDetails();
        dialog.cancel();
    }
}

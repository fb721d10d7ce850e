/*
 * Handles a dialog button press. Only when MainActivity.isProVersion() is true does it log an
 * event and share a report; otherwise it shows a short toast.
 */
package com.torvovio.wifianalyzer;

import android.content.DialogInterface;
import android.widget.Toast;

class ExportLogsClickListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    ExportLogsClickListener(MainActivity myActivity) {
        activity = myActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        if (MainActivity.isProVersion()) {
            activity.logEvent("exporting logs");
            activity.shareReport();
        } else {
            Toast.makeText(activity, activity.getString(R.string.text_this_func_only_available_in_pro), Toast.LENGTH_SHORT)
                    .show();
        }
        // Both branches call resumeNetworkDetails() and then cancel the dialog, whether or not a
        // report was shared.
        activity.resumeNetworkDetails();
        dialog.cancel();
    }

}

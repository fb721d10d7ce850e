/*
 * OK-button handler for the ping result dialog; it only dismisses the dialog it was clicked in.
 */
package com.torvovio.wifianalyzer.Helpers;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

    final PingTask task;

    DismissClickListener(PingTask task){
        this.task=task;
    }
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

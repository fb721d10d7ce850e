/*
 * Dialog button handler that does nothing but cancel the dialog it was clicked in.
 */
package com.torvovio.wifianalyzer;

import android.content.DialogInterface;

class CloseDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    CloseDialogListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // cancel() rather than dismiss() also fires any OnCancelListener registered on the dialog.
        dialog.cancel();
    }
}

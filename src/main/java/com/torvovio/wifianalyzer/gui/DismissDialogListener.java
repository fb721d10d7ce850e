/*
 * Click listener that dismisses the dialog it was built with; AppRater attaches it to the dialog's
 * remind-me button.
 */
package com.torvovio.wifianalyzer.gui;

import android.app.Dialog;
import android.view.View;

final class DismissDialogListener implements android.view.View.OnClickListener {
	   final Dialog dialog;
	   
	   DismissDialogListener(Dialog dialog) {
	      this.dialog=dialog;
	   }
	   
	   @Override
	   public void onClick(View v) {
		  dialog.dismiss();
	   }
}

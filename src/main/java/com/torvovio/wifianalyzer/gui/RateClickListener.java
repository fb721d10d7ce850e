/*
 * Click handler for the rate button of the rating dialog: it stores the never-show-again flag,
 * opens the Play Store page of AppRater.getPackageName() and closes the dialog.
 */
package com.torvovio.wifianalyzer.gui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.view.View;

final class RateClickListener implements android.view.View.OnClickListener {
	   final Editor editor;
	   final Context context;
	   final Dialog dialog;
	   
	   RateClickListener(Editor editor, Context context, Dialog dialog) {
	      this.editor=editor;
	      this.context=context;
	      this.dialog=dialog;
	   }
	   
	   @Override
	   public void onClick(View v) {
		  // The key AppRater.onAppLaunch reads: the prompt is not shown again.
		  editor.putBoolean("dontshowagain_20190501", true);
		  editor.apply();
		  context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + AppRater.getPackageName())));
		  // Dismissal comes last, so if startActivity throws, the dialog stays open.
		  dialog.dismiss();
	   }
}

/*
 * Counts app launches in private shared preferences and, from the second launch on, builds and
 * shows a rating dialog entirely in code. onAppLaunch stores the context's package name in a
 * static field that getPackageName returns, bumps the stored count, and hands its open editor to
 * showRateDialog. The rate button passes that same editor, context and dialog to
 * RateClickListener, while the other button only dismisses the dialog.
 */
package com.torvovio.wifianalyzer.gui;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvovio.wifianalyzer.R;

public class AppRater {

	private static String packageName = "";
	    
	static String getPackageName(){
		return packageName;
	}
	    
    // Counts launches and shows the rating dialog from the second launch on, unless disabled.
    public static void onAppLaunch (Context mContext){
    	final String PREFS_NAME = "apprater";
    	final String KEY = "dontshowagain_20190501";
    	final String PREF_LAUNCH_COUNT = "launch_count";

    	SharedPreferences preferences = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    	packageName = mContext.getPackageName();
    	Editor editor = preferences.edit();

    	// Once this flag is true the method returns before counting or saving, so the stored
    	// launch count stays where it was.
    	if (preferences.getBoolean(KEY, false)){
    		return ;
    	}

    	// Example: stored count 1 becomes 2, so the dialog shows; a fresh install reads 0, writes
    	// 1 and shows nothing.
    	final long launchCount = preferences.getLong(PREF_LAUNCH_COUNT, 0) + 1;
    	editor.putLong(PREF_LAUNCH_COUNT, launchCount);
    	if (launchCount >= 2) showRateDialog(mContext, editor);
    	// The count is committed only after the dialog has been built, using the same editor the
    	// rate button's listener received.
    	editor.apply();
    }
    
    public static void showRateDialog(final Context mContext, final Editor editor) {
    	final Dialog dialog = new Dialog(mContext);
        dialog.setTitle(mContext.getString(R.string.apprater_title) + " WiFi Network Analyzer");

        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        TextView textView = new TextView(mContext);
        textView.setText(mContext.getString(R.string.apprater_summary));
        // setWidth takes pixels, so this width does not scale with screen density.
        textView.setWidth(240);
        textView.setPadding(4, 0, 4, 10);
        linearLayout.addView(textView);

        Button rateButton = new Button(mContext);
        rateButton.setText(mContext.getString(R.string.apprater_rate));
        rateButton.setOnClickListener(new RateClickListener(editor, mContext, dialog));
        linearLayout.addView(rateButton);

        Button declineButton = new Button(mContext);
        declineButton.setText(mContext.getString(R.string.apprater_remind_me));
        declineButton.setOnClickListener(new DismissDialogListener(dialog));
        linearLayout.addView(declineButton);
             
        dialog.setContentView(linearLayout);
        dialog.show();        
    }	        
}

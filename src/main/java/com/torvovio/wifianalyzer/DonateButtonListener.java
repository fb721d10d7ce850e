/*
 * Opens the donation page in whatever app handles a view intent, started from the Donate activity
 * it holds.
 */
package com.torvovio.wifianalyzer;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class DonateButtonListener implements View.OnClickListener {
	final Donate donate;

	DonateButtonListener(Donate donate) {
		this.donate = donate;
	}

	@Override
	public void onClick(View view) {
		donate.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://appvendor.example/donate/")));
	}
}

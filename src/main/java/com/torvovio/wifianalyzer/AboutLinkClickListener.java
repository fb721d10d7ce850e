/*
 * Click listener that sends every tap on its view to the stored About object's openLink method.
 */
package com.torvovio.wifianalyzer;

import android.view.View;

class AboutLinkClickListener implements View.OnClickListener {
	final About about;

	AboutLinkClickListener(About about) {
		this.about = about;
	}

	@Override
	public void onClick(View view) {
		about.openLink();
	}
}

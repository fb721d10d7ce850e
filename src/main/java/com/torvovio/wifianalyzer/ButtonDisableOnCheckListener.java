/*
 * Disables the given button whenever the watched compound button changes state, in either
 * direction, so unchecking it again does not re-enable the button.
 */
package com.torvovio.wifianalyzer;

import android.widget.Button;
import android.widget.CompoundButton;

class ButtonDisableOnCheckListener implements CompoundButton.OnCheckedChangeListener {
	final MainActivity activity;
	final Button button;

	ButtonDisableOnCheckListener(MainActivity activity, Button button) {
		this.activity = activity;
		this.button = button;
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
		button.setEnabled(false);
	}
}

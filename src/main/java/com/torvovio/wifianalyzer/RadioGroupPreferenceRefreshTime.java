/*
 * Dialog preference that stores the label of the checked radio button as its string value.
 * onCreateDialogView keeps the inflated radio group, onBindDialogView checks the button whose
 * label matches the persisted string, and onDialogClosed writes back the checked label after a
 * positive close. The group reference comes from view creation, so the bind and close steps depend
 * on that having run first.
 */
package com.torvovio.wifianalyzer;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public class RadioGroupPreferenceRefreshTime extends DialogPreference {
	
	private RadioGroup radioGroup;
	
	public RadioGroupPreferenceRefreshTime(Context context, AttributeSet attrs) {
		super(context, attrs);
		setDialogLayoutResource(R.layout.pref_radiogroup_refresh_time);
	}
	
	@Override
	protected Object onGetDefaultValue(TypedArray a, int index) {
		return a.getString(index);
	}
	
	@Override
	protected void onBindDialogView(View view) {
		super.onBindDialogView(view);
		// This fallback string is used when nothing is persisted; labels are compared by exact
		// text, so if none equals it, no button is checked.
		String value = getPersistedString("radio1");
		checkButtonWithText(value);
	}
	
	@Override
	protected View onCreateDialogView() {
		View view = super.onCreateDialogView();
		radioGroup = (RadioGroup) view.findViewById(R.id.radioGroupRefreshTime);
		return view;
	}
	
	
	@Override
	protected void onDialogClosed(boolean positiveResult) {
		super.onDialogClosed(positiveResult);
		
		if (!positiveResult) {
			return;
		}

		if (shouldPersist()) {
			String text = getSelectedText();
			// The change listener may reject the label by returning false, which skips persisting
			// and keeps the old value.
			if (callChangeListener(text)) {
				persistString(text);
			}
		}
	}
	
	private void checkButtonWithText(String text) {
		for (int i = 0; i < radioGroup.getChildCount(); i++) {
			View item = radioGroup.getChildAt(i);
			if (item instanceof RadioButton) {
				RadioButton button = (RadioButton) item;
				if (button.getText().equals(text)) {
					button.setChecked(true);
				}
			}
		}
	}
	
	private String getSelectedText() {
		int id = radioGroup.getCheckedRadioButtonId();
		RadioButton checkedRadioButton = (RadioButton) radioGroup.findViewById(id);
		return checkedRadioButton.getText().toString();
	}

}

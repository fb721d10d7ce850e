// Stand-in for de.mrapp.android.androidseekbarpreference.SeekBarPreference (not on Maven Central):
// a dialog preference with a SeekBar that persists an int and shows it with a prefix and a unit,
// e.g. "-70 dBm" for 70. XML: android:max (default 100) and android:defaultValue (an int).
package de.mrapp.android.androidseekbarpreference;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class SeekBarPreference extends DialogPreference implements SeekBar.OnSeekBarChangeListener {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private final int max;
    private int value;
    private String unit = "";
    private String prefix = "";
    private SeekBar seekBar;
    private TextView valueView;

    public SeekBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        max = attrs.getAttributeIntValue(ANDROID_NS, "max", 100);
    }

    // Sets the unit shown after the value.
    public void c(String unit) {
        this.unit = unit;
        setSummary(format(value));
    }

    // Sets the prefix shown before the value.
    public void b(String prefix) {
        this.prefix = prefix;
        setSummary(format(value));
    }

    private String format(int progress) {
        return prefix + progress + " " + unit;
    }

    private void setValue(int progress) {
        value = progress;
        persistInt(progress);
        setSummary(format(progress));
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getInt(index, 0);
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        setValue(restorePersistedValue ? getPersistedInt(value) : (Integer) defaultValue);
    }

    @Override
    protected View onCreateDialogView() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(32, 16, 32, 16);
        // DialogPreference fills the dialog message into the view with this id.
        TextView messageView = new TextView(getContext());
        messageView.setId(android.R.id.message);
        layout.addView(messageView);
        valueView = new TextView(getContext());
        layout.addView(valueView);
        seekBar = new SeekBar(getContext());
        seekBar.setMax(max);
        seekBar.setOnSeekBarChangeListener(this);
        layout.addView(seekBar);
        return layout;
    }

    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);
        seekBar.setProgress(value);
        valueView.setText(format(value));
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);
        if (positiveResult && callChangeListener(seekBar.getProgress())) {
            setValue(seekBar.getProgress());
        }
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        valueView.setText(format(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
    }
}

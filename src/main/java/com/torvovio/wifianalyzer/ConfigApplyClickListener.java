package com.torvovio.wifianalyzer;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

// ConfigApplyClickListener: collects IP range fields and starts range validation
class ConfigApplyClickListener implements View.OnClickListener {
    /**
     * Keeps the widgets rather than their values, so every click reads what is in the fields at
     * that moment.
     */
    final MainActivity activity;
    final EditText startOctet1, startOctet2, startOctet3, startOctet4;
    final EditText endOctet1, endOctet2, endOctet3, endOctet4;
    final Button applyButton;
    final TextView statusView;
    final EditText timeoutField, retryField, countField;
    final CheckBox flagCheckBox;

    ConfigApplyClickListener(MainActivity activity,
            EditText startOctet1, EditText startOctet2, EditText startOctet3, EditText startOctet4,
            EditText endOctet1, EditText endOctet2, EditText endOctet3, EditText endOctet4,
            Button applyButton, TextView statusView,
            EditText timeoutField, EditText retryField, EditText countField,
            CheckBox flagCheckBox) {
        this.activity = activity;
        this.startOctet1 = startOctet1;
        this.startOctet2 = startOctet2;
        this.startOctet3 = startOctet3;
        this.startOctet4 = startOctet4;
        this.endOctet1 = endOctet1;
        this.endOctet2 = endOctet2;
        this.endOctet3 = endOctet3;
        this.endOctet4 = endOctet4;
        this.applyButton = applyButton;
        this.statusView = statusView;
        this.timeoutField = timeoutField;
        this.retryField = retryField;
        this.countField = countField;
        this.flagCheckBox = flagCheckBox;
    }

    @Override
    public void onClick(View v) {
        // Octets are joined as typed, with no numeric or range check here.
        String startAddress = activity.joinIp(startOctet1.getText().toString(),
                startOctet2.getText().toString(), startOctet3.getText().toString(), startOctet4.getText().toString());
        String endAddress = activity.joinIp(endOctet1.getText().toString(),
                endOctet2.getText().toString(), endOctet3.getText().toString(), endOctet4.getText().toString());

        // Timeout, retry and count are passed as widgets, so startRangeValidation must read and
        // parse them itself. Only the checkbox state is captured now.
        activity.startRangeValidation(startAddress, endAddress, applyButton, statusView,
                timeoutField, retryField, countField, flagCheckBox.isChecked());
    }
}

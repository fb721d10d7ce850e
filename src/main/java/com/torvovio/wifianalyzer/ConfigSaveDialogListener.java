package com.torvovio.wifianalyzer;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;

// ConfigSaveDialogListener: reads two IP addresses and a number from the dialog, starts scan
class ConfigSaveDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    final EditText startOctet1, startOctet2, startOctet3, startOctet4;
    final EditText endOctet1, endOctet2, endOctet3, endOctet4;
    final EditText valueField;
    final CheckBox enabledCheckBox;

    ConfigSaveDialogListener(MainActivity activity,
            EditText startOctet1, EditText startOctet2, EditText startOctet3, EditText startOctet4,
            EditText endOctet1, EditText endOctet2, EditText endOctet3, EditText endOctet4,
            EditText valueField, CheckBox enabledCheckBox) {
        this.activity = activity;
        this.startOctet1 = startOctet1;
        this.startOctet2 = startOctet2;
        this.startOctet3 = startOctet3;
        this.startOctet4 = startOctet4;
        this.endOctet1 = endOctet1;
        this.endOctet2 = endOctet2;
        this.endOctet3 = endOctet3;
        this.endOctet4 = endOctet4;
        this.valueField = valueField;
        this.enabledCheckBox = enabledCheckBox;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Each address is joined from four separate octet fields, taken as raw text with no range
        // check.
        String startAddress = activity.joinIp(startOctet1.getText().toString(),
                startOctet2.getText().toString(), startOctet3.getText().toString(), startOctet4.getText().toString());
        String endAddress = activity.joinIp(endOctet1.getText().toString(),
                endOctet2.getText().toString(), endOctet3.getText().toString(), endOctet4.getText().toString());

        int intervalSec;
        // Any parse failure falls back to 254, so the scan still starts. This covers an empty
        // field, non-digits, or a number beyond int range.
        try {
            intervalSec = Integer.valueOf(valueField.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
            intervalSec = 254;
        }

        // The scan is started before the dialog is dismissed.
        activity.startNetworkScan(startAddress, endAddress, enabledCheckBox.isChecked(), intervalSec);
        dialog.dismiss();
    }
}

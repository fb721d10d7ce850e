/*
 * Dialog button handler that reads the network configuration form, builds IP and netmask strings
 * from eight octet fields, parses the address count, and starts a network scan through the
 * activity before dismissing the dialog. The which argument is not checked, so any button that
 * carries this listener starts the scan.
 */
package com.torvovio.wifianalyzer;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;

class ConfigSaveDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    final EditText netIpOctet1, netIpOctet2, netIpOctet3, netIpOctet4;
    final EditText netmaskOctet1, netmaskOctet2, netmaskOctet3, netmaskOctet4;
    final EditText countField;
    final CheckBox includeNetworkAndBroadcastBox;

    ConfigSaveDialogListener(MainActivity activity,
            EditText netIpOctet1, EditText netIpOctet2, EditText netIpOctet3, EditText netIpOctet4,
            EditText netmaskOctet1, EditText netmaskOctet2, EditText netmaskOctet3, EditText netmaskOctet4,
            EditText countField, CheckBox includeNetworkAndBroadcastBox) {
        this.activity = activity;
        this.netIpOctet1 = netIpOctet1;
        this.netIpOctet2 = netIpOctet2;
        this.netIpOctet3 = netIpOctet3;
        this.netIpOctet4 = netIpOctet4;
        this.netmaskOctet1 = netmaskOctet1;
        this.netmaskOctet2 = netmaskOctet2;
        this.netmaskOctet3 = netmaskOctet3;
        this.netmaskOctet4 = netmaskOctet4;
        this.countField = countField;
        this.includeNetworkAndBroadcastBox = includeNetworkAndBroadcastBox;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The IP and the netmask are each joined from four separate octet fields, taken as raw text
        // with no range check.
        String netIp = activity.joinIp(netIpOctet1.getText().toString(),
                netIpOctet2.getText().toString(), netIpOctet3.getText().toString(), netIpOctet4.getText().toString());
        String netmask = activity.joinIp(netmaskOctet1.getText().toString(),
                netmaskOctet2.getText().toString(), netmaskOctet3.getText().toString(), netmaskOctet4.getText().toString());

        int addressCount;
        try {
            // Integer.valueOf throws on empty text, non-digits or values past the int range, such
            // as "" or "abc", and the catch then falls back to 254. Input like "0" or "-5" parses
            // without error and is passed on as it is.
            addressCount = Integer.valueOf(countField.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
            addressCount = 254;
        }

        // The checkbox state is read at click time, and the scan is started before the dialog goes
        // away.
        activity.startNetworkScan(netIp, netmask, includeNetworkAndBroadcastBox.isChecked(), addressCount);
        dialog.dismiss();
    }
}

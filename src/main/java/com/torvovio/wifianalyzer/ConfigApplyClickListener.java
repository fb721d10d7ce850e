/*
 * Click handler for the network configuration form. When tapped, it builds an IP address and a
 * netmask from eight single-octet text fields through the activity's joinIp. It then passes them,
 * together with the apply button, the status view, the range widgets and the checkbox state, to
 * the activity's startRangeValidation. It holds only the widget references captured at
 * construction, so field text is read at click time, not when the listener is built.
 */
package com.torvovio.wifianalyzer;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

class ConfigApplyClickListener implements View.OnClickListener {
    final MainActivity activity;
    /**
     * The four octets of the network address, passed to joinIp from first to fourth.
     */
    final EditText netIpOctet1, netIpOctet2, netIpOctet3, netIpOctet4;
    /**
     * The four netmask octets, in the same first-to-fourth order.
     */
    final EditText netmaskOctet1, netmaskOctet2, netmaskOctet3, netmaskOctet4;
    final Button applyButton;
    final TextView statusView;
    final EditText startIpField, endIpField, countField;
    final CheckBox includeNetworkAndBroadcastBox;

    ConfigApplyClickListener(MainActivity activity,
            EditText netIpOctet1, EditText netIpOctet2, EditText netIpOctet3, EditText netIpOctet4,
            EditText netmaskOctet1, EditText netmaskOctet2, EditText netmaskOctet3, EditText netmaskOctet4,
            Button applyButton, TextView statusView,
            EditText startIpField, EditText endIpField, EditText countField,
            CheckBox includeNetworkAndBroadcastBox) {
        this.activity = activity;
        this.netIpOctet1 = netIpOctet1;
        this.netIpOctet2 = netIpOctet2;
        this.netIpOctet3 = netIpOctet3;
        this.netIpOctet4 = netIpOctet4;
        this.netmaskOctet1 = netmaskOctet1;
        this.netmaskOctet2 = netmaskOctet2;
        this.netmaskOctet3 = netmaskOctet3;
        this.netmaskOctet4 = netmaskOctet4;
        this.applyButton = applyButton;
        this.statusView = statusView;
        this.startIpField = startIpField;
        this.endIpField = endIpField;
        this.countField = countField;
        this.includeNetworkAndBroadcastBox = includeNetworkAndBroadcastBox;
    }

    @Override
    public void onClick(View v) {
        // Octet text is passed exactly as typed, with no trimming or range check here, so empty or
        // oversized entries reach joinIp unchanged.
        String netIp = activity.joinIp(netIpOctet1.getText().toString(),
                netIpOctet2.getText().toString(), netIpOctet3.getText().toString(), netIpOctet4.getText().toString());
        String netmask = activity.joinIp(netmaskOctet1.getText().toString(),
                netmaskOctet2.getText().toString(), netmaskOctet3.getText().toString(), netmaskOctet4.getText().toString());

        // The start, end and count fields are passed as widgets, so the range validation can write
        // its result into them. Only the checkbox state is captured now.
        activity.startRangeValidation(netIp, netmask, applyButton, statusView,
                startIpField, endIpField, countField, includeNetworkAndBroadcastBox.isChecked());
    }
}

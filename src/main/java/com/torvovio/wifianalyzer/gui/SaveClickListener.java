/*
 * Handles the Save button. It builds a new record holding only the device's MAC, the typed name
 * and a type code taken from the checked radio button. It then loads the saved list, upserts the
 * record by MAC and writes the list back. The save comes last because upsertDevice only changes
 * the list in memory.
 */
package com.torvovio.wifianalyzer.gui;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.RadioButton;

import com.torvovio.wifianalyzer.ConnectedDevice;

import java.util.ArrayList;

class SaveClickListener implements DialogInterface.OnClickListener {
    final RenameDeviceListener renameListener;
    final EditText customNameText;
    final RadioButton computerButton;
    final RadioButton gatewayButton;
    final RadioButton phoneButton;
    final RadioButton printerButton;
    final RadioButton nasButton;
    final RadioButton smartTvButton;
    final RadioButton ipCameraButton;
    final RadioButton airConditionerButton;
    final RadioButton smartPlugButton;
    final RadioButton smartBulbButton;
    final RadioButton voiceSpeakerButton;
    final RadioButton smartWatchButton;
    final RadioButton thermostatButton;
    final RadioButton vacuumCleanerButton;

    /**
     * rb1 to rb14 map to the fields in the order RenameDeviceListener passes them: rb1 is
     * computer, rb2 gateway, rb3 phone, and so on.
     */
    SaveClickListener(RenameDeviceListener listener, EditText editText, RadioButton rb1, RadioButton rb2, RadioButton rb3, RadioButton rb4, RadioButton rb5, RadioButton rb6, RadioButton rb7, RadioButton rb8, RadioButton rb9, RadioButton rb10, RadioButton rb11, RadioButton rb12, RadioButton rb13, RadioButton rb14) {
        this.renameListener = listener;
        this.customNameText = editText;
        this.computerButton = rb1;
        this.gatewayButton = rb2;
        this.phoneButton = rb3;
        this.printerButton = rb4;
        this.nasButton = rb5;
        this.smartTvButton = rb6;
        this.ipCameraButton = rb7;
        this.airConditionerButton = rb8;
        this.smartPlugButton = rb9;
        this.smartBulbButton = rb10;
        this.voiceSpeakerButton = rb11;
        this.smartWatchButton = rb12;
        this.thermostatButton = rb13;
        this.vacuumCleanerButton = rb14;
    }

    public void onClick(DialogInterface dialog, int which) {
        ArrayList<ConnectedDevice> devices = DeviceListAdapter.loadDevices(this.renameListener.adapter.context);
        // The text is stored as typed, so an empty field saves an empty name rather than keeping
        // the old one.
        String newCustomName = this.customNameText.getText().toString();
        ConnectedDevice cdCustom = new ConnectedDevice();
        cdCustom.setMac(this.renameListener.device.getMac());
        cdCustom.setName(newCustomName);
        // Device type code of the checked button; 6 when none of them is checked
        int newType = 6;
        // The first checked button in this order wins. For example, if the smart TV button is
        // checked, the type is 8; if only use-detected is checked, none of these match and 6
        // stays.
        if (this.computerButton.isChecked()) {
            newType = 3;
        } else if (this.gatewayButton.isChecked()) {
            newType = 1;
        } else if (this.phoneButton.isChecked()) {
            newType = 5;
        } else if (this.printerButton.isChecked()) {
            newType = 2;
        } else if (this.nasButton.isChecked()) {
            newType = 7;
        } else if (this.smartTvButton.isChecked()) {
            newType = 8;
        } else if (this.ipCameraButton.isChecked()) {
            newType = 9;
        } else if (this.airConditionerButton.isChecked()) {
            newType = 13;
        } else if (this.smartPlugButton.isChecked()) {
            newType = 15;
        } else if (this.smartBulbButton.isChecked()) {
            newType = 16;
        } else if (this.voiceSpeakerButton.isChecked()) {
            newType = 17;
        } else if (this.smartWatchButton.isChecked()) {
            newType = 18;
        } else if (this.thermostatButton.isChecked()) {
            newType = 19;
        } else if (this.vacuumCleanerButton.isChecked()) {
            newType = 20;
        }
        cdCustom.setType(newType);
        // An existing entry with this MAC gets the new name and type; otherwise the record is
        // appended.
        this.renameListener.adapter.upsertDevice(devices, cdCustom);
        this.renameListener.adapter.saveDevices(devices);
    }
}

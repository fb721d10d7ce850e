/*
 * Opens the dialog for changing a device's name and type when its rename button is clicked. It
 * builds a themed AlertDialog from the adapter's context and fills in the current name. If the
 * device has a custom type, it checks the radio button for the stored type code. Save, Reset and
 * Cancel are each given a listener that holds this object, so they can reach the adapter and the
 * device. Outside the pro version, Save and Reset are disabled after the dialog is shown.
 */
package com.torvovio.wifianalyzer.gui;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.torvovio.wifianalyzer.ConnectedDevice;
import com.torvovio.wifianalyzer.MainActivity;
import com.torvovio.wifianalyzer.R;

class RenameDeviceListener implements View.OnClickListener {
    final DeviceListAdapter adapter;
    final ConnectedDevice device;

    RenameDeviceListener(DeviceListAdapter adapter, ConnectedDevice device) {
        this.adapter = adapter;
        this.device = device;
    }

    public void onClick(View view) {
        AlertDialog.Builder builder;
        // Any theme string containing "dark" gets the dark dialog style, but only the exact value
        // "dark" also gets applyDarkTheme below.
        if (this.adapter.theme.contains("dark")) {
            builder = new AlertDialog.Builder(this.adapter.context, R.style.DarkDialogStyle);
        } else {
            builder = new AlertDialog.Builder(this.adapter.context);
        }
        builder.setTitle(this.adapter.context.getResources().getString(R.string.connected_devices_customize_dialog_title));
        // The cast requires the adapter to have been made with an Activity context; any other
        // context throws ClassCastException here.
        LayoutInflater inflater = ((Activity) this.adapter.context).getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.list_devices_rename_dialog_custom_layout, null);
        if (this.adapter.theme.equals("dark")) {
            MainActivity.applyDarkTheme((ViewGroup) dialogView, this.adapter.context);
        }
        builder.setView(dialogView);
        EditText devCustomName = (EditText) dialogView.findViewById(R.id.editTextDeviceCustomName);
        devCustomName.setText(this.device.getName());
        final RadioButton rb_Computer = (RadioButton) dialogView.findViewById(R.id.radioTypeComputer);
        final RadioButton rb_userDet = (RadioButton) dialogView.findViewById(R.id.radioTypeUseDetected);
        final RadioButton rb_Router = (RadioButton) dialogView.findViewById(R.id.radioTypeGateway);
        final RadioButton rb_Phone = (RadioButton) dialogView.findViewById(R.id.radioTypePhone);
        final RadioButton rb_Printer = (RadioButton) dialogView.findViewById(R.id.radioTypePrinter);
        final RadioButton rb_NAS = (RadioButton) dialogView.findViewById(R.id.radioTypeNas);
        final RadioButton rb_SmartTV = (RadioButton) dialogView.findViewById(R.id.radioTypeSmartTv);
        final RadioButton rb_IPCamera = (RadioButton) dialogView.findViewById(R.id.radioTypeIPCamera);
        final RadioButton rb_AirConditioner = (RadioButton) dialogView.findViewById(R.id.radioTypeAirConditioner);
        final RadioButton rb_SmartPlug = (RadioButton) dialogView.findViewById(R.id.radioTypeSmartPlug);
        final RadioButton rb_SmartBulb = (RadioButton) dialogView.findViewById(R.id.radioTypeSmartBulb);
        final RadioButton rb_SmartHomeVoiceSpeaker = (RadioButton) dialogView.findViewById(R.id.radioTypeSmartHomeVoiceSpeaker);
        final RadioButton rb_SmartWatch = (RadioButton) dialogView.findViewById(R.id.radioTypeSmartWatch);
        final RadioButton rb_SmartThermostat = (RadioButton) dialogView.findViewById(R.id.radioTypeSmartThermostat);
        final RadioButton rb_SmartVacuumCleaner = (RadioButton) dialogView.findViewById(R.id.radioTypeSmartVacuumCleaner);
        // Without a custom type, this code checks no button. The codes map back to the buttons
        // SaveClickListener writes them from. Codes 3 and 11 both check Computer. Code 0, and any
        // code not listed such as 6, checks the use-detected button.
        if (this.device.hasCustomType()) {
            switch (this.device.getType()) {
                case 0:
                    rb_userDet.setChecked(true);
                    break;
                case 1:
                    rb_Router.setChecked(true);
                    break;
                case 2:
                    rb_Printer.setChecked(true);
                    break;
                case 3:
                    rb_Computer.setChecked(true);
                    break;
                case 5:
                    rb_Phone.setChecked(true);
                    break;
                case 7:
                    rb_NAS.setChecked(true);
                    break;
                case 8:
                    rb_SmartTV.setChecked(true);
                    break;
                case 9:
                    rb_IPCamera.setChecked(true);
                    break;
                case 11:
                    rb_Computer.setChecked(true);
                    break;
                case 13:
                    rb_AirConditioner.setChecked(true);
                    break;
                case 15:
                    rb_SmartPlug.setChecked(true);
                    break;
                case 16:
                    rb_SmartBulb.setChecked(true);
                    break;
                case 17:
                    rb_SmartHomeVoiceSpeaker.setChecked(true);
                    break;
                case 18:
                    rb_SmartWatch.setChecked(true);
                    break;
                case 19:
                    rb_SmartThermostat.setChecked(true);
                    break;
                case 20:
                    rb_SmartVacuumCleaner.setChecked(true);
                    break;
                default:
                    rb_userDet.setChecked(true);
                    break;
            }
        }
        TextView customizeNote = (TextView) dialogView.findViewById(R.id.tvDeviceCustomizeNote);
        if (MainActivity.isProVersion()) {
            customizeNote.setText(this.adapter.context.getString(R.string.connected_devices_customize_window_note_pro));
        } else {
            customizeNote.setText(this.adapter.context.getString(R.string.connected_devices_customize_window_note));
        }
        // The buttons are passed in the order of SaveClickListener's constructor parameters
        // (computer first, then gateway, phone, printer and so on). Swapping two of them would
        // store the wrong type. The use-detected button is not passed, so choosing it leaves Save
        // with its default code.
        builder.setPositiveButton(this.adapter.context.getString(R.string.btn_connected_devices_save), new SaveClickListener(this, devCustomName, rb_Computer, rb_Router, rb_Phone, rb_Printer, rb_NAS, rb_SmartTV, rb_IPCamera, rb_AirConditioner, rb_SmartPlug, rb_SmartBulb, rb_SmartHomeVoiceSpeaker, rb_SmartWatch, rb_SmartThermostat, rb_SmartVacuumCleaner));
        builder.setNeutralButton(this.adapter.context.getString(R.string.btn_connected_devices_reset), new ResetClickListener(this));
        builder.setNegativeButton(this.adapter.context.getString(R.string.cancel), new CancelClickListener(this));
        // The buttons can be looked up only after show(), which is why the disabling below comes
        // after this call.
        AlertDialog dialog = builder.show();
        // Saving and resetting are only available in the pro version
        if (!MainActivity.isProVersion()) {
            // -1 is DialogInterface.BUTTON_POSITIVE (Save) and -3 is BUTTON_NEUTRAL (Reset).
            dialog.getButton(-1).setEnabled(false);
            dialog.getButton(-3).setEnabled(false);
        }
    }
}

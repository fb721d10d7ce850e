/*
 * Pings a ConnectedDevice's IP in an AsyncTask and shows the reply text in a dialog. AsyncTask
 * first runs onPreExecute on the UI thread, which shows a progress dialog with a Cancel button. It
 * then runs doInBackground off the UI thread, and finally onPostExecute back on the UI thread,
 * which closes the progress dialog and shows the result. A theme string containing dark switches
 * both dialogs to DarkDialogStyle.
 */
package com.torvovio.wifianalyzer.Helpers;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.torvovio.wifianalyzer.ConnectedDevice;
import com.torvovio.wifianalyzer.R;
import com.torvovio.wifianalyzer.gui.NetworkMonitorTask;

import java.io.IOException;

public class PingTask extends AsyncTask<String, String, String > {

    private ConnectedDevice device;
    private String theme;
    private Context context;
    private ProgressDialog progressDialog;

    public PingTask(ConnectedDevice device, String theme, Context context){
        this.device=device;
        this.theme=theme;
        this.context=context;
    }

    @Override
    protected String doInBackground(String... strings) {
        // If runPing throws, the empty string is returned and the result dialog shows no message.
        String res = "";
        try {
            res=NetworkMonitorTask.runPing(device.getIp(),3,true );
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return res;
    }

    protected void onPreExecute() {
        super.onPreExecute();
        if (theme.contains("dark")) {
            progressDialog = new ProgressDialog(context, R.style.DarkDialogStyle);
        } else {
            progressDialog = new ProgressDialog(context);
        }
        progressDialog.setMessage(context.getString(R.string.ping_dialog_waiting));
        // Back presses and outside touches cannot close the dialog. The Cancel button, wired to
        // CancelClickListener, is the way to stop the ping.
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(true);
        progressDialog.setButton(AlertDialog.BUTTON_NEGATIVE, context.getString(android.R.string.cancel), new CancelClickListener(this));
        progressDialog.show();
    }

    /**
     * After a cancel, AsyncTask calls onCancelled instead of this method, so no result dialog
     * appears.
     */
    protected void onPostExecute(final String result) {

        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        AlertDialog.Builder builder;
        if (theme.contains("dark")) {
            builder = new AlertDialog.Builder(context, R.style.DarkDialogStyle);
        } else {
            builder = new AlertDialog.Builder(context);
        }
        builder.setTitle(context.getString(R.string.ping_dialog_title));
        builder.setMessage(result);
        builder.setPositiveButton(context.getString(R.string.ok), new DismissClickListener(this));
        builder.show();
    }
}

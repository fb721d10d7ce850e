package com.torvovio.wifianalyzer.gui;

import android.os.AsyncTask;
import android.view.View;

import com.torvovio.wifianalyzer.ConnectedDevice;
import com.torvovio.wifianalyzer.Helpers.PingTask;

class ExecuteTaskClickListener implements View.OnClickListener{
	final DeviceListAdapter host;
	final ConnectedDevice helper;

	ExecuteTaskClickListener(DeviceListAdapter host, ConnectedDevice helperToExecute) {
		this.host=host;
		this.helper=helperToExecute;
   }
	   
   @Override
   public void onClick(View v) {
	   PingTask task = new PingTask(helper, host.theme, host.context);
	   task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
   }
}

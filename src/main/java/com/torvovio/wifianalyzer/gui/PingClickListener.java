/*
 * Click handler for one device row that starts a ping of that device, using the adapter's theme
 * and context.
 */
package com.torvovio.wifianalyzer.gui;

import android.os.AsyncTask;
import android.view.View;

import com.torvovio.wifianalyzer.ConnectedDevice;
import com.torvovio.wifianalyzer.Helpers.PingTask;

class PingClickListener implements View.OnClickListener{
	final DeviceListAdapter adapter;
	final ConnectedDevice device;

	PingClickListener(DeviceListAdapter adapter, ConnectedDevice device) {
		this.adapter=adapter;
		this.device=device;
   }
	   
   @Override
   public void onClick(View v) {
	   PingTask task = new PingTask(device, adapter.theme, adapter.context);
	   // The thread pool executor lets pings run in parallel instead of queuing on the default
	   // serial executor.
	   task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
   }
}

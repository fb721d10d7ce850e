/*
 * Pings a service when its button is pressed: wraps the service URL as a ConnectedDevice address
 * and runs PingTask, with the adapter's theme and context, on AsyncTask's shared thread pool.
 */
package com.torvovio.wifianalyzer.internet

import android.os.AsyncTask
import android.view.View
import com.torvovio.wifianalyzer.ConnectedDevice
import com.torvovio.wifianalyzer.Helpers.PingTask

internal class ServiceClickListener(private val adapter: ServiceArrayAdapter, private val service: ServiceEntry) : View.OnClickListener {

    override fun onClick(v: View) {
        // Launch ping task for the service address
        //Create ConnectedDevice object to send
        val cd = ConnectedDevice()
        cd.setIp(service.url)
        val pingTask = PingTask(cd, adapter.currentColorTheme, adapter.context)
        pingTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "")
    }

}

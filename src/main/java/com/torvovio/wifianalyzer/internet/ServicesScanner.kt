/*
 * Runs one internet-service check per startScan call and shows it in the activity. ScanTask
 * prepares eight fixed targets and the UI on the main thread, then in the background resolves the
 * public address and hands the targets to ServiceCheckManager, whose reports come back through
 * ProgressForwarder as ServiceCheckResult progress. onProgressUpdate merges each reported entry by
 * url into the list behind the adapter and advances the progress bar. onPostExecute re-enables the
 * update button that onPreExecute disabled.
 */
package com.torvovio.wifianalyzer.internet

import android.os.AsyncTask
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.torvovio.wifianalyzer.MainActivity
import com.torvovio.wifianalyzer.R
import com.torvovio.wifianalyzer.ViewIds
import com.torvovio.wifianalyzer.gui.TextProgressBar
import java.util.Collections

class ServicesScanner(private val activity: MainActivity, private val currentColorTheme: String) {

    fun startScan() {
        // A fresh ScanTask each call, since an AsyncTask instance can be executed only once.
        ScanTask().execute()
    }

    private inner class ScanTask : AsyncTask<String, ServiceCheckResult, String>() {
        /**
         * Starts empty and fills only from progress updates, so rows appear as results arrive; it
         * is changed and read under its own lock.
         */
        private val services: MutableList<ServiceEntry> = Collections.synchronizedList(
                ArrayList<ServiceEntry>())
        private val adapter: ServiceArrayAdapter
        private val targets: ArrayList<ServiceEntry>
        private val serviceChecker: ServiceCheckManager
        private val callback: ProgressForwarder = ProgressForwarder()

        init {
            targets = ArrayList()
            adapter = ServiceArrayAdapter(activity,
                    R.layout.content_scanned_services_dark, services,
                    currentColorTheme)
            // The checker's reports reach this task only through callback.
            serviceChecker = ServiceCheckManager(callback)
        }

        override fun onPreExecute() {
            // The target list is fixed, and its size is the progress bar's maximum, eight here.
            targets.add(ServiceEntry("www.google.com", "G"))
            targets.add(ServiceEntry("www.facebook.com", "F"))
            targets.add(ServiceEntry("www.twitter.com", "T"))
            targets.add(ServiceEntry("www.instagram.com", "I"))
            targets.add(ServiceEntry("www.youtube.com", "Y"))
            targets.add(ServiceEntry("www.wikipedia.org", "W"))
            targets.add(ServiceEntry("www.amazon.com", "A"))
            targets.add(ServiceEntry("www.live.com", "L"))
            activity.findViewById<ListView>(ViewIds.lvScannedServices)
                    .setAdapter(adapter)
            // The button stays disabled for the whole scan; only onPostExecute enables it again.
            activity.findViewById<Button>(ViewIds.btnUpdateInternetServices)
                    .setEnabled(false)
            activity.findViewById<Button>(ViewIds.btnUpdateInternetServices)
                    .setTextColor(
                            ContextCompat.getColor(activity,
                                    R.color.dark_theme_btn_disabled))
            activity.findViewById<TextProgressBar>(ViewIds.progressBarInternetServiceStatus)
                    .max = targets.size
            activity.findViewById<TextProgressBar>(ViewIds.progressBarInternetServiceStatus)
                    .progress = 0
            activity.findViewById<TextProgressBar>(ViewIds.progressBarInternetServiceStatus)
                    .text = activity.getString(R.string.internet_service_status_checking)
        }

        override fun doInBackground(vararg names: String): String {
            val publicAddress = resolve()
            // The first update pairs the public address with an empty-url entry, so
            // onProgressUpdate fills the address labels and skips the list merge.
            publishProgress(ServiceCheckResult(publicAddress, ServiceEntry("")))
            // onPostExecute runs only after this call returns, so the button stays disabled while
            // the checks run.
            serviceChecker.checkServices(targets)
            return ""
        }

        override fun onPostExecute(result: String) {
            activity.findViewById<Button>(ViewIds.btnUpdateInternetServices)
                    .setEnabled(true)
            activity.findViewById<Button>(ViewIds.btnUpdateInternetServices)
                    .setTextColor(ContextCompat.getColor(activity, R.color.dark_theme_orange))
        }

        override fun onProgressUpdate(vararg result: ServiceCheckResult) {
            // Each publishProgress call sends one result, so only the first element is read.
            val update = result[0]
            val entry = update.service
            // Updates carrying an empty publicIp leave the address labels as they were, including
            // when resolve failed.
            if (update.internetInfo.publicIp.isNotEmpty()) {
                activity.findViewById<TextView>(ViewIds.textViewStatusPublicAddress)
                        .text = String.format("%s %s",
                        activity.getString(R.string.internet_public_ip),
                        update.internetInfo.publicIp)
                activity.findViewById<TextView>(ViewIds.textViewStatusPublicHostname)
                        .text = String.format("%s %s",
                        activity.getString(R.string.internet_public_dns),
                        update.internetInfo.publicHostname)
            }
            if (entry.url.isNotEmpty()) {
                // Entries are matched by url: a known one gets pingTime, isDone and httpTime
                // copied in, and an unknown one is appended.
                synchronized(services) {
                    var serviceFound = false
                    for (service in services) {
                        if (service.url == entry.url) {
                            service.pingTime = entry.pingTime
                            service.isDone = entry.isDone
                            service.httpTime = entry.httpTime
                            serviceFound = true
                            break
                        }
                    }
                    if (!serviceFound) {
                        services.add(entry)
                    }
                    adapter.notifyDataSetChanged()
                    // Progress follows the entry's completedCount: a done entry with
                    // completedCount 3 sets the bar to 3 and the text to 3 of 8.
                    if (entry.isDone) {
                        activity.findViewById<TextProgressBar>(ViewIds.progressBarInternetServiceStatus)
                                .progress = entry.completedCount.toInt()
                        activity.findViewById<TextProgressBar>(ViewIds.progressBarInternetServiceStatus)
                                .text = activity.getString(R.string.internet_service_status_progress,
                                entry.completedCount, targets.size)
                    }
                }
            }
            // A finished update forces the bar to full, for example 8 of 8, whatever the last
            // completedCount was.
            if (update.isFinished) {
                activity.findViewById<TextProgressBar>(ViewIds.progressBarInternetServiceStatus)
                        .progress = targets.size
                activity.findViewById<TextProgressBar>(ViewIds.progressBarInternetServiceStatus)
                        .text = activity.getString(R.string.internet_service_status_progress,
                        targets.size, targets.size)
            }
        }

        /**
         * Both callbacks forward alike; as an inner class it can call the task's protected
         * publishProgress from the checker's thread.
         */
        inner class ProgressForwarder : StatusListener {
            override fun onStatusUpdate(statusUpdate: ServiceCheckResult) {
                publishProgress(statusUpdate)
            }

            override fun onStatusChange(statusUpdate: ServiceCheckResult) {
                publishProgress(statusUpdate)
            }
        }
    }
}

/*
 * Turns each ServiceEntry into a list row showing its URL, resolved address, ping and HTTP
 * latencies, status, logo and a button that starts a manual ping. getView inflates a dark or light
 * row layout, chosen by the theme string fixed at construction. It caches the row's child views in
 * a ViewHolder stored as the view's tag, then passes them to bindPingTimes and bindStatus. Rows
 * are recycled across entries, so each binding step writes its views again on every call rather
 * than relying on what the row showed before.
 */
package com.torvovio.wifianalyzer.internet

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.torvovio.wifianalyzer.MainActivity
import com.torvovio.wifianalyzer.R
import java.util.Locale

class ServiceArrayAdapter(private val activity: MainActivity, resource: Int, private val services: List<ServiceEntry>, val currentColorTheme: String) : ArrayAdapter<ServiceEntry>(activity,resource,services) {

    override fun getCount(): Int {
        return services.size
    }

    @SuppressLint("NewApi", "SetTextI18n")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var converted = convertView
        val service = services[position]
        val viewHolder: ViewHolder
        // A null convertView means there is no row to reuse, so one is inflated and its views are
        // looked up once. Otherwise the holder saved in the tag lets the code skip the
        // findViewById calls.
        if (converted == null) {
            val inflater = context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            if (currentColorTheme == "dark") {
                converted = inflater.inflate(R.layout.content_scanned_services_dark, null)
            } else {
                converted = inflater.inflate(R.layout.content_scanned_services_light, null)
            }
            viewHolder = ViewHolder()
            viewHolder.serviceName = converted.findViewById(R.id.tvInternetServiceName)
            viewHolder.pingTime = converted.findViewById(R.id.tvInternetServicePingTime)
            viewHolder.httpTime = converted.findViewById(R.id.tvInternetServiceHttpTime)
            viewHolder.status = converted.findViewById(R.id.tvInternetServiceStatus)
            viewHolder.statusIcon = converted.findViewById(R.id.iwInternetServiceStatus)
            viewHolder.logo = converted.findViewById(R.id.tvInternetServiceLogo)
            viewHolder.errors = converted.findViewById(R.id.tvInternetServiceErrors)
            viewHolder.resolvedAddress = converted.findViewById(R.id.tvInternetServiceResolvedAddress)
            viewHolder.pingButton = converted.findViewById(R.id.btnConnectedServicePing)
            converted.tag = viewHolder
        } else {
            viewHolder = converted.tag as ViewHolder
        }

        //get alternating colors
        var alterColor1 = R.drawable.altercolor1
        var alterColor2 = R.drawable.altercolor2
        // Light rows use drawable resources and dark rows use color resources;
        // setBackgroundResource accepts either kind.
        if (currentColorTheme == "dark") {
            alterColor1 = R.color.dark_altercolor1
            alterColor2 = R.color.dark_altercolor2
        }
        // Even positions take the second color and odd ones the first, so rows 0, 1 and 2 get
        // color2, color1 and color2.
        if (position % 2 == 0) {
            converted!!.setBackgroundResource(alterColor2)
        } else {
            converted!!.setBackgroundResource(alterColor1)
        }

        viewHolder.serviceName.text = service.url
        val resolved = service.resolvedAddress
        // The address is shown only once the check is done and has a non-empty resolved address.
        // Otherwise the row shows "not available".
        val hasResolvedHost = service.isDone && resolved != null && resolved.isNotEmpty()
        if (hasResolvedHost) {
            viewHolder.resolvedAddress.text = String.format("%s %s", activity.getString(R.string.network_details_textViewNetworkDetailsIP), resolved)
        } else {
            viewHolder.resolvedAddress.text = String.format("%s %s", activity.getString(R.string.network_details_textViewNetworkDetailsIP), activity.getString(R.string.not_available))
        }
        // Set ping and HTTP times
        bindPingTimes(service, viewHolder.pingTime, viewHolder.httpTime)
        bindStatus(service, viewHolder.statusIcon, viewHolder.status, viewHolder.errors, viewHolder.pingButton)

        // Show logo text
        if (service.logo.length>0) {
            viewHolder.logo.text = service.logo
        }else{
            viewHolder.logo.text=""
        }


        //add content click listener
        viewHolder.pingButton.setOnClickListener(ServiceClickListener(this,service))
        return converted
    }

    private fun bindPingTimes(service: ServiceEntry, pingView: TextView, httpView: TextView) {
        val locale = Locale.US
        // A negative latency means there is no result: a pingTime of -1 shows as not available,
        // while 42 shows as "42 ms". Locale.US keeps the digits in ASCII whatever the device
        // locale is.
        val hasReadyPing = service.pingTime >= 0
        val formattedPing = if (hasReadyPing) {
            String.format(locale, "%d ms", service.pingTime)
        } else {
            activity.getString(R.string.not_available)
        }
        pingView.text = activity.getString(R.string.internet_ping, formattedPing)

        val hasHttpResult = service.httpTime >= 0
        val formattedHttp = if (hasHttpResult) {
            String.format(locale, "%d ms", service.httpTime)
        } else {
            activity.getString(R.string.not_available)
        }
        httpView.text = activity.getString(R.string.internet_http_ping, formattedHttp)
    }

    override fun getItem(position: Int): ServiceEntry {
        return services[position]
    }

    private fun bindStatus(service: ServiceEntry, statusIcon: ImageView, statusText: TextView, errorsView: TextView, pingButton: Button) {
        when {
            // The branch order decides the status. A finished entry with a non-negative httpTime
            // counts as reached even if its ping failed. An unfinished entry shows as checking.
            // Only a finished entry without an HTTP latency falls through to the failure branch.
            service.isDone && service.httpTime >= 0 -> {
                // Hiding the errors and re-enabling the button here, and in the checking branch,
                // undoes the failure state that a recycled row may still carry.
                errorsView.visibility = View.GONE
                pingButton.isEnabled = true
                pingButton.setTextColor(ContextCompat.getColor(activity,R.color.dark_theme_orange))

                // An entry is slow when ping is at least 300 ms or HTTP is at least 500 ms. Ping
                // 120 with HTTP 600 is slow; ping 299 with HTTP 499 is available.
                val unstable = service.pingTime >= 300 || service.httpTime >= 500
                if (unstable) {
                    statusIcon.setImageDrawable(activity.getDrawable(R.drawable.status_warning))
                    statusText.text = activity.getString(R.string.internet_service_status_slow)
                } else {
                    statusIcon.setImageDrawable(activity.getDrawable(R.drawable.status_green_pipe))
                    statusText.text = activity.getString(R.string.internet_service_status_available)
                }
            }
            !service.isDone -> {
                statusIcon.setImageDrawable(activity.getDrawable(R.drawable.status_question))
                statusText.text = activity.getString(R.string.internet_service_status_checking)
                errorsView.visibility = View.GONE
                pingButton.isEnabled = true
                pingButton.setTextColor(ContextCompat.getColor(activity,R.color.dark_theme_orange))
            }
            else -> {
                statusIcon.setImageDrawable(activity.getDrawable(R.drawable.status_red_cross))
                statusText.text = activity.getString(R.string.internet_service_status_not_available)

                // service.errors holds the error messages that ServiceCheckTask appended, one per
                // line.
                errorsView.text = activity.getString(R.string.internet_service_status_error_reason, service.errors)
                errorsView.visibility = View.VISIBLE

                // The manual ping button is disabled only for a failed service and greyed with the
                // disabled color.
                pingButton.isEnabled = false
                pingButton.setTextColor(ContextCompat.getColor(activity,R.color.dark_theme_btn_disabled))
            }
        }
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    private class ViewHolder {
        lateinit var serviceName: TextView
        lateinit var pingTime: TextView
        lateinit var httpTime: TextView
        lateinit var status: TextView
        lateinit var statusIcon: ImageView
        lateinit var logo: TextView
        lateinit var errors: TextView
        lateinit var resolvedAddress: TextView
        lateinit var pingButton: Button
    }
}

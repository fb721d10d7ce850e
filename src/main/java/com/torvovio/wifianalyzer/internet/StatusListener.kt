/*
 * Two callbacks through which ServiceCheckResult reports reach the listener.
 */
package com.torvovio.wifianalyzer.internet

interface StatusListener {
    fun onStatusUpdate(statusUpdate: ServiceCheckResult)
    fun onStatusChange(statusUpdate: ServiceCheckResult)
}

package com.torvovio.wifianalyzer.internet

import java.net.UnknownHostException

/**
 * entry is the one that gets updated. The manager passes the same entry as both arguments.
 */
class ServiceCheckTask internal constructor(private val manager: ServiceCheckManager, private val entry: ServiceEntry, service: ServiceEntry) : ServiceThread(service) {

    override fun run() {
        if (manager.isShutdown) {
            return
        }

        // Mark service as "in progress"
        val statusListener = manager.statusListener
        val publicIP = PublicAddress("","")
        // This first update still has isDone false, so the row shows "checking".
        statusListener.onStatusUpdate(ServiceCheckResult(publicIP, entry, false))

        try {
            // Receive actual ping time and resolved address
            val hostReach = HostReachability(entry.url)
            entry.reachable = true
            entry.httpTime = hostReach.httpResult.latency
            entry.pingTime = hostReach.pingResult.latency
            entry.resolvedAddress = hostReach.hostAddress
            if (hostReach.httpResult.error.length>0)
                // Each error is appended to errors, ending in a newline. The adapter shows this
                // text for failed checks.
                entry.errors = entry.errors + hostReach.httpResult.error + "\n"
            if (hostReach.pingResult.error.length>0)
                entry.errors = entry.errors + hostReach.pingResult.error + "\n"
        } catch (e: UnknownHostException) {
            e.printStackTrace()
            entry.errors = entry.errors + e.message
        }

        // Mark service as "done"
        entry.completedCount = manager.executor.completedTaskCount + 1
        // Set only after every field is written, because the adapter treats isDone as "results
        // ready".
        entry.isDone = true

        // Post progress update
        statusListener.onStatusUpdate(ServiceCheckResult(publicIP, entry, false))
    }

}

package com.torvovio.wifianalyzer.internet

import java.net.UnknownHostException

/**
 * service2 is the entry that gets updated. The manager passes the same entry as both arguments.
 */
class ServiceCheckTask internal constructor(private val manager: ServiceCheckManager, private val service2: ServiceEntry, service: ServiceEntry) : ServiceThread(service) {

    override fun run() {
        if (manager.isShutdown) {
            return
        }

        // Mark service as "in progress"
        val statusListener = manager.onServiceFindingTask
        val publicIP = PublicAddress("","")
        // This first update still has isDone false, so the row shows "checking".
        statusListener.onStatusUpdate(ServiceCheckResult(publicIP, service2, false))

        try {
            // Receive actual ping time and hostname
            val hostReach = HostReachability(service2.url)
            service2.reachable = true
            service2.duration = hostReach.httpResult.latency
            service2.timestamp = hostReach.pingResult.latency
            service2.hostname = hostReach.hostAddress
            if (hostReach.httpResult.error.length>0)
                // Errors are appended to ip, each ending in a newline. The adapter shows this text
                // for failed checks.
                service2.ip = service2.ip + hostReach.httpResult.error + "\n"
            if (hostReach.pingResult.error.length>0)
                service2.ip = service2.ip + hostReach.pingResult.error + "\n"
        } catch (e: UnknownHostException) {
            e.printStackTrace()
            service2.ip = service2.ip + e.message
        }

        // Mark service as "done"
        service2.latency = manager.executor.completedTaskCount + 1
        // Set only after every field is written, because the adapter treats isDone as "results
        // ready".
        service2.isDone = true

        // Post progress update
        val statusListener1 = manager.onServiceFindingTask
        val publicIP1 = PublicAddress("","")
        statusListener1.onStatusUpdate(ServiceCheckResult(publicIP1, service2, false))
    }

}

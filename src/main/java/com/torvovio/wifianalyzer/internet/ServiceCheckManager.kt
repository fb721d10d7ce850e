/*
 * Runs a reachability check for each ServiceEntry on a fixed pool of 100 threads fed by an
 * unbounded queue, then tells the StatusListener the run is over. checkServices submits one
 * ServiceCheckTask per entry, shuts the pool down and waits up to awaitSeconds. It then sends a
 * ServiceCheckResult flagged finished that carries an empty address and entry. A shut-down
 * ThreadPoolExecutor cannot restart, so a second checkServices call submits nothing and only
 * reports finished.
 */
package com.torvovio.wifianalyzer.internet

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class ServiceCheckManager(val statusListener: StatusListener) {

    private var shutdown = false
    private var keepAliveSeconds: Long = 60
    private var awaitSeconds: Long = 20
    val executor: ThreadPoolExecutor
    // set the maximum number of concurrent threads
    private val poolSize = 100

    init {
        executor = ThreadPoolExecutor(poolSize, poolSize, keepAliveSeconds, TimeUnit.SECONDS, LinkedBlockingQueue())
    }

    val isShutdown: Boolean
        get() = shutdown

    fun checkServices(services: ArrayList<ServiceEntry>): String {
        executor.setKeepAliveTime(keepAliveSeconds, TimeUnit.SECONDS)

        for (service in services) {
            if (executor.isShutdown) {
                break
            }
            val task = ServiceCheckTask(this, service, service)
            executor.execute(task)
        }
        shutdownAndWait(awaitSeconds)
        var publicIP = PublicAddress("","")
        val finishServ = ServiceEntry("","")
        // mark the result as finished
        statusListener.onStatusChange((ServiceCheckResult(publicIP, finishServ, true)))
        return ""
    }

    @Synchronized
    fun shutdownAndWait(timeout: Long?) {
        executor.shutdown()
        try {
            // When tasks outlast the timeout, shutdownNow interrupts them before the finished
            // result is sent.
            if (!executor.awaitTermination(timeout!!, TimeUnit.SECONDS)) {
                executor.shutdownNow()
                executor.purge()
            }
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
    }

}

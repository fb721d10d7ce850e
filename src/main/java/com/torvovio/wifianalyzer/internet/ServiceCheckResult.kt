/*
 * Pairs a public address with a service entry, optionally flagging completion.
 */
package com.torvovio.wifianalyzer.internet

class ServiceCheckResult (val internetInfo: PublicAddress, val service: ServiceEntry, private val finished:Boolean = false) {
    val isFinished: Boolean
        get() = finished
}

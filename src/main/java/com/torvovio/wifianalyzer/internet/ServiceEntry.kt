package com.torvovio.wifianalyzer.internet

/**
 * timestamp and duration are -1 until set, and ScanTask merges entries by url.
 */
class ServiceEntry(val url: String, val logo: String = "") {
    var reachable: Boolean = false
    var isDone: Boolean = false
    var latency: Long = 0
    var timestamp: Long = -1
    var duration: Long = -1
    var ip: String = ""
    var hostname: String = ""
}

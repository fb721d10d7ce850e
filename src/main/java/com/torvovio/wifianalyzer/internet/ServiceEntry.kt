package com.torvovio.wifianalyzer.internet

/**
 * pingTime and httpTime are -1 until set, and ScanTask merges entries by url.
 */
class ServiceEntry(val url: String, val logo: String = "") {
    var reachable: Boolean = false
    var isDone: Boolean = false
    var completedCount: Long = 0
    var pingTime: Long = -1
    var httpTime: Long = -1
    var errors: String = ""
    var resolvedAddress: String = ""
}

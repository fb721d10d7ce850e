/*
 * Outcome of one probe; measure* overwrite latency, -1 when unreachable.
 */
package com.torvovio.wifianalyzer.internet

class PingResult(
		var latency: Long = -1,
		val isReachable: Boolean = false,
		val error: String = ""
)

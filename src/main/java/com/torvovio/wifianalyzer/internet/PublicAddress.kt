package com.torvovio.wifianalyzer.internet

/**
 * Either field may be empty when fetching or lookup failed.
 */
class PublicAddress(
		val publicIp: String,
		val publicHostname: String
)

/*
 * Finds this device's public address: fetchPublicIp reads the first line returned by
 * checkip.amazonaws.com, and lookupHostname turns that IP into a canonical hostname. Each step
 * swallows and prints its exception and yields an empty string instead.
 */
package com.torvovio.wifianalyzer.internet

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.InetAddress
import java.net.URL

class PublicAddress(
		val publicIp: String,
		val publicHostname: String
)

fun resolve() : PublicAddress {
	val ip = fetchPublicIp()
	/**
	 * An empty IP skips the reverse lookup, so both fields come back empty.
	 */
	val hostname = if (ip.isEmpty()) "" else lookupHostname(ip)
	return PublicAddress(ip, hostname)
}

private fun lookupHostname(address: String): String {
	var hostname = ""
	try {
		hostname = InetAddress.getByName(address).canonicalHostName
	} catch (e: Exception) {
		e.printStackTrace()
	}

	return hostname
}

private fun fetchPublicIp(): String {
	var address = ""
	var reader: BufferedReader? = null
	try {
		val whatismyip = URL("https://checkip.amazonaws.com")
		reader = BufferedReader(InputStreamReader(
				whatismyip.openStream()))
		address = reader.readLine()
	} catch (e: Exception) {
		e.printStackTrace()
	} finally {
		try {
			// The reader is closed in finally, even when readLine throws.
			reader?.close()
		} catch (e: IOException) {
			e.printStackTrace()
		}

	}
	return address
}

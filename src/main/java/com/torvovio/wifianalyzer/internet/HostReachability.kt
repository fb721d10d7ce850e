/*
 * Checks one host by name: the constructor resolves it with InetAddress.getByName, which throws
 * UnknownHostException for an unknown name, then runs an InetAddress.isReachable probe and an
 * HTTPS connect probe one after the other and keeps both timed results. All of this is blocking
 * network I/O inside the constructor. The Prober companion wraps each raw probe in a wall-clock
 * timer, and both probes read the timeouts and resolved address from the instance.
 */
package com.torvovio.wifianalyzer.internet

import java.io.IOException
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.URL
import java.net.UnknownHostException

class HostReachability @Throws(UnknownHostException::class) constructor(address: String) {
	/**
	 * Milliseconds each probe may wait; these are declared above init, so they are already set
	 * when init starts the probes.
	 */
	private val reachTimeout = 1000
	private val connectTimeout = 3000
	private val address: String
	private val inetAddress: InetAddress
	val hostAddress: String
	val pingResult: PingResult
	val httpResult: PingResult

	companion object Prober {
		private fun probeHttp(host: HostReachability): PingResult {
			var isReachable: Boolean
			var error: String = ""
			try {
				val url = URL(String.format("https://%s", host.address))
				val urlConnection = url.openConnection()
				urlConnection.connectTimeout = host.connectTimeout
				// Only the connection is opened, with no request read, so success means the
				// TLS/TCP connect finished within connectTimeout.
				urlConnection.connect()
				(urlConnection as? HttpURLConnection)?.disconnect()
				isReachable = true
			} catch (e: IOException) {
				e.printStackTrace()
				isReachable = false
				error = e.message.toString()
			}

			return PingResult(isReachable = isReachable, error = error)
		}

		private fun probePing(host: HostReachability): PingResult {
			var isReachable = false
			var error = ""
			try {
				// isReachable can return false without throwing, which leaves error empty.
				isReachable = host.inetAddress.isReachable(host.reachTimeout)
			} catch (e: IOException) {
				e.printStackTrace()
				error = e.message.toString()
			} catch (e: NullPointerException) {
				e.printStackTrace()
				error = e.message.toString()
			}

			return PingResult(isReachable = isReachable, error = error)
		}

		fun measureHttp(host: HostReachability): PingResult {
			val before = System.currentTimeMillis()
			val result = probeHttp(host)
			// Latency covers the whole probe: a probe from 1000 ms to 1150 ms gives 150, and any
			// unreachable result gives -1.
			result.latency = if (result.isReachable) System.currentTimeMillis() - before else -1
			return result
		}

		fun measurePing(host: HostReachability): PingResult {
			val before = System.currentTimeMillis()
			val result = probePing(host)
			result.latency = if (result.isReachable) System.currentTimeMillis() - before else -1
			return result
		}
	}

	init {
		this.address = address
		// address must be assigned first, and the probes run last, because they read inetAddress
		// and address from this instance.
		this.inetAddress = InetAddress.getByName(this.address)
		this.hostAddress = inetAddress.hostAddress
		this.pingResult = Prober.measurePing(this)
		this.httpResult = Prober.measureHttp(this)
	}
}

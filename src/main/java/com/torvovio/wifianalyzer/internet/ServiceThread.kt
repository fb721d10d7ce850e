/*
 * Open Thread subclass that keeps a ServiceEntry privately, overriding nothing.
 */
package com.torvovio.wifianalyzer.internet

open class ServiceThread(private val service: ServiceEntry) : Thread()

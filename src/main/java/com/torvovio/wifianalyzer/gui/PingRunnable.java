/*
 * While task.active stays true, stores task.pingLatency() in task.latencyMs and sleeps
 * task.refreshDelay ms; clearing active stops it after the current sleep, and an interrupt during
 * the sleep returns at once.
 */
package com.torvovio.wifianalyzer.gui;

/**
 * Measures the gateway latency once per refresh delay until the task is stopped.
 */
final class PingRunnable implements Runnable {
    final NetworkMonitorTask task;

    PingRunnable(NetworkMonitorTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        while (task.active) {
            task.latencyMs = task.pingLatency();
            try {
                Thread.sleep(task.refreshDelay);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}

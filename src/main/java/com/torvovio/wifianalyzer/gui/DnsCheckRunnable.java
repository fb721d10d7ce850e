/*
 * Loop body for a background thread tied to a NetworkMonitorTask; clearing active stops it after
 * the current sleep.
 */
package com.torvovio.wifianalyzer.gui;

/**
 * Checks name resolution once per refresh delay until the task is stopped.
 */
final class DnsCheckRunnable implements Runnable {
    final NetworkMonitorTask task;

    DnsCheckRunnable(NetworkMonitorTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        while (task.active) {
            task.checkDns();
            try {
                Thread.sleep(task.refreshDelay);
            } catch (InterruptedException e) {
                // An interrupt ends the loop at once, without waiting for active to clear.
                return;
            }
        }
    }
}

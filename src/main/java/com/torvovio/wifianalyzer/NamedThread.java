/*
 * Thread subclass that stores a label string, readable through getLabel.
 */
package com.torvovio.wifianalyzer;

public class NamedThread extends Thread {
    private String label;

    public NamedThread(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}

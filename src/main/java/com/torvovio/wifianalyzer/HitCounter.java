/*
 * Mutable counter starting at zero that compares in ascending order of its count.
 */
package com.torvovio.wifianalyzer;

/**
 * Counter that is ordered by its count.
 */
public class HitCounter implements Comparable<HitCounter> {

    private int count;

    public HitCounter() {
        this.count = 0;
    }

    public int getCount() {
        return count;
    }

    public void increment() {
        this.count++;
    }

    @Override
    public int compareTo(HitCounter another) {
        // The difference's sign gives the order; for example, counts 3 and 5 give -2.
        return this.getCount() - another.getCount();
    }
}

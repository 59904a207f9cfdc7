/*
 * Holds a single package-private int, times, which reads 0 until set.
 */
package com.video.lizhi.server.entry;

public class TabTypeBeans {

    int times;

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }
}

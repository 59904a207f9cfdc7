/*
 * Holds a sleep_time int and a WanNeng object behind getter and setter pairs.
 */
package com.video.lizhi.server.entry;

public class TaskGet {

    /**
     * Starts at -1, not 0, so a new instance reads -1 until set; reading back 0 means that 0 was
     * stored.
     */
    int sleep_time = -1;
    WanNeng wanneng;

    public int getSleep_time() {
        return sleep_time;
    }

    public void setSleep_time(int sleep_time) {
        this.sleep_time = sleep_time;
    }

    public WanNeng getWanneng() {
        return wanneng;
    }

    public void setWanneng(WanNeng wanneng) {
        this.wanneng = wanneng;
    }
}

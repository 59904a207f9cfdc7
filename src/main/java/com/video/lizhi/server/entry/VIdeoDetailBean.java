/*
 * Holds two int counters, max_num and unlocking_number, both 0 until set. Nothing here ties them
 * together or keeps one below the other.
 */
package com.video.lizhi.server.entry;

import java.io.Serializable;

public class VIdeoDetailBean implements Serializable {
    private int max_num;
    private int unlocking_number;

    public int getMax_num() {
        return max_num;
    }

    public int getUnlocking_number() {
        return unlocking_number;
    }

    public void setMax_num(int max_num) {
        this.max_num = max_num;
    }

    public void setUnlocking_number(int unlocking_number) {
        this.unlocking_number = unlocking_number;
    }
}

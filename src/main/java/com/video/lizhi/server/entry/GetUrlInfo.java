/*
 * Wraps one string field l with a plain getter and setter; it is null until set.
 */
package com.video.lizhi.server.entry;

public class GetUrlInfo {
    String l;

    public String getL() {
        return l;
    }

    public void setL(String l) {
        this.l = l;
    }
}

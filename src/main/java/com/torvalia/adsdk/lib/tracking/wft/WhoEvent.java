package com.torvalia.adsdk.lib.tracking.wft;

/**
 * Who where what first event: 改变 who 的事件
 */
public class WhoEvent extends WftEvent {
    public WhoEvent(int who) {
        this.who = who;
    }
}

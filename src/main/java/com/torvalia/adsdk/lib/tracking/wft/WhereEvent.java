package com.torvalia.adsdk.lib.tracking.wft;

/**
 * Who where what first event: 改变 where 的事件
 */
public class WhereEvent extends WftEvent {
    public WhereEvent(int where) {
        this.where = where;
    }
}
